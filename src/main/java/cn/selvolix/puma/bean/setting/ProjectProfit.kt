/*
 * Expense and income pair, both public Java fields starting at 0.0.
 */
package cn.selvolix.puma.bean.setting

class ProjectProfit {
    @JvmField
    var expense: Double = 0.toDouble()
    @JvmField
    var income: Double = 0.toDouble()
}
