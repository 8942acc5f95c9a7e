/*
 * Maps a payment-application business type code to the Intent that opens its add or edit screen.
 * Both methods check a permission first through OperateAuthUtil and return null when it is
 * missing, so callers must handle a null Intent. Types 208, 365 and 368 open fragment hosts when
 * adding but dedicated activities when editing.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.app.Activity
import android.content.Intent

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.puma.ui.activity.business.shenqing.ShenQingEditActivity
import cn.selvolix.puma.ui.contract.hx.HxFkaBizFkFragment
import cn.selvolix.puma.ui.contract.hx.HxFkaRefundPreSkFragment
import cn.selvolix.puma.ui.contract.hx.HxFkaSalaryFkFragment

object FKAHelper {
    /**
     * Returns null for an unknown type or a missing permission. Types 207, 313, 315, 314, 360 and
     * 208 check (207, 9), while 365 checks (207, 7) and 368 checks (207, 8). For example,
     * toAdd(activity, "368") calls noAuth(activity, 207, 8) and returns the salary fragment intent
     * only if that check fails.
     */
    @JvmStatic
    fun toAdd(activity: Activity, bizType: String): Intent? {
        return when (bizType) {
            "207" -> if (OperateAuthUtil.noAuth(activity, 207, 9)) null else FKAPreFkAddActivity.newIndexIntent(activity)
            "313" -> if (OperateAuthUtil.noAuth(activity, 207, 9)) null else FKADepositAddActivity.newIndexIntent(activity)
            "315" -> if (OperateAuthUtil.noAuth(activity, 207, 9)) null else FKAEmployeeAddActivity.newIndexIntent(activity)
            "314" -> if (OperateAuthUtil.noAuth(activity, 207, 9)) null else FKALendAddActivity.newIndexIntent(activity)
            "360" -> if (OperateAuthUtil.noAuth(activity, 207, 9)) null else FKADirectFkAddActivity.newIndexIntent(activity)
            "208" -> if (OperateAuthUtil.noAuth(activity, 207, 9)) null else IntentUtil.getFragmentIntent(activity, HxFkaRefundPreSkFragment::class.java, ParamsBean())
            "365" -> if (OperateAuthUtil.noAuth(activity, 207, 7)) null else IntentUtil.getFragmentIntent(activity, HxFkaBizFkFragment::class.java, ParamsBean())
            "368" -> if (OperateAuthUtil.noAuth(activity, 207, 8)) null else IntentUtil.getFragmentIntent(activity, HxFkaSalaryFkFragment::class.java, ParamsBean())
            else -> null
        }
    }

    /**
     * Every type shares one permission check, (207, 3), made before the type is looked at. Unlike
     * toAdd, an unknown type does not return null. It falls through to ShenQingEditActivity with
     * the raw bizType and bizId.
     */
    @JvmStatic
    fun toEdit(activity: Activity, bizType: String, bizId: String): Intent? {
        if (OperateAuthUtil.noAuth(activity, 207, 3)) {
            return null
        }
        return when (bizType) {
            "207" -> FKAPreFkEditActivity.newIndexIntent(activity, ParamsBean().setBizId(bizId))
            "313" -> FKADepositEditActivity.newIndexIntent(activity, ParamsBean().setBizId(bizId))
            "314" -> FKALendEditActivity.newIndexIntent(activity, ParamsBean().setBizId(bizId))
            "315" -> FKAEmployeeEditActivity.newIndexIntent(activity, ParamsBean().setBizId(bizId))
            "360" -> FKADirectFkEditActivity.newIndexIntent(activity, ParamsBean().setBizId(bizId))
            "208" -> FKARefundPreSkEditActivity.newIndexIntent(activity, ParamsBean().setBizId(bizId))
            "365" -> FKABizFkEditActivity.newIndexIntent(activity, ParamsBean().setBizId(bizId))
            "368" -> FKASalaryFkEditActivity.newIndexIntent(activity, ParamsBean().setBizId(bizId))
            else -> ShenQingEditActivity.newIndexIntent(activity, bizType, bizId)
        }
    }
}
