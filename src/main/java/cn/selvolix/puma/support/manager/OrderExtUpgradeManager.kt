/*
 * Shows a tips dialog whose confirm button opens ExtOrderPayFragment for an account set's opCorpId
 * and corpId, and gates creating account sets or branches on quota. The shorter overloads funnel
 * into the seven-argument showExtUpgradeDialog, filling in OrderCorpInfo.getDefInfo(), the hotline
 * line and fixed button labels. Each quota check attaches a view callback to a fresh
 * CorpOrderInfoContract.P before calling getVipInfo. That callback reports true when the balance
 * is above zero, or shows the dialog and reports false.
 */
package cn.selvolix.puma.support.manager

import android.content.Context
import android.content.DialogInterface

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.order.OrderCorpInfo
import cn.selvolix.puma.contract.setting.CorpOrderInfoContract
import cn.selvolix.puma.ui.fragment.setting.order.ExtOrderPayFragment

/**
 * 套餐升级
 */
class OrderExtUpgradeManager {

    companion object {
        @JvmStatic
        fun showExtUpgradeDialog(context: Context, orderCorp: OrderCorpInfo? = OrderCorpInfo.getDefInfo(),
                                 msg: String) {
            // Uses the hotline and the fixed purchase and cancel labels, with no cancel listener.
            showExtUpgradeDialog(context, msg, true, orderCorp, "立即购买", "取消", null)

        }

        fun showExtUpgradeDialog(context: Context, msg: String) {
            showExtUpgradeDialog(context, msg, true, OrderCorpInfo.getDefInfo(), "立即购买", "取消", null)
        }

        fun showExtUpgradeDialog(context: Context, msg: String,
                                 hasHotLine: Boolean,
                                 orderCorp: OrderCorpInfo? = OrderCorpInfo.getDefInfo(),
                                 btConfirmDesc: String,
                                 btCancelDesc: String,
                                 btChancelBack: DialogInterface.OnClickListener?) {
            // With a hotline, msg "X" becomes "X", a newline, then the label and R.string.zw_tel;
            // without one, msg is shown unchanged.
            val str = if (hasHotLine) "\n服务热线：" + ViewUtil.getString(R.string.zw_tel) else ""
            DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips),
                    "$msg$str",
                    btConfirmDesc,
                    btCancelDesc,
                    DialogInterface.OnClickListener { dialog, which ->
                        val bean = ParamsBean()
                        // The ids are read only when confirm is tapped; a null orderCorp leaves
                        // both null in the ParamsBean.
                        bean.opCorpId = orderCorp?.opCorpId
                        bean.corpId = orderCorp?.corpId
                        context.startActivity(IntentUtil.getFragmentIntent(context, ExtOrderPayFragment::class.java, bean))
                    },
                    btChancelBack, false, 3)
        }

        fun showExtUpgradeDialog(context: Context, msg: String,
                                 hasHotLine: Boolean,
                                 btConfirmDesc: String,
                                 btCancelDesc: String,
                                 btChancelBack: DialogInterface.OnClickListener?) {
            showExtUpgradeDialog(context, msg, hasHotLine, OrderCorpInfo.getDefInfo(), btConfirmDesc, btCancelDesc, btChancelBack)
        }

        fun corpIsExceed(context: Context, orderCorp: OrderCorpInfo? = OrderCorpInfo.getDefInfo(), callback: CustomOnClickCallBack<Boolean>) {
            val p = CorpOrderInfoContract.P()
            // The view must be attached before getVipInfo runs, since this lambda is the only
            // place the result is handled.
            p.attachView(context, CorpOrderInfoContract.View { vip ->
                if (vip.balCorpNum <= 0) {
                    val msg = "您当前套餐最多只能新建" + vip.corpNum + "个账套。当前账套数已达上限，不能新建账套。如需新建更多账套，请单独购买。"
                    showExtUpgradeDialog(context, orderCorp, msg)
                    callback.callBack(false)
                } else {
                    callback.callBack(true)
                }
            })
            // A null orderCorp sends null ids to the query.
            p.getVipInfo(orderCorp?.opCorpId, orderCorp?.corpId)
        }

        fun branchIsExceed(context: Context, callback: CustomOnClickCallBack<Boolean>) {
            val p = CorpOrderInfoContract.P()
            p.attachView(context, CorpOrderInfoContract.View { vip ->
                if (vip.balBranchNum <= 0) {
                    val msg = "您购买的套餐可使用分公司数为" + vip.branchNum + "个（所有账套之和），当前您已经使用" + vip.realBranchNum + "个，无法新增。如需新增请另行购买。"
                    // The dialog's purchase target is the default corp info, while the query below
                    // uses the ids from UserInfo.
                    showExtUpgradeDialog(context, OrderCorpInfo.getDefInfo(), msg)
                    callback.callBack(false)
                } else {
                    callback.callBack(true)
                }
            })
            p.getVipInfo(UserInfo.getInstance().opCorpId, UserInfo.getInstance().corpId)
        }
    }
}
