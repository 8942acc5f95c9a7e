/*
 * Turns backend code strings for business types, approval statuses, online-payment statuses and
 * account types into display names, colour values and workflow keys for the UI. Most lookups read
 * maps from LocalModelUtil.getInstance() and fall back to either a labelled unknown-type string,
 * the raw code, or the gray_8 colour when a code is missing. When the approval status is "6", both
 * name and colour come from the online-payment status instead of the approval status. Name lookups
 * catch exceptions and return a fallback, while colour lookups do not. getNameFromBizTypeStatus
 * and bizTypeToWorkflowType hold hard-coded tables, and the former defers to the shared status map
 * only for business types it does not list.
 */
package cn.selvolix.commonbiz

import android.text.TextUtils

import cn.selvolix.commonbiz.util.LocalModelUtil
import cn.selvolix.customlib.util.ViewUtil

object BizTypeStatusUtil {

    @JvmStatic
    @JvmOverloads
    fun getNameFromBizType(bizType: String?, corpBizType: String = "0"): String? {
        return try {
            // A null or empty bizType returns "" before any map is read.
            if (TextUtils.isEmpty(bizType))
                return ""
            // A missing or empty name yields the unknown label plus the code, e.g. bizType "201"
            // absent from the map gives "未知类型：201". A value that is not a String makes the cast
            // throw, which the catch below handles.
            val bizTypeName = LocalModelUtil.getInstance().getBizTypeNameMap(corpBizType)[bizType] as String?
            if (TextUtils.isEmpty(bizTypeName)) "未知类型：" + bizType else bizTypeName
        } catch (e: Exception) {
            // On any exception the stack trace is printed and the label is returned without the
            // code appended.
            e.printStackTrace()
            "未知类型"
        }
    }

    @JvmStatic
    fun getWangLaiNameFromBizType(bizType: String?): String? {
        // Unlike getNameFromBizType there is no empty check, so a null bizType that is not in the
        // map gives the label followed by "null". Exceptions are swallowed without a stack trace.
        return try {
            val bizTypeName = LocalModelUtil.getInstance().getWangLaiBizTypeNameMap()[bizType] as String?
            if (TextUtils.isEmpty(bizTypeName)) "未知类型：" + bizType else bizTypeName
        } catch (e: Exception) {
            "未知类型"
        }
    }

    @JvmStatic
    fun getNameFromOnlinePayStatus(onlineApproveStatus: String?, onlinePaymentStatus: String?): CharSequence? {
        // Example: ("6", "x") gives the online-payment name for "x", while ("2", anything) gives
        // the shared status name for "2".
        return if (TextUtils.equals(onlineApproveStatus, "6")) getNameFromOnlinePay(onlinePaymentStatus) else getNameFromStatus(onlineApproveStatus)
    }

    @JvmStatic
    fun getColorFromOnlinePayStatus(onlineApproveStatus: String?, onlinePaymentStatus: String?): Int {
       // Uses the same "6" switch as getNameFromOnlinePayStatus, so a name and its colour always
       // come from the same status code; keep the two in step.
       return if (TextUtils.equals(onlineApproveStatus, "6")) getColorFromOnlineStatus(onlinePaymentStatus) else getColorFromStatus(onlineApproveStatus)
    }

    @JvmStatic
    private fun getNameFromOnlinePay(onlinePayStatus: String?): CharSequence? {
        return try {
            // The map value is cast to CharSequence?, so a value of another type throws and the
            // catch returns the raw code.
            var name = LocalModelUtil.getInstance().getOnlinePayStatusNameMap()[onlinePayStatus] as CharSequence?
            if (android.text.TextUtils.isEmpty(name)) {
                // An unmapped or empty name falls back to the raw payment status code, so unknown
                // codes show as-is and a null status stays null.
                name = onlinePayStatus
            }
            name
        } catch (e: Exception) {
            onlinePayStatus
        }
    }

    @JvmStatic
    fun getColorFromStatus(status: String?): Int {
        // Map values are colour resource ids that ViewUtil.getColor resolves; a missing status
        // gives gray_8. There is no try, so an exception from the lookup reaches the caller.
        val color = LocalModelUtil.getInstance().getStatusColorMap()[status] ?: return ViewUtil.getColor(R.color.gray_8)
        return ViewUtil.getColor(color)

    }

    /**
     * 线上支付的状态
     */
    @JvmStatic
    private fun getColorFromOnlineStatus(onlineStatus: String?): Int {
        val statusMap = LocalModelUtil.getInstance().getOnlinePayStatusColorMap()
        // Same pattern as getColorFromStatus, but against the online-payment colour map; an
        // unmapped code gives gray_8.
        val color = statusMap[onlineStatus] ?: return ViewUtil.getColor(R.color.gray_8)
        return ViewUtil.getColor(color)

    }

    @JvmStatic
    fun getNameFromAccountType(accountType: String?): String? {
        return try {
            // The map is read twice: once to test for emptiness and once to return the name. A
            // missing name becomes the unknown label plus the code.
            if (TextUtils.isEmpty(LocalModelUtil.getInstance().getAccountTypeMap()[accountType])) "未知类型：" + accountType else LocalModelUtil.getInstance().getAccountTypeMap()[accountType]
        } catch (e: Exception) {
            "未知类型"
        }
    }

