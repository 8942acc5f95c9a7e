/*
 * Contract for the stock-taking check screen, which loads one record, redoes it or fetches it for
 * copying. The view extends ILoadingView, so loadData drives its start, success and failure
 * states. redo and doCopy report only successes. redo is a two-step flow: it first asks the status
 * endpoint whether the record may be redone, and only on an affirmative answer issues the actual
 * redo request with the same parameters.
 */
package cn.selvolix.puma.ui.scm.stocktaking.contract

import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.scm.CanRedo
import cn.selvolix.puma.bean.scm.StockTakingCheckBean
import cn.selvolix.puma.bean.scm.StockTakingCheckCopy

interface StockTakingCheckContract {

    interface View : ILoadingView {
        fun onSuccess(response: StockTakingCheckBean?)
        fun onRedoSuccess(response: StockTakingCheckBean?)
        fun onCopySuccess(response: StockTakingCheckCopy?)
    }

    abstract class Presenter : BaseLoadingPresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any?>?)
        abstract fun redo(params: HashMap<String, Any>)
        abstract fun doCopy(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        private val mParams = hashMapOf<String, Any>()
        /**
         * onLoadStart is signalled before the request goes out. Each of the three overridden
         * outcomes then ends in either onLoadSuccess or onLoadFail, so the loading state is always
         * closed.
         */
        override fun loadData(params: HashMap<String, Any?>?) {
            mView.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking", params, object : CommonResponseCallBack<StockTakingCheckBean>() {
                override fun onSuccess(tag: Any?, response: StockTakingCheckBean?) {
                    // The record is delivered before onLoadSuccess, so the view already holds the
                    // data when its loading state ends.
                    mView.onSuccess(response)
                    mView.onLoadSuccess()
                }

                // API-level failures and transport exceptions both reach the same onLoadFail
                // state, after the base handling has run.
                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StockTakingCheckBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView.onLoadFail()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView.onLoadFail()
                }

            })
        }

        override fun redo(params: HashMap<String, Any>) {
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/status", params, object : CommonResponseCallBack<CanRedo>() {
                override fun onSuccess(tag: Any?, response: CanRedo?) {
                    // TextUtils.equals treats a null response or a null canRedo as not equal to
                    // "1", so a missing answer skips the redo and the view hears nothing. For
                    // example, canRedo "0" stops here, while "1" calls realRedo.
                    if (TextUtils.equals("1", response?.canRedo)) {
                        realRedo(params)
                    }
                }

            })
        }

        override fun doCopy(params: HashMap<String, Any>) {
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/selectForCopy", params, object : CommonResponseCallBack<StockTakingCheckCopy>() {
                override fun onSuccess(tag: Any?, response: StockTakingCheckCopy?) {
                    // Copy data goes straight to the view. There is no loading state here, unlike
                    // loadData.
                    mView?.onCopySuccess(response)
                }

            })
        }

        /**
         * This is the second step of redo and is reached only after the status check passes. It
         * reuses the exact params map that was checked.
         */
        private fun realRedo(params: HashMap<String, Any>) {
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/redo", params, object : CommonResponseCallBack<StockTakingCheckBean>() {
                override fun onSuccess(tag: Any?, response: StockTakingCheckBean?) {
                    mView.onRedoSuccess(response)
                }
            })
        }
    }
}
