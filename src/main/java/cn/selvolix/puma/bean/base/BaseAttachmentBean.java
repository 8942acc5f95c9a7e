/*
 * Declares an attachment type with no fields or methods.
 */
package cn.selvolix.puma.bean.base;

public class BaseAttachmentBean {

}
