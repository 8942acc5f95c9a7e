/*
 * Turns business records, menu items, message taps and approval entries into Android Intents for
 * this app's list and check screens. getIntent is the central table from a bizType code to a
 * check-screen Intent. For a bizType the phone cannot open it returns null. When a permission
 * check fails it returns a marker Intent that carries only the OPERATE_FLAG extra. startPreCheck
 * and doNoPermissionValidCheck then sort these outcomes into a launch, silence or a PC-only toast.
 * The doCheck overloads first query the server endpoint /setting/isHavePermission, and
 * getFuncIntent does the mapping job for menu items keyed by BuildDialogItem.id.
 */
package cn.selvolix.puma.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.selvolix.commonbiz.getNameFromBizType
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.approval.ApprovalItem
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.listener.CommonCallBack
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.util.AppUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.bean.msg.MsgBean
import cn.selvolix.puma.contract.user.OpenCorpContract
import cn.selvolix.puma.ui.accountant.taxAdjust.TaxAdjustCheckActivity
import cn.selvolix.puma.ui.activity.business.account.AccountListActivity
import cn.selvolix.puma.ui.activity.business.account.AccountTransfersCheckActivity
import cn.selvolix.puma.ui.activity.business.account.shoufujh.SFKPlanListActivity
import cn.selvolix.puma.ui.activity.business.account.shouzhi.ShouZhiListActivity
import cn.selvolix.puma.ui.activity.business.budget.ProjectBudgetAlterCheckActivity
import cn.selvolix.puma.ui.activity.business.budget.ProjectBudgetCheckActivity
import cn.selvolix.puma.ui.activity.business.budget.ProjectBudgetListFragment
import cn.selvolix.puma.ui.activity.business.chuna.ARAPYSYFCheckActivity
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaReceiptHomeActivity
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengCheckActivity
import cn.selvolix.puma.ui.activity.business.contract.ContractExpenseCheckActivity
import cn.selvolix.puma.ui.activity.business.contract.ContractIncomeCheckActivity
import cn.selvolix.puma.ui.activity.business.contract.ContractListActivity
import cn.selvolix.puma.ui.activity.business.gbfhsf.BonusCheckActivity
import cn.selvolix.puma.ui.activity.business.gbfhsf.CapitalCheckActivity
import cn.selvolix.puma.ui.activity.business.gbfhsf.SocialTaxCheckActivity
import cn.selvolix.puma.ui.activity.business.gbfhsf.TaxCheckActivity
import cn.selvolix.puma.ui.activity.business.goods.GoodsCheckActivity
import cn.selvolix.puma.ui.activity.business.goods.GoodsListActivity
import cn.selvolix.puma.ui.activity.business.invoice.InvoiceCheckActivity
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyCheckActivity
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyListActivity
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInCheckActivity
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsListActivity
import cn.selvolix.puma.ui.activity.business.invoice.xiaoxiang.InvoiceOutsNewListActivity
import cn.selvolix.puma.ui.activity.business.other.OtherExpenseCheckActivity
import cn.selvolix.puma.ui.activity.business.other.OtherIncomeCheckActivity
import cn.selvolix.puma.ui.activity.business.other.OtherListActivity
import cn.selvolix.puma.ui.activity.business.pay.OnlinePayListActivity
import cn.selvolix.puma.ui.activity.business.shenqing.ShenQingCheckActivity
import cn.selvolix.puma.ui.activity.business.shenqing.ShenQingListActivity
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.BizRPCheckActivity
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.CapitalhistoryCheckActivity
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.TaxBoundsWageCheckActivity
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.YSYFCheckActivity
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.ZhiJieRPCheckActivity
import cn.selvolix.puma.ui.activity.business.tibao.TiBaoCheckActivity
import cn.selvolix.puma.ui.activity.business.tibao.TiBaoListActivity
import cn.selvolix.puma.ui.activity.business.wanglai.ArApCreditLogsListActivity
import cn.selvolix.puma.ui.activity.business.wanglai.ArApYsYfCheckActivity
import cn.selvolix.puma.ui.activity.business.wanglai.ArApYsYfListActivity
import cn.selvolix.puma.ui.activity.business.wanglai.hexiao.WangLaiHeXiaoCheckActivity
import cn.selvolix.puma.ui.activity.home.MoreFunctionsActivity
import cn.selvolix.puma.ui.activity.setting.product.ProductCheckActivity
import cn.selvolix.puma.ui.business.payrolls.PayrollCheckActivity
import cn.selvolix.puma.ui.business.payrolls.PayrollsActivity
import cn.selvolix.puma.ui.business.stmt.JieSuanExpenseCheckActivity
import cn.selvolix.puma.ui.business.stmt.JieSuanIncomeCheckActivity
import cn.selvolix.puma.ui.business.stmt.JieSuanListActivity
import cn.selvolix.puma.ui.contract.payroll.PayrollListActivity
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskCheckActivity
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskListActivity
import cn.selvolix.puma.ui.contract.projectschedule.ProjectScheduleListFragment
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanCheckActivity
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanListActivity
import cn.selvolix.puma.ui.contract.reimburses.BizExpenseActivity
import cn.selvolix.puma.ui.contract.reimburses.BizExpenseCheckActivity
import cn.selvolix.puma.ui.contract.reimburses.BizReimburseCheckActivity
import cn.selvolix.puma.ui.contract.reimburses.CorpReimburseListFragment
import cn.selvolix.puma.ui.contract.reimburses.CorpStaffLendActivity
import cn.selvolix.puma.ui.project.ProjectActivity
import cn.selvolix.puma.ui.project.ProjectCheckActivity
import cn.selvolix.puma.ui.scm.adjustCost.AdjustCostCheckActivity
import cn.selvolix.puma.ui.scm.adjustCost.AdjustCostListFragment
import cn.selvolix.puma.ui.scm.allocation.AllocationCheckActivity
import cn.selvolix.puma.ui.scm.allocation.AllocationListActivity
import cn.selvolix.puma.ui.scm.combinesplit.AssemblyListFragment
import cn.selvolix.puma.ui.scm.combinesplit.SplitListFragment
import cn.selvolix.puma.ui.scm.combinesplit.StockAssemblyCheckActivity
import cn.selvolix.puma.ui.scm.combinesplit.StockSplitCheckActivity
import cn.selvolix.puma.ui.scm.finishedGoods.FinishedGoodCheckActivity
import cn.selvolix.puma.ui.scm.finishedGoods.FinishedGoodListActivity
import cn.selvolix.puma.ui.scm.internalPick.InternalPickCheckActivity
import cn.selvolix.puma.ui.scm.internalPick.InternalPickingActivity
import cn.selvolix.puma.ui.scm.otherstock.StockOtherCheckActivity
import cn.selvolix.puma.ui.scm.otherstock.StockOtherListActivity
import cn.selvolix.puma.ui.scm.stockbalance.StockBalanceListFragment
import cn.selvolix.puma.ui.scm.stockinout.StockInOutCheckActivity
import cn.selvolix.puma.ui.scm.stockinout.StockInOutListActivity
import cn.selvolix.puma.ui.scm.stockpodo.StockPodoDetailsListFragment
import cn.selvolix.puma.ui.scm.stocktaking.StockTakingCheckActivity
import cn.selvolix.puma.ui.scm.stocktaking.StockTakingListFragment
import cn.selvolix.puma.ui.scm.stocktakingV2.StockTakingCheckActivityV2
import cn.selvolix.puma.ui.scm.stocktakingV2.StockTakingInOutCheckActivityV2
import cn.selvolix.puma.ui.scm.stocktakingV2.StockTakingListActivityV2
import cn.selvolix.puma.ui.setting.customer.CustomerActivity
import cn.selvolix.puma.ui.setting.deptStaff.StaffInviteListActivity

