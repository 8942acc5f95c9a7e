/*
 * Contract for the home screen, through which the presenter loads global settings, panel lists and
 * the default panel type, and saves choices back to the server. Every load sends a GET through
 * NetManager and reports to the view through mView?., so results are dropped when no view is
 * attached. The two save calls send JSON PUTs whose responses are ignored. getModuleMap runs no
 * request; it rebuilds the table of home module views keyed by module code.
 */
package cn.selvolix.puma.ui.widget.home.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.support.manager.UserManager
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.bean.home.GlobalMemoryIndex
import cn.selvolix.puma.support.helper.GlobalConfigHelper
import cn.selvolix.puma.ui.setting.panel.data.PanelDefBean
import cn.selvolix.puma.ui.setting.panel.data.PanelItem
import cn.selvolix.puma.ui.widget.home.BaseHomeView
import cn.selvolix.puma.ui.widget.home.HomeActivityBannerView
import cn.selvolix.puma.ui.widget.home.HomeArApView
import cn.selvolix.puma.ui.widget.home.HomeCashFlowView
import cn.selvolix.puma.ui.widget.home.HomeContractReceiptPaymentView
import cn.selvolix.puma.ui.widget.home.HomeDataBulletinView
import cn.selvolix.puma.ui.widget.home.HomeDataStatView
import cn.selvolix.puma.ui.widget.home.HomeExpenseView
import cn.selvolix.puma.ui.widget.home.HomeFakeDataTipView
import cn.selvolix.puma.ui.widget.home.HomeGridView
import cn.selvolix.puma.ui.widget.home.HomeIncomeView
import cn.selvolix.puma.ui.widget.home.HomeMyTaskView
import cn.selvolix.puma.ui.widget.home.HomeNewGuideBannerView
import cn.selvolix.puma.ui.widget.home.HomeProfitView
import cn.selvolix.puma.ui.widget.home.HomeProjectBudgetView
import cn.selvolix.puma.ui.widget.home.HomeProjectTaskView
import cn.selvolix.puma.ui.widget.home.HomeReceiptPaymentPlanView
import cn.selvolix.puma.ui.widget.home.HomeSignBillView
import cn.selvolix.puma.ui.widget.home.HomeSigningPurchaseTrendView
import cn.selvolix.puma.ui.widget.home.HomeStmtReceiptPaymentView
import cn.selvolix.puma.ui.widget.home.HomeTaxTotalView
import cn.selvolix.puma.ui.widget.home.HomeWorkFlowView

interface HomeContract {

    /**
     * Callbacks from the presenter; onError is shared by all three load requests.
     */
    interface View {
        fun onError()
        fun onGlobalConfigSuccess(memory: GlobalMemoryIndex)
        fun onPanelInfosSuccess(response: MutableList<PanelItem>?)
        fun onDefPanelTypeSuccess(resp: PanelDefBean?,panel: BuildDialogItem, types: MutableList<BuildDialogItem>)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getGlobalConfig()
        abstract fun getPanelInfos(params: HashMap<String, Any?>)
        abstract fun getModuleMap(
            mActivity: Activity,
            mPanelType: String,
            mRefreshDataLauncher: ActivityResultLauncher<Intent>,
            mModuleMap: HashMap<String, BaseHomeView<*>>
        )

        /**
         * Finds the default panel type and reports it as one of the user's known panel types.
         */
        abstract fun getDefPanelType(params: HashMap<String, Any?>)
        abstract fun savePanelType(mPanelType: String?)
        /**
         * Saves the branch flag on the server; the cached GlobalMemoryIndex is not updated here.
         */
        abstract fun updateIndexMemory(isContainBranch: String)
    }

    class P : Presenter() {
        /**
         * Uses the application context for this request, unlike the other calls, which use
         * mContext.
         */
        override fun getGlobalConfig() {
            NetManager.getInstance().requestGet(
                mContext.applicationContext,
                "/global/getIndexMemory",
                HashMap(),
                object : CommonResponseCallBack<GlobalMemoryIndex>() {
                    override fun onSuccess(tag: Any, response: GlobalMemoryIndex?) {
                        // A null body skips both the cache update and the view callback, so the
                        // view hears nothing at all.
                        if (response == null) return
                        // The cache is written before the view is notified, so code run from
                        // onGlobalConfigSuccess already reads the new value from
                        // GlobalConfigHelper.
                        GlobalConfigHelper.instance.globalMemoryIndex = response
                        mView?.onGlobalConfigSuccess(response)
                    }

                    override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                        // The base handling runs first, then the view is told to show its error
                        // state.
                        super.onExceptionCallBack(tag, e)
                        mView?.onError()
                    }
                })
        }

