/*
 * Defines the view callbacks and the presenter for creating a stock in/out document. P resolves
 * two endpoints from a bizType, loads the product data that pre-fills the form, and posts the new
 * document. setUrl must run before getProducts or addStockInOut, because both read the URL fields
 * it fills and those start as null. Loaded data reaches the view through onGetProductSuccess as a
 * StockInOutAddProductBean, while the post reports only success or error. Every view call goes
 * through mView?., so a result that arrives with no attached view is dropped.
 */
package cn.selvolix.puma.ui.scm.stockinout.contract

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.StockInOutAddProductBean
import cn.selvolix.puma.bean.common.IndexConfigsBean
import cn.selvolix.puma.ui.scm.stockinout.StockInOutHelper

interface StockInOutAddContract {
    interface View {
        fun onGetProductSuccess(response: StockInOutAddProductBean?)
        fun onAddSuccess()
        fun onAddError()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getProducts(bizType: String?, params: HashMap<String, Any?>?)
        abstract fun addStockInOut(params: HashMap<String, Any?>?)
    }

    class P : Presenter() {
        private var mAddUrl: String? = null
        private var mProductsUrl: String? = null

        fun setUrl(bizType: String?) {
            mAddUrl = StockInOutHelper.getAddUrl(bizType)
            mProductsUrl = StockInOutHelper.getProductUrl(bizType)
        }

        override fun getProducts(bizType: String?, params: HashMap<String, Any?>?) {
            // This writes into the caller's own map, so the caller sees the isEdit key afterwards;
            // a null map skips the put and is passed on as null.
            params?.put("isEdit", "1")
            // these document types return a contract that is wrapped into a product bean
            when (bizType) {
                "503",
                "507",
                "542",
                "543" -> {
                    // The bizType argument only picks how the response is parsed; the URL still
                    // comes from the bizType last given to setUrl, so the two should match.
                    NetManager.getInstance().requestGet(mContext, mProductsUrl, params, object : CommonResponseCallBack<BaseBusinessCheckBean>() {
                        override fun onSuccess(tag: Any, response: BaseBusinessCheckBean?) {
                            val bean = StockInOutAddProductBean()
                            bean.setContract(response)
                            mView?.onGetProductSuccess(bean)
                        }
                    })
                }
                else->{
                    NetManager.getInstance().requestGet(mContext, mProductsUrl, params, object : CommonResponseCallBack<StockInOutAddProductBean>() {
                        override fun onSuccess(tag: Any, response: StockInOutAddProductBean?) {
                            mView?.onGetProductSuccess(response)
                        }
                    })
                }
            }

        }

        override fun addStockInOut(params: HashMap<String, Any?>?) {
            // The IndexConfigsBean body is never read; only whether the request succeeded is
            // passed on.
            NetManager.getInstance().requestPostJson(mContext, mAddUrl, params, false, object : CommonResponseCallBack<IndexConfigsBean>() {
                override fun onSuccess(tag: Any, response: IndexConfigsBean?) {
                    mView?.onAddSuccess()
                }

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    // super runs first so the base callback's handling is kept; the exception path
                    // and the onFail path both end in onAddError, so the view gets one error
                    // signal for either.
                    super.onExceptionCallBack(tag, e)
                    mView?.onAddError()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<IndexConfigsBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onAddError()
                }
            })
        }
    }
}
