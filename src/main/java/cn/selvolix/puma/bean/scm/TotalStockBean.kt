/*
 * Serializable mutable holder for total cost and total quantity, both starting at zero.
 */
package cn.selvolix.puma.bean.scm

import java.io.Serializable

class TotalStockBean : Serializable {

    var totalCost: Double = 0.toDouble()
    var totalQuantity: Double = 0.toDouble()
}
