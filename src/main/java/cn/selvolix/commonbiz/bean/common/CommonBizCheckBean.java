/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package cn.selvolix.commonbiz.bean.common;

public class CommonBizCheckBean {
}
