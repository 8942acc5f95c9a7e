/*
 * Holds one stock record: product, quantity, price, payee bank details, department, project,
 * warehouse and workflow fields, plus a list of Product line items. Every property has a private
 * setter, so code outside the class can only read the values, which are filled only from inside
 * the class or by tools that write fields through reflection. Numeric fields start at zero and the
 * strings and items start as null, so a value that was never supplied reads as 0 or null.
 */
package cn.selvolix.puma.bean.scm.finishedGood

import cn.selvolix.commonbiz.bean.common.Product

/**
 * 商品库存Bean
 */

class FinishedGood {
    /**
     * 收款人名称
     */
    var accountName: String? = null
        private set
    /**
     * 收款人账号编号
     */
    var accountNo: String? = null
        private set
    /**
     * 商品总金额
     */
    var amount: Double = 0.toDouble()
        private set
    /**
     * 备注
     */
    var approveRemark: String? = null
        private set
    /**
     * 商品入库变动数量
     */
    var balQuantity: Double = 0.toDouble()
        private set
    /**
     * 收款人开户行
     */
    var bank: String? = null
        private set
    var bizType: String? = null
        private set
    var branchId: String? = null
        private set
    var branchName: String? = null
        private set
    /**
     * 公司编号
     */
    var corpId: String? = null
        private set
    /**
     * 商品单价
     */
    var costPrice: Double = 0.toDouble()
        private set
    /**
     * 商品入库时间
     */
    var createTime: String? = null
        private set
    /**
     * 部门id
     */
    var deptId: String? = null
        private set
    /**
     * 部门名称
     */
    var deptName: String? = null
        private set
    /**
     * 商品附件数量
     */
    var fileNum: Int = 0
        private set
    /**
     * 商品id
     */
    var finishedGoodId: String? = null
        private set
    /**
     * 商品编号
     */
    var finishedGoodNo: String? = null
        private set
    /**
     * 商品明细
     */
    var items: List<Product>? = null
        private set
    var memo: String? = null
        private set
    /**
     * 序号
     */
    var noSeq: String? = null
        private set
    var ownerId: String? = null
        private set
    var payeeAccountId: String? = null
        private set
    var payeeId: String? = null
        private set
    var payeeName: String? = null
        private set
    var picNum: Int = 0
        private set
    var productCode: String? = null
        private set
    var productId: String? = null
        private set
    var productName: String? = null
        private set
    var productRemark: String? = null
        private set
    var projectId: String? = null
        private set
    var projectName: String? = null
        private set
    var quantity: Double = 0.toDouble()
        private set
    var remark: String? = null
        private set
    /**
     * 商品规格
     */
    var spec: String? = null
        private set
    /**
     * 商品状态
     */
    var status: String? = null
        private set
    var tradeTime: String? = null
        private set
    var unit: String? = null
        private set
    var updateTime: String? = null
        private set
    var userId: String? = null
        private set
    var userName: String? = null
        private set
    var warehouseId: String? = null
        private set
    var warehouseName: String? = null
        private set

    /**
     * 商品录入人Id
     *
     */

    var writerId: String? = null
        private set
}