import java.util.HashMap

import kotlin.jvm.JvmStatic

class BizIntentUtil {

    companion object {

        /**
         * Value stored under OPERATE_FLAG in the marker Intent. The code here only ever tests
         * whether the key is present (hasExtra) and never reads this value back.
         */
        private const val NO_OPERATION = "no_operation"
        /**
         * Extra key that marks an Intent built in place of a screen Intent because
         * OperateAuthUtil.noAuth returned true. doNoPermissionValidCheck tests the same key
         * through the equal literal "operate_flag", so the two must stay in step.
         */
        private const val OPERATE_FLAG = "operate_flag"

        /**
         * One request-parameter map shared by both doCheck overloads and doNoPermissionValidCheck.
         * Each of them clears it and writes only bizType and bizId, so the map holds just the
         * latest call's pair. Its Any? value type admits a null bizType or bizId taken straight
         * from the bean.
         */
        private val params = HashMap<String, Any?>()

        /**
         * Returns true only for an intent that is non-null, passes AppUtil.resolveActivity and has
         * no marker extra. A null or unresolvable intent without the marker shows the PC-only toast
         * for intentBean and returns false. An intent that carries the marker also returns false,
         * with no toast from this method.
         */
        @JvmStatic
        fun startPreCheck(
                context: Context?,
                intentBean: IntentBean?,
                intent: Intent?
        ): Boolean {
            if (intent != null && intent.hasExtra(OPERATE_FLAG)) {
                return false
            }
            // Reached only for intents without the marker. A null intent stands for every path
            // where getIntent found nothing to open, and the toast then depends on bizType: for
            // example, bizType "204" with isRed "1" gets the red-invoice message from
            // toast2PcOperate.
            if (intent == null || !AppUtil.resolveActivity(context, intent)) {
                toast2PcOperate(intentBean)
                return false
            }
            return true
        }

        /**
         * Maps intentBean.bizType to an Intent for that record's check screen. It returns null for
         * a null or unlisted bizType and for flagged records (isRed "1" on 203/204, isBegin "1" on
         * 302/304/305/309). When isOperatePermValid is true and OperateAuthUtil.noAuth returns
         * true for the branch's code, it returns the component-less OPERATE_FLAG marker Intent
         * instead. Several branches write into intentBean (flag, bizId) before building, so the
         * caller's bean is changed by the call.
         */
        @JvmStatic
        fun getIntent(mActivity: Context?, intentBean: IntentBean): Intent? {
            val bizType = intentBean.bizType
            // Captured before any branch runs setBizId. The branches that build a fresh IntentBean
            // from bizId ("437", "539") therefore use the caller's original bizId, not an arapId
            // substitute.
            val bizId = intentBean.bizId
            val arapId = intentBean.arapId
            val whereFrom = intentBean.whereFrom
            // When this is false the && below short-circuits, so no OperateAuthUtil.noAuth call is
            // made and the screen Intent is built regardless of permission.
            val operatePermValid = intentBean.isOperatePermValid

            // Handled before the when so a null type returns null without reaching any branch.
            // Unlisted non-null types also end in null, at the end of the method.
            if (bizType == null) return null
            when (bizType) {
                "201" -> {
                    // TextUtils.equals treats a null isAlter as not equal to "1", so the record
                    // takes the non-alteration screen. Both 201 and 202 alterations open
                    // ContractBianGengCheckActivity but are guarded by different auth codes (102
                    // and 104).
                    if (TextUtils.equals(intentBean.isAlter, "1")) {
                        // "102".toInt() is just 102. Parsing a fixed literal cannot throw. Other
                        // branches pass plain Int literals (415, 1225, 1227) to the same call with
                        // the same effect.
                        if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "102".toInt(), 1)) {
                            // Bare Intent with no component or action, holding only the marker
                            // extra. startPreCheck returns false for it without a toast, and
                            // doNoPermissionValidCheck drops it silently.
                            return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                        }
                        return ContractBianGengCheckActivity.newIndexIntent(mActivity, intentBean)
                    } else {
                        // Non-alteration income contracts use auth code 101, the same number
                        // getFuncIntent checks for menu id "101" before opening the list for
                        // bizType "201".
                        if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "101".toInt(), 1)) {
                            return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                        }
                        return ContractIncomeCheckActivity.newIndexIntent(mActivity, intentBean)
                    }
                }
                "202" -> {
                    if (TextUtils.equals(intentBean.isAlter, "1")) {
                        if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "104".toInt(), 1)) {
                            return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                        }
                        return ContractBianGengCheckActivity.newIndexIntent(mActivity, intentBean)
                    } else {
                        if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "103".toInt(), 1)) {
                            return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                        }
                        return ContractExpenseCheckActivity.newIndexIntent(mActivity, intentBean)
                    }
                }
                "203" -> {
                    // A red record (isRed "1") yields null. toast2PcOperate has a matching "203"
                    // branch that shows the red invoice-application message only in this case.
                    if (TextUtils.equals(intentBean.isRed, "1")) {
                        return null
                    }
                    return InvoiceApplyCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag)
                }
                "204" -> {
                    if (TextUtils.equals(intentBean.isRed, "1")) {
                        return null
                    }
                    // The !! needs a non-null mActivity; a null context throws
                    // NullPointerException here. The same holds for bizTypes 210, 212, 213, 438,
                    // 508, 510, 511, 531/532 and 533.
                    return InvoiceInCheckActivity.newIndexIntent(mActivity!!, intentBean)
                }
                "207", "208", "313", "314", "315", "360", "365" -> {
                    // Empty or null flag becomes "1"; any other value is kept. For example, flag
                    // null gives "1" and flag "2" stays "2". The value is written back into the
                    // caller's bean before the screen Intent reads it.
                    val flag = intentBean.flag
                    intentBean.setFlag(if (!TextUtils.isEmpty(flag)) flag else "1")
                    return ShenQingCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "209" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "107".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return ProjectCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "210" -> {
                    return InvoiceCheckActivity.newIndexIntent(mActivity!!, intentBean)
                }
                "212" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "108".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return PurchasPlanCheckActivity.newIndexIntent(mActivity!!, intentBean)
                }
                "213" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "110".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return ProjectTaskCheckActivity.newIndexIntent(mActivity!!, intentBean)
                }
                "301" -> {
                    // "301" and "308" build the identical Intent, with the fixed third argument
                    // "1".
                    return ARAPYSYFCheckActivity.newIndexIntent(mActivity, intentBean, "1")
                }
                "302", "304" -> {
                    // Opening-balance records (isBegin "1") get null. All four of these types are
                    // in toast2PcOperate's generic PC-only list, so the caller's toast names the
                    // business type.
                    if (TextUtils.equals(intentBean.isBegin, "1")) {
                        return null
                    }
                    return JieSuanIncomeCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag)
                }
                "305", "309" -> {
                    if (TextUtils.equals(intentBean.isBegin, "1")) {
                        return null
                    }
                    return JieSuanExpenseCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag)
                }
                "308" -> {
                    return ARAPYSYFCheckActivity.newIndexIntent(mActivity, intentBean, "1")
                }
                "316" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "303".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    // Same empty-to-"1" default as the 207 group, but computed inline.
                    // intentBean.flag itself is not changed for "316".
                    return BizReimburseCheckActivity.newIndexIntent(mActivity, intentBean, if (!TextUtils.isEmpty(intentBean.flag)) intentBean.flag else "1")
                }
                "317", "322", "323", "330", "335", "336", "337" -> {
                    // When bizId is empty or null, the bean's bizId is overwritten with arapId
                    // before the screen Intent is built. For example, bizId "" and arapId "A"
                    // gives bizId "A". If arapId is also empty, the empty value is copied as is.
                    if (TextUtils.isEmpty(bizId)) {
                        intentBean.setBizId(arapId)
                    }
                    // fromHistory is passed through unchanged. getMsgClickBizIntent's "detail"
                    // path sets it to "3" before calling getIntent.
                    return YSYFCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag, intentBean.fromHistory)
                }
                "319", "321", "329", "331", "369", "370" -> {
                    // Same arapId fallback as the group above, for the BizRPCheckActivity types.
                    if (TextUtils.isEmpty(bizId)) {
                        intentBean.setBizId(arapId)
                    }
                    return BizRPCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.fromHistory)
                }
                "324" -> {
                    return ZhiJieRPCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.fromHistory)
                }
                "340" -> {
                    // Plain Int 415 here, while other branches parse a string literal; the call
                    // receives the same kind of number either way.
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, 415, 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return AccountTransfersCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "350", "351", "359", "375" -> {
                    return TaxBoundsWageCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.fromHistory)
                }
                "352" -> {
                    return OtherExpenseCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag)
                }
                "357", "358" -> {
                    return CapitalhistoryCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.fromHistory)
                }
                "361", "362" -> {
                    // whereFrom "2" forces the third argument to "2" whatever flag holds. Any
                    // other whereFrom, including null, passes flag through.
                    if (TextUtils.equals(whereFrom, "2")) {
                        return TiBaoCheckActivity.newIndexIntent(mActivity, intentBean, "2")
                    } else {
                        return TiBaoCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag)
                    }
                }
                "363" -> {
                    return OtherIncomeCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag)
                }
                "366", "367" -> {
                    return ZhiJieRPCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.fromHistory)
                }
                "368" -> {
                    // Unlike the 207 group's default, "368" always overwrites the caller's flag
                    // with "1".
                    intentBean.setFlag("1")
                    return ShenQingCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "371", "372" -> {
                    // Goods types 371/372 are guarded by code 209 and 373/374 by 211.
                    // getFuncIntent pairs these same codes with the goods lists for "371" and
                    // "373".
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "209".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return GoodsCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "373", "374" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "211".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return GoodsCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "404" -> {
                    // "404" and "109" share the same auth code 601 and the same
                    // PayrollCheckActivity Intent.
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "601".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return PayrollCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag)
                }
                "406" -> {
                    return TaxCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag)
                }

                "408", "409" -> {
                    return CapitalCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag)
                }

                "410" -> {
                    return BonusCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag)
                }

                "422", "423", "424", "425", "426", "427", "428", "429", "430", "431", "432" -> {
                    return WangLaiHeXiaoCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "437" -> {
                    // Builds a fresh IntentBean carrying only bizType, bizId and rpType, so flag
                    // and every other caller field are left out. The third argument is fixed at
                    // "2".
                    return SocialTaxCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bizType, bizId).setRpType(intentBean.rpType), "2")
                }

                "438" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "803".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return TaxAdjustCheckActivity.newIndexIntent(mActivity!!, intentBean)
                }
                "501", "502", "503", "514", "542", "548" -> {
                    // This stock in/out group is checked against 1207, and the next group against
                    // 1205. getFuncIntent pairs 1207 with the "stock_out" list and 1205 with
                    // "stock_in".
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "1207".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return StockInOutCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "505", "506", "507", "515", "516", "543", "547" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "1205".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return StockInOutCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "508" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "1223".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return AdjustCostCheckActivity.newIndexIntent(mActivity!!, intentBean)
                }
                "510" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, 1225, 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return StockAssemblyCheckActivity.newIndexIntent(mActivity!!, intentBean)
                }
                "511" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, 1227, 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return StockSplitCheckActivity.newIndexIntent(mActivity!!, intentBean)
                }
                "512" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    // The UserInfo singleton's isNewCorp picks the V2 screen. getFuncIntent makes
                    // the same choice for menu id "1211", so both paths stay consistent.
                    if (UserInfo.getInstance().isNewCorp) {
                        return StockTakingCheckActivityV2.newIndexIntent(mActivity, intentBean)
                    }
                    return StockTakingCheckActivity.newIndexIntent(mActivity, intentBean)
                }

                "531", "532" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "1229".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return InternalPickCheckActivity.newIndexIntent(mActivity!!, intentBean)
                }
                "533" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "1231".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return FinishedGoodCheckActivity.newIndexIntent(mActivity!!, intentBean)
                }
                "535" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "1233".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return StockOtherCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "536" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "1235".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return StockOtherCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "537", "538" -> {
                    // Shares auth code 1211 with "512" but always opens the V2 in/out screen,
                    // whatever isNewCorp holds.
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return StockTakingInOutCheckActivityV2.newIndexIntent(mActivity, intentBean)
                }
                "539" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "1213".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    // A fresh bean with only bizType and bizId, so fields such as flag never reach
                    // AllocationCheckActivity.
                    return AllocationCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bizType, bizId))
                }
                "541" -> {
                    return ProjectBudgetCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "544" -> {
                    return ProjectBudgetAlterCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                "2121" -> {
                    // No permission check, and only bizId is passed; the rest of intentBean is not
                    // used.
                    return ProductCheckActivity.newIndexIntent(mActivity, bizId)
                }
                "109" -> {
                    if (operatePermValid && OperateAuthUtil.noAuth(mActivity, "601".toInt(), 1)) {
                        return Intent().apply { putExtra(OPERATE_FLAG, NO_OPERATION) }
                    }
                    return PayrollCheckActivity.newIndexIntent(mActivity, intentBean, intentBean.flag)
                }
                "205" -> {
                    // Also passes only bizId, with no permission check.
                    return BizExpenseCheckActivity.newIndexIntent(mActivity, bizId)
                }
            }
            // Unlisted bizTypes fall through to null. startPreCheck and doNoPermissionValidCheck
            // then show a PC-only toast for them.
            return null
        }


        /**
         * Asks the server whether the current user may open this record. It sends a GET to
         * /setting/isHavePermission with bizType and bizId while the "校验中" loading text is shown.
         * What happens with the reply is decided by CheckPermissionCallBack, which gets the
         * context, the bean and callBack.
         */
        fun doCheck(context: Context?, intentBean: IntentBean, callBack: CustomOnClickCallBack<Intent>) {
            // Clearing first removes the previous call's pair from the shared map, so only this
            // record's two keys are sent.
            params.clear()
            params.put("bizType", intentBean.bizType)
            params.put("bizId", intentBean.bizId)
            NetManager.getInstance().requestGet(context, "/setting/isHavePermission", params, "校验中",
                    CheckPermissionCallBack(context, intentBean, callBack)
            )
        }

        /**
         * 仅跳转PC操作的
         * */
        @JvmStatic
        fun toast2PcOperate(intentBean: IntentBean?) {
            // A null bean gives bizType "", which matches no listed code and lands in the else
            // branch. The safe calls on intentBean below cover that same null case.
            val bizType = intentBean?.bizType ?: ""
            when (bizType) {
                "101",
                "102",
                "106",
                "112",
                "113",
                "114",
                "302",
                "304",
                "305",
                "309",
                "415",
                "418",
                "533" -> {
                    // Shared message for the listed types: the business name from
                    // getNameFromBizType followed by the fixed PC-only text.
                    ToastUtil.toast(getNameFromBizType(bizType) + "业务手机端暂时无法操作，请前往PC端操作！")
                }
                "203" -> {
                    // A "203" or "204" record that is not red shows nothing at all, so the user
                    // gets no feedback on that path.
                    if (TextUtils.equals(intentBean?.isRed, "1")) {
                        ToastUtil.customToast("该开票申请为红字发票，请前往PC端进行操作")
                    }

                }
                "204" -> {
                    if (TextUtils.equals(intentBean?.isRed, "1")) {
                        ToastUtil.customToast("该进项发票为红字发票，请前往PC端进行操作")
                    }
                }
                else -> {
                    // When getNameFromBizType returns null, the literal "当前" is used as the name
                    // prefix instead.
                    ToastUtil.toast((getNameFromBizType(bizType) ?: "当前")
                            + "业务手机端暂时无法操作，请前往PC端操作！")
                }
            }
        }

        /**
         * 不经接口校验权限，直接获取跳转
         */
        fun doNoPermissionValidCheck(context: Context?, intentBean: IntentBean, callBack: CustomOnClickCallBack<Intent>) {
            // Filled in the same way as in doCheck, but no request is sent from this method.
            params.clear()
            params.put("bizType", intentBean.bizType)
            params.put("bizId", intentBean.bizId)
            // Skips the server round-trip and resolves the Intent locally through getIntent, so
            // only the OperateAuthUtil.noAuth checks inside getIntent apply.
            val intent = getIntent(context, intentBean)
            if (intent != null) {
                // A marker Intent is dropped with no callback and no toast. A non-marker Intent
                // goes to callBack directly, with no AppUtil.resolveActivity check like
                // startPreCheck's.
                if (!intent.hasExtra("operate_flag")) {
                    callBack.callBack(intent)
                }
            } else {
                // Runs only when getIntent returned null. It picks its message by bizType in the
                // same way as toast2PcOperate, reading fields from the non-null intentBean
                // directly.
                when (intentBean.bizType) {
                    "101",
                    "102",
                    "106",
                    "112",
                    "113",
                    "114",
                    "302",
                    "304",
                    "305",
                    "309",
                    "415",
                    "418",
                    "533" -> {
                        ToastUtil.toast(getNameFromBizType(intentBean.bizType) + "业务手机端暂时无法操作，请前往PC端操作！")
                    }
                    "203" -> {
                        if (TextUtils.equals(intentBean.isRed, "1")) {
                            ToastUtil.customToast("该开票申请为红字发票，请前往PC端进行操作")
                        }
                    }
                    "204" -> {
                        if (TextUtils.equals(intentBean.isRed, "1")) {
                            ToastUtil.customToast("该进项发票为红字发票，请前往PC端进行操作")
                        }
                    }
                    else -> {
                        ToastUtil.toast(getNameFromBizType(intentBean.bizType) + "业务手机端暂时无法操作，请前往PC端操作！")
                    }
                }

            }

        }

        /**
         * Same permission request as the Intent overload, for callers that hold only the bizType
         * and bizId strings. The reply is routed through PermissionCheckCallBack to a String
         * callback; getMsgClickBizIntent's "detail" branch uses this overload with a lambda.
         */
        @JvmStatic
        fun doCheck(context: Context?, bizType: String, bizId: String, callBack: CustomOnClickCallBack<String>) {
            params.clear()
            params.put("bizType", bizType)
            params.put("bizId", bizId)
            NetManager.getInstance().requestGet(context, "/setting/isHavePermission", params, "校验中", PermissionCheckCallBack(callBack))
        }

        /**
         * Maps a menu item's id to the Intent for its list or home screen. It returns null for a
         * null or disabled item, for an unknown id, or when OperateAuthUtil.noAuth returns true
         * for the number matching the id. Ids "305", "421", "423" and "-2020" skip the permission
         * check.
         */
        @JvmStatic
        fun getFuncIntent(context: Context?, data: BuildDialogItem?): Intent? {
            if (data != null && data.isEnable) {
                // The when is the return value. The inner "return null" statements leave the whole
                // function early, while each branch's last expression is the Intent returned.
                return when (data.id) {
                    "101" -> {
                        if (OperateAuthUtil.noAuth(context, 101, 1)) {
                            return null
                        }
                        // Menu ids and list bizTypes differ: id "101" opens the contract list for
                        // bizType "201", and id "103" opens it for "202".
                        ContractListActivity.newIndexIntent(context, ParamsBean().setBizType("201"))
                    }
                    "103" -> {
                        if (OperateAuthUtil.noAuth(context, 103, 1)) {
                            return null
                        }
                        ContractListActivity.newIndexIntent(context, ParamsBean().setBizType("202"))
                    }
                    "110" -> {
                        if (OperateAuthUtil.noAuth(context, "110".toInt(), 1)) {
                            return null
                        }
                        ProjectTaskListActivity.newInstance(context)
                    }
                    "201" -> {
                        if (OperateAuthUtil.noAuth(context, 201, 1)) {
                            return null
                        }
                        // Id "201" opens the settlement list for bizType "302", while id "203"
                        // further down opens it for "305".
                        JieSuanListActivity.newIndexIntent(context, "302")
                    }
                    "209" -> {
                        if (OperateAuthUtil.noAuth(context, 209, 1)) {
                            return null
                        }
                        GoodsListActivity.newIndexIntent(context, "371")
                    }
                    "211" -> {
                        if (OperateAuthUtil.noAuth(context, 211, 1)) {
                            return null
                        }
                        GoodsListActivity.newIndexIntent(context, "373")
                    }
                    "207" -> {
                        if (OperateAuthUtil.noAuth(context, 207, 1)) {
                            return null
                        }
                        ShenQingListActivity.newIndexIntent(context)
                    }
                    "407" -> {
                        if (OperateAuthUtil.noAuth(context, 407, 1)) {
                            return null
                        }
                        ChuNaReceiptHomeActivity.newIndexIntent(context)
                    }

                    "408" -> {
                        if (OperateAuthUtil.noAuth(context, 408, 1)) {
                            return null
                        }
                        OnlinePayListActivity.newIndexIntent(context)
                    }
                    "301" -> {
                        if (OperateAuthUtil.noAuth(context, 301, 1)) {
                            return null
                        }
                        BizExpenseActivity.newInstance(context, "1")
                    }
                    "303" -> {
                        if (OperateAuthUtil.noAuth(context, 303, 1)) {
                            return null
                        }

                        // Fragment-based screens go through IntentUtil.getFragmentIntent with the
                        // fragment class, some with an empty ParamsBean and some ("1209", "1219")
                        // with null.
                        IntentUtil.getFragmentIntent(context, CorpReimburseListFragment::class.java, ParamsBean())
                    }
                    "305" -> {
                        // Opens without any permission check.
                        CorpStaffLendActivity.newInstance(context)
                    }

                    "401" -> {
                        if (OperateAuthUtil.noAuth(context, 401, 1)) {
                            return null
                        }
                        AccountListActivity.newIndexIntent(context)
                    }
                    "405" -> {
                        if (OperateAuthUtil.noAuth(context, 405, 1)) {
                            return null
                        }
                        ChuNaPayHomeActivity.newIndexIntent(context)
                    }
                    "411" -> {
                        if (OperateAuthUtil.noAuth(context, 411, 1)) {
                            return null
                        }
                        ShouZhiListActivity.newIndexIntent(context)
                    }
                    "421" -> {
                        // Ids "421" and "423" share SFKPlanListActivity and differ only in rpType,
                        // "1" or "2". Neither checks permission.
                        SFKPlanListActivity.newIndexIntent(context, ParamsBean().setRpType("1"))
                    }
                    "423" -> {
                        SFKPlanListActivity.newIndexIntent(context, ParamsBean().setRpType("2"))
                    }
                    "501" -> {
                        if (OperateAuthUtil.noAuth(context, 501, 1)) {
                            return null
                        }
                        null
                    }
                    "503" -> {
                        if (OperateAuthUtil.noAuth(context, 503, 1)) {
                            return null
                        }
                        InvoiceOutsNewListActivity.newInstance(context)
                    }
                    "505" -> {
                        if (OperateAuthUtil.noAuth(context, 505, 1)) {
                            return null
                        }
                        // Needs a non-null context; the !! throws NullPointerException on null.
                        // The same applies to ids "507" and "108".
                        InvoiceInsListActivity.newInstance(context!!)
                    }
                    "507" -> {
                        if (OperateAuthUtil.noAuth(context, 507, 1)) {
                            return null
                        }
                        InvoiceApplyListActivity.newInstance(context!!)
                    }
                    "601" -> {
                        if (OperateAuthUtil.noAuth(context, 601, 1)) {
                            return null
                        }
                        PayrollListActivity.newInstance(context)
                    }
                    "603" -> {
                        if (OperateAuthUtil.noAuth(context, 603, 1)) {
                            return null
                        }
                        PayrollsActivity.newInstance(context)
                    }
                    "1205" -> {
                        if (OperateAuthUtil.noAuth(context, 1205, 1)) {
                            return null
                        }
                        // One list activity serves both directions. The second argument,
                        // "stock_in" or "stock_out", selects which one.
                        StockInOutListActivity.newIndexIntent(context, "stock_in")
                    }
                    "1207" -> {
                        if (OperateAuthUtil.noAuth(context, 1207, 1)) {
                            return null
                        }
                        StockInOutListActivity.newIndexIntent(context, "stock_out")
                    }
                    "1209" -> {
                        if (OperateAuthUtil.noAuth(context, 1209, 1)) {
                            return null
                        }
                        IntentUtil.getFragmentIntent(context, StockBalanceListFragment::class.java, null)
                    }
                    "1211" -> {
                        if (OperateAuthUtil.noAuth(context, 1211, 1)) {
                            return null
                        }
                        // The same isNewCorp switch as getIntent's "512" branch: V2 users get an
                        // activity, others the fragment-based list.
                        if (UserInfo.getInstance().isNewCorp) {
                            StockTakingListActivityV2.newIndexIntent(context)
                        } else {
                            IntentUtil.getFragmentIntent(context, StockTakingListFragment::class.java, ParamsBean())
                        }
                    }
                    "1213" -> {
                        if (OperateAuthUtil.noAuth(context, 1213, 1)) {
                            return null
                        }
                        AllocationListActivity.newIndexIntent(context)
                    }
                    "1219" -> {
                        if (OperateAuthUtil.noAuth(context, 1219, 1)) {
                            return null
                        }
                        IntentUtil.getFragmentIntent(context, StockPodoDetailsListFragment::class.java, null)
                    }
                    "1223" -> {
                        if (OperateAuthUtil.noAuth(context, 1223, 1)) {
                            return null
                        }
                        IntentUtil.getFragmentIntent(context, AdjustCostListFragment::class.java, ParamsBean())
                    }
                    "1225" -> {
                        if (OperateAuthUtil.noAuth(context, 1225, 1)) {
                            return null
                        }
                        IntentUtil.getFragmentIntent(context, AssemblyListFragment::class.java, ParamsBean())
                    }
                    "1227" -> {
                        if (OperateAuthUtil.noAuth(context, 1227, 1)) {
                            return null
                        }
                        IntentUtil.getFragmentIntent(context, SplitListFragment::class.java, ParamsBean())
                    }
                    "1229" -> {
                        if (OperateAuthUtil.noAuth(context, 1229, 1)) {
                            return null
                        }
                        InternalPickingActivity.newInstance(context)
                    }
                    "1231" -> {
                        if (OperateAuthUtil.noAuth(context, 1231, 1)) {
                            return null
                        }
                        FinishedGoodListActivity.newInstance(context)
                    }
                    "1233" -> {
                        if (OperateAuthUtil.noAuth(context, 1233, 1)) {
                            return null
                        }
                        // Ids "1233" and "1235" open the same list, filtered by bizType "535" and
                        // "536". These are the bizTypes getIntent guards with 1233 and 1235.
                        StockOtherListActivity.newInstance(context, ParamsBean().setBizType("535"))
                    }
                    "1235" -> {
                        if (OperateAuthUtil.noAuth(context, 1235, 1)) {
                            return null
                        }
                        StockOtherListActivity.newInstance(context, ParamsBean().setBizType("536"))
                    }
                    "1301" -> {
                        if (OperateAuthUtil.noAuth(context, 1301, 1)) {
                            return null
                        }
                        // The four ArApYsYf ids differ only in arapType, "1" to "4" in id order
                        // (1301, 1305, 1309, 1311).
                        ArApYsYfListActivity.newInstance(context, ParamsBean().setArapType("1"))
                    }
                    "1305" -> {
                        if (OperateAuthUtil.noAuth(context, 1305, 1)) {
                            return null
                        }
                        ArApYsYfListActivity.newInstance(context, ParamsBean().setArapType("2"))
                    }
                    "1309" -> {
                        if (OperateAuthUtil.noAuth(context, 1309, 1)) {
                            return null
                        }
                        ArApYsYfListActivity.newInstance(context, ParamsBean().setArapType("3"))
                    }
                    "1311" -> {
                        if (OperateAuthUtil.noAuth(context, 1311, 1)) {
                            return null
                        }
                        ArApYsYfListActivity.newInstance(context, ParamsBean().setArapType("4"))
                    }
                    "1315" -> {
                        if (OperateAuthUtil.noAuth(context, 1315, 1)) {
                            return null
                        }
                        // The argument is reversed against id order: "1315" passes "2" and "1319"
                        // passes "1".
                        ArApCreditLogsListActivity.newInstance(context, "2")
                    }
                    "1319" -> {
                        if (OperateAuthUtil.noAuth(context, 1319, 1)) {
                            return null
                        }
                        ArApCreditLogsListActivity.newInstance(context, "1")
                    }
                    "-2020" -> {
                        // Opens the more-functions screen for the id "-2020" with no permission
                        // check.
                        MoreFunctionsActivity.newInstance(context)
                    }
                    "105" -> {
                        if (OperateAuthUtil.noAuth(context, 105, 1)) {
                            return null
                        }
                        CustomerActivity.newInstance(context)
                    }
                    "106" -> {
                        if (OperateAuthUtil.noAuth(context, 106, 1)) {
                            return null
                        }
                        IntentUtil.getFragmentIntent(context, ProjectBudgetListFragment::class.java, ParamsBean())
                    }
                    "107" -> {
                        if (OperateAuthUtil.noAuth(context, 107, 1)) {
                            return null
                        }
                        ProjectActivity.newInstance(context)

                    }
                    "108" -> {
                        if (OperateAuthUtil.noAuth(context, "108".toInt(), 1)) {
                            return null
                        }
                        PurchasPlanListActivity.newInstance(context!!)
                    }
                    "109" -> {
                        if (OperateAuthUtil.noAuth(context, "109".toInt(), 1)) {
                            return null
                        }
                        IntentUtil.getFragmentIntent(context, ProjectScheduleListFragment::class.java, ParamsBean())
                    }
                    "203" -> {
                        if (OperateAuthUtil.noAuth(context, 203, 1)) {
                            return null
                        }
                        JieSuanListActivity.newIndexIntent(context, "305")
                    }
                    "204" -> {
                        if (OperateAuthUtil.noAuth(context, 204, 1)) {
                            return null
                        }
                        // Ids "204" and "205" open the same list for bizTypes "363" and "352",
                        // which getIntent sends to OtherIncomeCheckActivity and
                        // OtherExpenseCheckActivity.
                        OtherListActivity.newIndexIntent(context, "363")
                    }
                    "205" -> {
                        if (OperateAuthUtil.noAuth(context, 205, 1)) {
                            return null
                        }
                        OtherListActivity.newIndexIntent(context, "352")
                    }
                    "206" -> {
                        if (OperateAuthUtil.noAuth(context, 206, 1)) {
                            return null
                        }
                        TiBaoListActivity.newIndexIntent(context)
                    }

                    else -> {
                        // Unknown ids return null straight away rather than as the when's value.
                        return null
                    }
                }
            }
            // Reached only when data is null or isEnable is false.
            return null
        }

        /**
         * Turns a tapped message into an Intent and hands it to callBack. It acts only on messages
         * whose activityType is "1" and whose msgModule is non-empty. Most modules call back at
         * once with a list Intent filtered by dates from extraVO, while "detail" first waits for
         * the server permission check. An unknown module, a failed "share_apply" check or an
         * unmatched message means callBack is never invoked.
         */
        fun getMsgClickBizIntent(context: Context?, msgBean: MsgBean?, callBack: CustomOnClickCallBack<Intent>) {
            // A null msgBean, or any activityType other than "1", returns silently with no
            // callback.
            if (msgBean != null && msgBean.activityType == "1") {
                if (TextUtils.isEmpty(msgBean.msgModule)) {
                    return
                }
                when (msgBean.msgModule) {
                    "arap_in_list" -> {
                        // Built with the caller's context. The other list modules below use
                        // BaseApp.getContext() instead, so they do not depend on the passed
                        // context.
                        callBack.callBack(ArApYsYfListActivity.newInstance(context, ParamsBean().setArapType("1").setDateTo(msgBean.extraVO?.endTimeTo)
                                .setDateFrom(msgBean.extraVO?.endTimeFrom)))
                    }
                    "rp_plan_in" -> {
                        // extraVO is read with safe calls, so a missing extraVO just leaves the
                        // date filters null rather than failing.
                        callBack.callBack(SFKPlanListActivity.newIndexIntent(BaseApp.getContext(), ParamsBean().setRpType("1").setDateTo(msgBean.extraVO?.dateTo)
                                .setDateFrom(msgBean.extraVO?.dateFrom)))

                    }
                    "contract_in" -> {
                        callBack.callBack(ContractListActivity.newIndexIntent(BaseApp.getContext(), ParamsBean().setBizType("201")
                                .setEndTimeFrom(msgBean.extraVO?.endTimeFrom)
                                .setEndTimeTo(msgBean.extraVO?.endTimeTo)))
                    }
                    "rp_plan_out" -> {
                        // The outgoing plan list also carries docuNo from extraVO; the incoming
                        // plan list above does not.
                        callBack.callBack(SFKPlanListActivity.newIndexIntent(BaseApp.getContext(), ParamsBean().setRpType("2")
                                .setDateTo(msgBean.extraVO?.dateTo)
                                .setDateFrom(msgBean.extraVO?.dateFrom)
                                .setDocuNo(msgBean.extraVO?.docuNo))
                        )
                    }
                    "contract_out" -> {
                        callBack.callBack(ContractListActivity.newIndexIntent(BaseApp.getContext(), ParamsBean().setBizType("202")
                                .setEndTimeFrom(msgBean.extraVO?.endTimeFrom)
                                .setEndTimeTo(msgBean.extraVO?.endTimeTo)
                        ))
                    }
                    "share_apply" -> {
                        if (OperateAuthUtil.noAuth(context, 1025, 1)) {// 邀请员工权限
                            return
                        }
                        // Needs a non-null context; the !! throws NullPointerException on null.
                        callBack.callBack(StaffInviteListActivity.newIndexIntent(context!!))
                    }
                    "arap_in"-> {
                        // IntentBean.getInstance here takes only the bizId from extraVO. arapId,
                        // the fixed "1" and the message's bizType are passed as separate
                        // arguments.
                        callBack.callBack(ArApYsYfCheckActivity.newIndexIntent(context,IntentBean.getInstance(msgBean.extraVO?.bizId),msgBean.extraVO?.arapId, "1",msgBean.bizType))

                    }
                    "detail" -> {
                        // Asynchronous: the lambda runs only through PermissionCheckCallBack after
                        // the /setting/isHavePermission request. Its String argument is ignored,
                        // and nothing is passed on if that callback never fires.
                        doCheck(context, msgBean.bizType, msgBean.bizId) {
                            // The bean mirrors the message: flag "1", fromHistory "3", permission
                            // valid 3, and isAlter, isRed and isBegin copied from extraVO so
                            // getIntent can choose alteration, red or opening-balance handling.
                            // getIntent's result goes to callBack unfiltered, so the receiver can
                            // see the OPERATE_FLAG marker or null in the cases getIntent produces
                            // them.
                            callBack.callBack(getIntent(context, IntentBean.getInstance(msgBean.bizType, msgBean.bizId).setFlag("1")
                                    .setIsAlter(msgBean.extraVO?.isAlter)
                                    .setIsRed(msgBean.extraVO?.isRed)
                                    .setIsBegin(msgBean.extraVO?.isBegin)
                                    .setPermissionValid(3)
                                    .setFromHistory("3")))

                        }
                    }
                    else -> {

                    }
                }

            }

        }


        /**
         * 审批中心点击校验
         * */
        fun doApproveCenterClick(msgBean: ApprovalItem?, callBack: CommonCallBack<String>?) {
            // A null item does nothing, and callBack is not invoked.
            if (msgBean != null) {
                // The current user's corp and branch come from the UserInfo singleton and are
                // compared with the approval item's own values.
                val userInfo = UserInfo.getInstance()
                val corpId = userInfo.corpId
                val branchId = userInfo.branchId
                // If either corpId is empty or null, nothing happens and callBack is not invoked.
                if (!TextUtils.isEmpty(corpId) && !TextUtils.isEmpty(msgBean.corpId)) {
                    // Both corpId and branchId must match. For example, the same corp with a
                    // different branchId still takes the corp-opening path below.
                    if (corpId == msgBean.corpId && branchId == msgBean.branchId) {
                        // Already in the right corp and branch, so the caller is told at once with
                        // an empty string.
                        callBack?.callBack("")
                    } else {
                        // A new presenter is built for each call and attached to the application
                        // context rather than to any Activity. Its result is forwarded through
                        // OpenCorpCallBack to the possibly null callBack.
                        val p = OpenCorpContract.P()
                        p.attachView(BaseApp.getContext(), OpenCorpCallBack(callBack))
                        // The request map is built fresh here and does not touch the shared params
                        // map used by the doCheck methods.
                        p.openCorp(HashMap<String, Any>().apply {
                            put("corpId", msgBean.corpId)
                            put("branchId", msgBean.branchId)
                        })
                    }
                }


            }

        }
    }
}
