/*
 * Fetches one assembly record for viewing and asks the server for a redo of it, keyed by the bizId
 * in an IntentBean. getDetail drives the loading view through start, success or fail around a GET
 * to "/scm/assembly". redo calls "/scm/assembly/redo" without any loading state and passes the
 * result to toRedo. Both requests do nothing when intentBean is null.
 */
package cn.selvolix.puma.ui.scm.combinesplit.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.scm.StockAssemblySplitCheckBean

interface StockAssemblyCheckContract {
    abstract class Presenter : BaseLoadingPresenter<View>() {
        abstract fun getDetail(intentBean: IntentBean?)
        abstract fun redo(intentBean: IntentBean?)
    }

    interface View : ILoadingView {
        fun onGetSuccess(response: StockAssemblySplitCheckBean)
        fun toRedo(response: StockAssemblySplitCheckBean?)
    }

    class P : Presenter() {
        override fun getDetail(intentBean: IntentBean?) {
            // onLoadStart fires before the null check, so a null intentBean leaves the view
            // loading with no later callback.
            mView?.onLoadStart()

            intentBean?.run {
                val map = HashMap<String, Any>()
                // bizId is sent under the key "place_holder".
                map["place_holder"] = bizId
                NetManager.getInstance().requestGet(mContext, "/scm/assembly", map, object : CommonResponseCallBack<StockAssemblySplitCheckBean>() {
                    // onResponse receives the whole BaseData wrapper. onLoadSuccess fires whenever
                    // it runs, even when response or returnData is null and onGetSuccess is
                    // skipped.
                    override fun onResponse(tag: Any?, response: BaseData<StockAssemblySplitCheckBean>?) {
                        response?.run {
                            returnData?.run {
                                mView?.onGetSuccess(this)
                            }
                        }

                        mView?.onLoadSuccess()
                    }

                    override fun onError(tag: Any?, e: Throwable?) {
                        super.onError(tag, e)
                        // onError and onExceptionCallBack both end the load with onLoadFail after
                        // the base handling.
                        mView?.onLoadFail()
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onLoadFail()
                    }
                })
            }
        }

        /**
         * Only success reaches the view here, through toRedo, and the bean passed may be null.
         */
        override fun redo(intentBean: IntentBean?) {
            intentBean?.run {
                val map = HashMap<String, Any>()
                map["place_holder"] = bizId
                NetManager.getInstance().requestGet(mContext, "/scm/assembly/redo", map, object : CommonResponseCallBack<StockAssemblySplitCheckBean>() {
                    override fun onSuccess(tag: Any?, response: StockAssemblySplitCheckBean?) {
                        super.onSuccess(tag, response)
                        mView?.toRedo(response)
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
            }
        }
    }
}
