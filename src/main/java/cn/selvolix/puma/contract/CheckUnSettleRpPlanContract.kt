/*
 * Asks the server whether a statement still has unsettled receipt or payment plans. It sends a GET
 * request with a query map that the caller builds, then passes the returned data to the View.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.CheckUnSettleRpPlanBean

/**
 * 检测 回款计划
 */

interface CheckUnSettleRpPlanContract {
    interface View {
        fun onGetSuccess(response: CheckUnSettleRpPlanBean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun check(params: HashMap<String, Any>)
    }

    class P : Presenter() {

        /**
         * The endpoint is fixed, and every query key comes from the caller.
         */
        override fun check( params: java.util.HashMap<String, Any>) {
            NetManager.getInstance().requestGet(mContext, "/biz/stmt/checkUnSettleRpPlan", params, object : CommonResponseCallBack<CheckUnSettleRpPlanBean>() {

                override fun onResponse(tag: Any?, response: BaseData<CheckUnSettleRpPlanBean>?) {
                    // A null response ends the call without notifying the View.
                    response ?: return
                    mView?.onGetSuccess(response.returnData)
                }
            })
        }

    }
}
