/*
 * Submits a payroll payment: P posts the given parameter map as JSON to the gdPayrollPay endpoint
 * through NetManager, and on success passes that same map back to the View.
 */
package cn.selvolix.puma.ui.contract.fk.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.base.BaseBizFailBean

import java.util.HashMap

/**
 * 发放类新增契约类
 */
interface FKSalaryFkContract {
    interface View {
        fun onAddSuccess(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun add(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/cashier/rp/gdPayrollPay", params, true,
                    object : CommonResponseCallBack<BaseBizFailBean>() {
                        override fun onSuccess(tag: Any?, response: BaseBizFailBean?) {
                            // The view gets back the request map it sent, not the response; if no
                            // view is attached, nothing is called.
                            mView?.onAddSuccess(params)
                        }
                    })
        }
    }


    abstract class Presenter : BasePresenter<View>() {
        abstract fun add(params: HashMap<String, Any>)
    }
}
