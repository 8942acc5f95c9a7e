/*
 * Defines the presenter that resubmits an edited stock in/out document: setUrl resolves the
 * endpoint from bizType, then edit posts the params as JSON and reports the outcome through
 * onEditSuccess or onEditError, skipping the report when no view is attached.
 */
package cn.selvolix.puma.ui.scm.stockinout.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.common.IndexConfigsBean
import cn.selvolix.puma.ui.scm.stockinout.StockInOutHelper

interface StockInOutEditContract {
    interface View {
        fun onEditSuccess()
        fun onEditError()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun edit(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        private var mAddUrl: String? = null

        fun setUrl(bizType: String?) {
            // Edits post to the same endpoint used for adding a document; the field stays null
            // until setUrl runs, so it must be called before edit.
            mAddUrl = StockInOutHelper.getAddUrl(bizType)
        }
        override fun edit(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPostJson(mContext, mAddUrl, params, false, object : CommonResponseCallBack<IndexConfigsBean>() {
                override fun onSuccess(tag: Any, response: IndexConfigsBean?) {
                    mView?.onEditSuccess()
                }
                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    // The exception and failure paths both call super first and then onEditError,
                    // so the view sees a single error signal either way.
                    super.onExceptionCallBack(tag, e)
                    mView?.onEditError()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<IndexConfigsBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onEditError()
                }
            })
        }
    }
}
