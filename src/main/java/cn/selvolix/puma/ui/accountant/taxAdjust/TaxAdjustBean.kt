/*
 * Holds one tax adjustment record: the tax totals before and after adjustment, the linked business
 * record by refBizType and refBizId, the adjustment type and descriptive fields such as region,
 * account set, handler and remark. Every field is nullable, with amounts starting at 0.0 and
 * strings empty, so an unset field reads as zero or blank until null is assigned.
 */
package cn.selvolix.puma.ui.accountant.taxAdjust

class TaxAdjustBean {
    /**
     * 	税额合计
     */
    var realTaxAmount: Double? = 0.0

    /**
     * 调整前税额
     */
    var taxAmount: Double? = 0.0

    /**
     * 调整后税额
     */
    var diffTaxAmount: Double? = 0.0

    /**
     * 创建时间
     */
    var createTime: String? = ""

    /**
     * 经手人
     */
    var writerName: String? = ""

    /**
     * 交易时间
     */
    var tradeTime: String? = ""

    /**
     * 区域ID
     */
    var corpId: String? = ""

    /**
     * 区域名称
     */
    var corpName: String? = ""

    /**
     * 分类名称
     */
    var categoryName: String? = ""

    /**
     * 账套名称
     */
    var branchName: String? = ""

    /**
     * 备注
     */
    var remark: String? = ""

    /**
     * 状态
     */
    var status: String? = ""

    /**
     * 经办人名称
     */
    var userName: String? = ""

    /**
     * 经办人id
     */
    var userId: String? = ""

    /**
     * 单据编号
     */
    var docuNo: String? = ""

    /**
     * 调整单号
     */
    var taxAdjustNo: String? = ""

    /**
     * 关联业务类型
     */
    var refBizType: String? = ""

    /**
     * 关联业务ID
     */
    var refBizId: String? = ""

    /**
     * 调整类型 1、进项2、销项
     */
    var taxAdjustType: String? = ""
}
