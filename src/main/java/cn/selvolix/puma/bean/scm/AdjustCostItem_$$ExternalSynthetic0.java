/*
 * Declares an empty public class, with no fields or methods.
 */
package cn.selvolix.puma.bean.scm;

public class AdjustCostItem_$$ExternalSynthetic0 {
}
