/*
 * Describes one allocation list row with its quantities, names, status and trade time. Every
 * setter is private, so outside code can only read the values.
 */
package cn.selvolix.puma.bean.scm

import android.text.TextUtils

import java.io.Serializable

class AllocationItem : Serializable {
    var amount: Double = 0.toDouble()
        private set
    var bizType: String? = null
        private set
    var mateProjectName: String? = null
        private set
    var mateWarehouseName: String? = null
        private set
    var projectName: String? = null
        private set
    var quantity: Double = 0.toDouble()
        private set
    var remark: String? = null
        get() = if (TextUtils.isEmpty(field)) "" else field
        private set
    var status: String? = null
        private set
    var stockAllocationId: String? = null
        private set
    var stockAllocationNo: String? = null
        private set
    var toQuantityIn: String? = null
        private set
    var toQuantityOut: String? = null
        private set
    var tradeTime: String? = null
        private set

    var warehouseName: String? = null
        private set

    var balQuantity: Double = 0.toDouble()//库存数量
        private set
}
