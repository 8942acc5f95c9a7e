/*
 * One trend point made of a period number and its amount, both nullable and starting at zero.
 */
package cn.selvolix.puma.ui.widget.home.data

/**
 *中标采购item
 */
class SigningPurchaseTreadItem {
    var period: Int? = 0
    var amount: Float? = 0.0f
}
