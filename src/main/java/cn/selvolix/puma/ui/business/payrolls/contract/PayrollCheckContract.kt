/*
 * Defines the view and presenter for one payroll's details. loadData requests /biz/payroll with
 * the caller's params, lets PayrollUtil.nums2Map build a PayrollCheckBean with raw field maps, and
 * passes the bean to the view. The view sees onLoadStart first, then onSuccess followed by
 * onLoadSuccess, or onLoadFail on a parse, network or API failure.
 */
package cn.selvolix.puma.ui.business.payrolls.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.payrolls.PayrollCheckBean
import cn.selvolix.puma.ui.business.payrolls.PayrollUtil

interface PayrollCheckContract {

    interface View:ILoadingView{
        fun onSuccess()

        fun onSuccess(response: PayrollCheckBean)
    }

    abstract class Presenter:BaseLoadingPresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any>)
    }

    class P: Presenter() {

        private val mParams = HashMap<String, Any>()

        override fun loadData(params: HashMap<String, Any>) {
            mView!!.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/biz/payroll", params, object : CommonResponseCallBack<String>() {

                override fun onSuccess(tag: Any, response: String?) {
                    try {
                        // nums2Map calls this lambda before it returns. An exception from parsing
                        // or from the view's handlers inside it is therefore caught below and
                        // becomes onLoadFail.
                        PayrollUtil.nums2Map(response) { response ->
                            mView?.onSuccess(response)
                            mView?.onLoadSuccess()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mView?.onLoadFail()
                    }
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<String>) {
                    super.onFail(tag, apiException, baseData)
                        mView!!.onLoadFail()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onLoadFail()
                }

            })
        }
    }
}