    @JvmStatic
    fun bizTypeToWorkflowType(bizType: String?, isAlter: String?): String {

        // Null or empty bizType becomes "", which reaches else and returns "". isAlter matters
        // only for 201 and 202, and only the exact string "1" selects the alter key, e.g. ("202",
        // "1") gives "purchase_contract_alter". Several codes share one key: 203/204/210, the
        // rp_online group, 375 with 437, and 531 with 532.
        return when (if (TextUtils.isEmpty(bizType)) "" else bizType) {
            //销售合同 ：201
            "201" ->
                if (TextUtils.equals("1", isAlter)) "sale_contract_alter" else "sale_contract"
            //采购合同： 202
            "202" ->
                if (TextUtils.equals("1", isAlter)) "purchase_contract_alter" else "purchase_contract"
            "203", "204", "210" ->
                "invoice_apply"
            //工单: 206
            "206" ->
                "gd"
            //发票工单: 207
            "207" ->
                "gd_pre"
            //退款定金工单: 208
            "208" ->
                "gd_refundadv"
            //项目: 209
            "209" ->
                "project"
            //采购需求: 212
            "212" ->
                "purchase_plan"
            //销售单：302
            "302" ->
                "sale_stmt"
            //销售退货单：304
            "304" ->
                "sale_stmt_refund"
            //采购单：305
            "305" ->
                "purchase_stmt"
            //采购退货单：309
            "309" ->
                "purchase_stmt_refund"
            //存款定金工单： 313
            "313" ->
                "gd_deposit"

            //借款：314
            "314" ->
                "gd_lend"
            //预支： 315
            "315" ->
                "gd_adv"
            //费用报销：316
            "316" ->
                "reimburse"
            //收款:317
            "317" ->
                "receipt"
            "329", "330", "331", "335", "336", "337", "350", "359", "366", "369", "370" ->
                "rp_online"
            //转账：340
            "340" ->
                "transfer"
            //其他支出：352
            "352" ->
                "other_expense"
            //工单信息费用:360
            "360" ->
                "gd_direct"
            //工单预收入：361
            "361" ->
                "receipt_pre"
            //工单业务收入: 362
            "362" ->
                "receipt_busi"
            //其他收入 363
            "363" ->
                "other_income"
            //薪资工单费用：365
            "365" ->
                "gd_biz"
            //薪资工单普通：368
            "368" ->
                "gd_payroll"
            //销售出库单:371
            "371" ->
                "goods_sale"
            //销售退货入库单:372
            "372" ->
                "goods_sale_refund"
            //采购入库单:373
            "373" ->
                "goods_purchase"
            //采购退货出库单:374
            "374" ->
                "goods_purchase_refund"
            //减员工单:375
            "375" ->
                "payroll_tax"
            //薪资工单信息费用:404
            "404" ->
                "payroll"

            //员工税：406
            "406" ->
                "tax"
            //资本金增加：408
            "408" ->
                "capital_plus"
            //资本金减少：409
            "409" ->
                "capital_minus"
            //工会经费/奖金工单-应付：410
            "410" ->
                "bonus"

            //减员工单:437
            "437" ->
                "payroll_tax"
            //盘点 512
            "512" ->
                "stock_taking"
            //主材出库：531
            "531" ->
                "meterial"
            //主材入库：532
            "532" ->
                "meterial"
            //库存成品入库： 533
            "533" ->
                "finishedGoods"
            //其他入库单: 535
            "535" ->
                "other_stockin"
            //其他出库单：536
            "536" ->
                "other_stockout"
            //调拨单：539
            "539" ->
                "stock_allocation"
            //预算领取：541
            "541" ->
                "budget"
            //预算变更：544
            "544" ->
                "budget_alter"

            else -> ""
        }
    }

