/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.selvolix.commonbiz.bean;

public class Test{
}
