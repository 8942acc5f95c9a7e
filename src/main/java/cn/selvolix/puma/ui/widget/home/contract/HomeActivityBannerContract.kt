/*
 * Wraps the banner's two network calls, loading the stored index memory and clearing it through a
 * DELETE request, and reports each success to the attached view. Only success callbacks are
 * overridden, so failures go to the base callback and never reach the view.
 */
package cn.selvolix.puma.ui.widget.home.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.home.GlobalMemoryIndex

interface HomeActivityBannerContract {

    interface View {
        fun onSuccess(memory: GlobalMemoryIndex?)
        fun onClearSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any?>)
        abstract fun clearData(params: HashMap<String, Any?>)
    }

    class P : Presenter() {

        /**
         * Fetches the index memory and passes the response on unchanged, including null. The
         * mView?. call drops the result if no view is attached.
         */
        override fun loadData(params: HashMap<String, Any?>) {
            NetManager.getInstance().requestGet(
                mContext,
                "/global/getIndexMemory",
                HashMap(),
                object : CommonResponseCallBack<GlobalMemoryIndex>() {
                    override fun onSuccess(tag: Any, response: GlobalMemoryIndex?) {
                        mView?.onSuccess(response)
                    }
                })
        }

        /**
         * On success only the view's clear callback fires; the returned string is not used.
         */
        override fun clearData(params: HashMap<String, Any?>) {
            NetManager.getInstance().requestDelete(
                mContext,
                "/global/fakeMemory/clear",
                HashMap(),
                true,
                object : CommonResponseCallBack<String>() {
                    override fun onSuccess(tag: Any, response: String?) {
                        mView?.onClearSuccess()
                    }
                })
        }

    }

}
