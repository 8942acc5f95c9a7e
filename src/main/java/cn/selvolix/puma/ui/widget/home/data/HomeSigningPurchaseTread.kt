/*
 * Holds the optional list of SigningPurchaseTreadItem points, which is null until assigned.
 */
package cn.selvolix.puma.ui.widget.home.data

/**
 *中标丶采购趋势
 */
class HomeSigningPurchaseTread {
    var list: MutableList<SigningPurchaseTreadItem>? = null
}
