/*
 * Requests the cashier home totals with caller-supplied query parameters and hands the parsed bean
 * to the View.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.ChuNaHomeBean

/**
 * 描述： 出纳首页
 */
interface ChuNaHomeContract {

    abstract class Presenter : BasePresenter<View>(){
        abstract fun getTotals(params: HashMap<String, Any>)
    }

    interface View {
        fun onGetTotalsSuccess(response: ChuNaHomeBean?)
    }

    class P : Presenter() {
        override fun getTotals(params: HashMap<String, Any>) {
            // Only onSuccess is overridden, so on failure the view gets no call and whatever the
            // base callback does is all that happens.
            NetManager.getInstance().requestGet(mContext, "/cashier/rp/totals", params, object: CommonResponseCallBack<ChuNaHomeBean>(){
                override fun onSuccess(tag: Any, response: ChuNaHomeBean?) {
                    mView?.onGetTotalsSuccess(response)
                }
            })
        }
    }

}
