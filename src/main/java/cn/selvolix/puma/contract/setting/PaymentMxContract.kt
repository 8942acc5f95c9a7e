/*
 * Loads pages of payment records from an endpoint the caller chooses and feeds them to a list
 * view. P builds on BaseListPresenter, which supplies the page counter, the extra params and the
 * list lifecycle calls. setUrl must run before loadData because the URL is held in a lateinit
 * field. Each loadData call tells the view a load started, sends a GET, and ends in either
 * onSuccess with the page data or onListError.
 */
package cn.selvolix.puma.contract.setting

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.setting.PaymentMxListBean

interface PaymentMxContract{
    interface View: IListView {
        fun onSuccess(
            response: PaymentMxListBean,
            loadType: Int,
            currentPage: Int
        )
    }

    abstract class Presenter : BaseListPresenter<View>() {
        abstract fun setUrl(url: String)
    }

    class P: Presenter() {
        /**
         * Declared lateinit, so calling loadData before setUrl throws.
         */
        private lateinit var mUrl: String

        override fun loadData(loadType: Int) {
            if (null != mView) {
                // Start is signalled before the request is issued, so the view sees onListStart
                // before any result or error for the same loadType.
                mView.onListStart(loadType)
            }
            val params =  HashMap<String, Any>()
            // The page number is chosen by the base class for this load type.
            params["curPage"] = getCurPage(loadType)
            // Caller params are merged last, so a curPage key in mParams replaces the computed
            // page.
            if (mParams != null) params.putAll(mParams)
            NetManager.getInstance()
                .requestGet(
                    mContext,
                    mUrl,
                    params,
                    object : CommonResponseCallBack<PaymentMxListBean>() {
                        override fun onSuccess(tag: Any, response: PaymentMxListBean) {
                            if (null != mView) {
                                // The view receives the page number that was just loaded, and the
                                // counter advances only afterwards; for example, curPage 1 is
                                // reported and then becomes 2, ready for the next request if
                                // getCurPage reuses it.
                                mView.onSuccess(response, loadType, curPage)
                            }
                            curPage++
                        }

                        // Both transport exceptions and API failures end the load the same way,
                        // with onListError for this loadType.
                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            if (null != mView) {
                                mView.onListError(loadType)
                            }
                        }

                        override fun onFail(
                            tag: Any,
                            apiException: ApiException,
                            baseData: BaseData<PaymentMxListBean>
                        ) {
                            super.onFail(tag, apiException, baseData)
                            if (null != mView) {
                                mView.onListError(loadType)
                            }
                        }
                    })
        }

        override fun setUrl(url: String) {
            mUrl = url
        }
    }
}
