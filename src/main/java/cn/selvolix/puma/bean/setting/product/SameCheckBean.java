/*
 * Holds one string, existSame, left uninterpreted here.
 */
package cn.selvolix.puma.bean.setting.product;

public class SameCheckBean {
    public String existSame;
}
