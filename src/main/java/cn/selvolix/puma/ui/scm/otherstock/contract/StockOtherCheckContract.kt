/*
 * Fetches one other-stock apply record for review: P.loadData sends a GET to /scm/stockApply with
 * the caller's params and reports the loading steps to the attached View. The view first gets
 * onLoadStart. On success it gets the parsed BaseBusinessCheckBean, which may be null, followed by
 * onLoadSuccess. On an API failure or an exception it gets only onLoadFail, after the base
 * callback's own handling.
 */
package cn.selvolix.puma.ui.scm.otherstock.contract

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

/** *
 * 功能描述：其他出入库审核契约类
 */

interface StockOtherCheckContract {
    interface View : ILoadingView {
        fun onSuccess(response: BaseBusinessCheckBean?)
    }

    abstract class Presenter : BaseLoadingPresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any?>)
    }
    class P: Presenter() {
        override fun loadData(params: HashMap<String, Any?>) {
            // mView is dereferenced with !! here and in every callback, so a view must be attached
            // when this is called and still attached when the response arrives.
            mView!!.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/scm/stockApply", params, object : CommonResponseCallBack<BaseBusinessCheckBean>() {
                override fun onSuccess(tag: Any, response: BaseBusinessCheckBean?) {
                    mView!!.onSuccess(response)
                    mView!!.onLoadSuccess()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<BaseBusinessCheckBean>?) {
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
