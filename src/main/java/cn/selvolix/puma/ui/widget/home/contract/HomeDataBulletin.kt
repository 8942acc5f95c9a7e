/*
 * Holds the bulletin amount, which starts at 0.0 and may be null.
 */
package cn.selvolix.puma.ui.widget.home.contract

class HomeDataBulletin {
    var amount: Double? = 0.0
}
