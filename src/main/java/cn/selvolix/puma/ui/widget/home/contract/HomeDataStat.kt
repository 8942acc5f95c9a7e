/*
 * Holds a count and an amount; both start at zero and may be null.
 */
package cn.selvolix.puma.ui.widget.home.contract

class HomeDataStat {
    var num: Long? = 0
    var amount: Double? = 0.0
}