        override fun getPanelInfos(params: HashMap<String, Any?>) {
            NetManager.getInstance().requestGet(mContext, "/main/panel/settings", params, object : CommonResponseCallBack<MutableList<PanelItem>>() {
                override fun onSuccess(tag: Any, response: MutableList<PanelItem>?) {
                    // A null list is passed through, so the view must handle null.
                    mView?.onPanelInfosSuccess(response)
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onError()
                }
            })
        }

        override fun getDefPanelType(params: HashMap<String, Any?>) {
            NetManager.getInstance().requestGet(mContext, "/main/panelType", params, object : CommonResponseCallBack<PanelDefBean>() {
                override fun onSuccess(tag: Any, resp: PanelDefBean?) {
                   // Matches the server's panelType against the id of each type held by
                   // UserManager. If the list is null or has no match, nothing is reported and
                   // onError is not called. If several items share the id, the view is called once
                   // for each of them. With a null response, only items whose id is null match.
                   val types = UserManager.getInstance().getPanelTypes()
                   if (types != null) {
                       for (item in types) {
                           if (item.id == resp?.panelType) {
                               mView?.onDefPanelTypeSuccess(resp, item, types)
                           }
                       }
                   }
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onError()
                }
            })
        }

        override fun savePanelType(mPanelType: String?) {
            val params = HashMap<String, Any?>()
            // A null type is still put into the map under the "panelType" key.
            params["panelType"] = mPanelType
            NetManager.getInstance().requestPutJson(mContext, "/main/panelType/setting", params, false, object : CommonResponseCallBack<GlobalMemoryIndex>() {
                // The empty onResponse replaces the base handling, so the result of the save is
                // ignored.
                override fun onResponse(tag: Any?, response: BaseData<GlobalMemoryIndex>?) {}

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }

        override fun updateIndexMemory(isContainBranch: String) {
            val params = HashMap<String, Any?>()
            params["isContainBranch"] = isContainBranch
            NetManager.getInstance().requestPutJson(mContext, "/global/setIndexMemory", params, false, object : CommonResponseCallBack<GlobalMemoryIndex>() {
                // As in savePanelType, the response is ignored.
                override fun onResponse(tag: Any?, response: BaseData<GlobalMemoryIndex>?) {}

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }

        override fun getModuleMap(
            mActivity: Activity,
            mPanelType: String,
            mRefreshDataLauncher: ActivityResultLauncher<Intent>,
            mModuleMap: HashMap<String, BaseHomeView<*>>
        ) {
            // Clears the caller's map first, so views from an earlier call are dropped and every
            // entry is a new instance.
            mModuleMap.clear()
            // Activity is a Context subclass, so this is only a widening cast.
            val context = mActivity as Context
            // Only the fake-data and financial views get the panel type. Only the cash flow,
            // workbench, workflow and task views get the refresh launcher.
            mModuleMap["fakeData"] = HomeFakeDataTipView(context, mPanelType)
            mModuleMap["financial"] =
                HomeCashFlowView(context, mPanelType, mRefreshDataLauncher)
            mModuleMap["workbench"] = HomeGridView(context, mRefreshDataLauncher)
            mModuleMap["workflow"] = HomeWorkFlowView(context, mRefreshDataLauncher)
            mModuleMap["my_task"] = HomeMyTaskView(context, mRefreshDataLauncher)
            mModuleMap["data_bulletin"] = HomeDataBulletinView(context)
            mModuleMap["data_stat"] = HomeDataStatView(context)
            mModuleMap["receivables_account_paybale"] = HomeArApView(context)
            // Uses the same view class as the key above but gets its own instance, so the two
            // entries never share state. The receipt plan and contract receipt pairs below work
            // the same way.
            mModuleMap["receivables"] = HomeArApView(context)
            mModuleMap["profit"] = HomeProfitView(context)
            mModuleMap["income"] = HomeIncomeView(context)
            mModuleMap["expense"] = HomeExpenseView(context)
            mModuleMap["sing_bill"] = HomeSignBillView(context)
            mModuleMap["tax"] = HomeTaxTotalView(context)
            mModuleMap["signing_purchase_trend"] =
                HomeSigningPurchaseTrendView(context)
            mModuleMap["project_budget"] = HomeProjectBudgetView(context)
            mModuleMap["project_task"] = HomeProjectTaskView(context)
            mModuleMap["receipt_payment_plan"] = HomeReceiptPaymentPlanView(context)
            mModuleMap["receipt_plan"] = HomeReceiptPaymentPlanView(context)
            mModuleMap["contract_receipt_payment"] =
                HomeContractReceiptPaymentView(context)
            mModuleMap["contract_receipt"] = HomeContractReceiptPaymentView(context)
            mModuleMap["stmt_receipt_payment_chart"] =
                HomeStmtReceiptPaymentView(context)
            mModuleMap["newGuide"] = HomeNewGuideBannerView(context)
            mModuleMap["banner"] = HomeActivityBannerView(context)
        }

    }

}
