/*
 * Declares the view callback and presenter for loading the sale company list with a GET to
 * /invoice/saleCompany, passing the parsed result to the view's onSuccess.
 */
package cn.selvolix.commonbiz.ui.contract

import cn.selvolix.commonbiz.bean.SaleCompanyList
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import java.util.HashMap

interface SaleCompanyContract {

    interface View {
        fun onSuccess(response: SaleCompanyList?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getSaleCompanyList(params: HashMap<String, Any?>?)
    }

    class P : cn.selvolix.commonbiz.ui.contract.SaleCompanyContract.Presenter() {

        override fun getSaleCompanyList(params: HashMap<String, Any?>?) {
            // pageSize is set to 666, replacing any value the caller gave. When params is null,
            // nothing is added and null is sent.
            params?.put("pageSize", 666)
            NetManager.getInstance().requestGet(mContext, "/invoice/saleCompany", params, object : CommonResponseCallBack<SaleCompanyList>() {
                // Only success is overridden; failures go to the base callback and the view is not
                // told.
                override fun onSuccess(tag: Any, response: SaleCompanyList?) {
                    mView?.onSuccess(response)
                }
            })
        }
    }
}
