/*
 * Holds one row of a stock list: a smaller set of the fields that FinishedGood carries, plus
 * projectNames. All setters are private, so callers can only read the values.
 */
package cn.selvolix.puma.bean.scm.finishedGood

/**
 * 商品库存条目Bean
 */

class FinishedGoodItem {
    var amount: Double = 0.toDouble()
        private set
    /**
     * Unlike amount, quantity and balQuantity are nullable, so a missing value stays null and must
     * be checked before doing arithmetic.
     */
    var balQuantity: Double? = null
        private set
    var bizType: String? = null
        private set
    var deptName: String? = null
        private set
    var finishedGoodId: String? = null
        private set
    var productName: String? = null
        private set
    var projectName: String? = null
        private set
    var projectNames: String? = null
        private set
    var quantity: Double? = null
        private set
    var remark: String? = null
        private set
    var spec: String? = null
        private set
    var status: String? = null
        private set
    var tradeTime: String? = null
        private set
    var userId: String? = null
        private set
    var userName: String? = null
        private set
}
