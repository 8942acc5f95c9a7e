/*
 * Loads pages of OcrInvoiceTypeBean data for a list, using BaseListPresenter's shared mParams map
 * and curPage counter. Each loadData call marks the list as started, writes the page plus two
 * fixed values into mParams, then sends a GET to /my/extension. On success the view gets the page
 * that was loaded and curPage advances. Both failure paths end the load with onListError.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.OcrInvoiceTypeBean

interface PickOcrInvoiceTypeContract {

    interface View : IListView {

        fun onSuccess(response: OcrInvoiceTypeBean?, loadType: Int, mCurPage:Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P: Presenter() {

        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)
            // mParams persists between loads, so these three keys are overwritten on every call
            // rather than accumulating.
            mParams["curPage"] = getCurPage(loadType)
            mParams["opId"] = "1"
            mParams["terminal"] = "2"
            NetManager.getInstance()
                .requestGet(mContext, "/my/extension", mParams, object : CommonResponseCallBack<OcrInvoiceTypeBean>() {


                    override fun onSuccess(tag: Any?, response: OcrInvoiceTypeBean?) {
                        // The view receives curPage before the increment. If curPage is 2 here,
                        // onSuccess gets 2 and curPage becomes 3 afterwards.
                        mView?.onSuccess(response,loadType,curPage)
                        curPage ++
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView!!.onListError(loadType)
                    }

                    override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<OcrInvoiceTypeBean>?) {
                        super.onFail(tag, apiException, baseData)
                        mView!!.onListError(loadType)
                    }

                })
        }
    }
}