    /**
     * 不同的业务类型对应不同的状态
     */
    @JvmStatic
    fun getNameFromBizTypeStatus(bizType: String?, status: String?): CharSequence? {
        // The parameter is shadowed by a local var so that null can be normalised to "" before the
        // when; null therefore reaches else and is passed to getNameFromStatus.
        var bizType: String? = bizType
        if (TextUtils.isEmpty(bizType)) bizType = ""

        // For a listed business type, an unlisted status returns "" rather than consulting the
        // shared status map. Only unlisted business types fall through to getNameFromStatus. In
        // the 371–374 branch, 371 and 374 get shipping wording and 372 and 373 get receiving
        // wording. For example, status "60" gives "待发货" for 371 and "待收货" for 372. For contracts,
        // status "82" depends on whether the type is 201 or 202.
        return when (bizType) {
            "203" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6" -> "待开票"
                "7" -> "待移交"
                "8" -> "已完成"
                else -> ""
            }
            //项目
            "209" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6" -> "进行中"
                "8" -> "已完成"
                "9" -> "已停用"
                else -> ""
            }
            //采购需求
            "212" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6" -> "待采购"
                "8" -> "已采购"
                else -> ""
            }
            //转账
            "340" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6", "8", "9" -> "已完成"
                else -> ""
            }
            "404" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6" -> "待发放"
                "8" -> "已完成"
                else -> ""
            }
            //盘点
            "512" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6" -> "待处理"
                "7" -> "待处理"
                "8" -> "已处理"
                else -> ""
            }
            "531" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "5" -> "停止出库"
                "6" -> "待出库"
                "8" -> "已出库"
                else -> ""
            }
            "532" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "5" -> "停止入库"
                "6" -> "待入库"
                "8" -> "已入库"
                else -> ""
            }
            "533" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "5" -> "停止入库"
                "6" -> "待入库"
                "8" -> "已入库"
                else -> ""
            }
            "535" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6" -> "待入库"
                "7" -> "待入库"
                "8" -> "已入库"
                else -> ""
            }
            "536" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6", "7" -> "待出库"
                "8" -> "已出库"
                else -> ""
            }
            "539" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "5" -> "停止出库"
                "6" -> "待出库"
                "7" -> "待入库"
                "8" -> "已入库"
                else -> ""
            }
            //预算
            "541" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6" -> "执行中"
                "8" -> "已完成"
                "10" -> "停用"
                else -> ""
            }
            "-1301", "-1305", "-1309", "-1311" -> when (status) {
                "83" -> "待核销"
                "84" -> "已核销"
                else -> ""
            }
            //出入库单，371 和 374 为发货
            "371", "372", "373", "374" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "5" -> if (TextUtils.equals(bizType, "371") || TextUtils.equals(bizType, "374")) "停止发货" else "停止收货"
                "8" -> "已完成"
                "9" -> "已关闭"
                "60", "61" -> if (TextUtils.equals(bizType, "371") || TextUtils.equals(bizType, "374")) "待发货" else "待收货"
                "80", "81" -> if (TextUtils.equals(bizType, "371") || TextUtils.equals(bizType, "374")) "已发货" else "已收货"
                else -> ""
            }
            //工单预收入、工单业务收入
            "361", "362" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6" -> "待确认"
                "8" -> "已确认"
                else -> ""
            }
            "302", "309", "363", "408" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6" -> "待收款"
                "8" -> "已完成"
                "9" -> "已停用"
                else -> ""
            }
            "207", "208", "304", "305", "313", "314", "315", "316", "352", "360", "365", "368", "409" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "3" -> "停止付款"
                "4" -> "已驳回"
                "6" -> "待付款"
                "8" -> "已完成"
                "9" -> "已停用"
                else -> ""
            }
            //合同
            "201", "202" -> when (status) {
                "0" -> "草稿"
                "2" -> "待审批"
                "4" -> "已驳回"
                "6" -> "待结算"
                "8" -> "已完成"
                "9" -> "关闭"
                "10" -> "作废"
                "82" -> if (TextUtils.equals(bizType, "201")) "待收款" else "待付款"
                else -> ""
            }
            else -> getNameFromStatus(status)
        }
    }

    @JvmStatic
    fun getNameFromStatus(status: String?): CharSequence? {
        return try {
            // A status that is missing or maps to an empty name is returned unchanged, so callers
            // show the raw code; the map is read twice.
            if (TextUtils.isEmpty(LocalModelUtil.getInstance().getStatusNameMap()[status])) status else LocalModelUtil.getInstance().getStatusNameMap()[status]
        } catch (e: Exception) {
            // Any exception from the lookup also returns the raw status.
            status
        }
    }

    /**
     * Overload that lets bizType 541 and 213 override the shared status colours; all other
     * business types behave like getColorFromStatus(status).
     */
    @JvmStatic
    fun getColorFromStatus(status: String?, bizType: String?): Int {
        //541 特殊处理
        val integerStatusColorMap: Int? =
            if (bizType == "541") {
                // For 541, status "6" is forced to text_green, the listed statuses use the shared
                // map, and any other status becomes null and so gray_8.
                when (status) {
                    "6" -> R.color.text_green
                    "0", "2", "4", "8", "10" -> LocalModelUtil.getInstance().getStatusColorMap()[status]
                    else -> null
                }
            }else if(bizType == "213"){//账户调拨
                // For 213, fixed colours cover statuses "0" to "3" and the shared map is never
                // read. Any other status becomes null.
                when(status){
                    "0" ->R.color.text_red
                    "1" ->R.color.tv_color_main_text
                    "2"->R.color.text_org

                    "3"-> R.color.text_green
                    else -> null
                }

            } else {
                // For all other business types this is the same lookup as the single-argument
                // overload.
                LocalModelUtil.getInstance().getStatusColorMap()[status]
            }
        // A null from any branch, whether from an unlisted status or a map miss, resolves to
        // gray_8. Otherwise the resource id is resolved through ViewUtil.getColor.
        return if (integerStatusColorMap == null) ViewUtil.getColor(R.color.gray_8) else ViewUtil.getColor(integerStatusColorMap)


    }


}
