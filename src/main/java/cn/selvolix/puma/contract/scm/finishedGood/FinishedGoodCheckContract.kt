/*
 * Loads a finished-good check record and lets the user redo it. loadData drives the loading-view
 * lifecycle: onLoadStart before the request, then either the data followed by onLoadSuccess or
 * onLoadFail after the base failure handling. redo shows a loading text instead, reports only
 * success through onRedoSuccess, and leaves failures to the base handlers. Every callback
 * dereferences mView with !!, so the view must still be attached when a response arrives or a
 * NullPointerException is thrown.
 */
package cn.selvolix.puma.contract.scm.finishedGood

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.finishedGood.FinishedGoodCheckBean

import java.util.HashMap

interface FinishedGoodCheckContract {
    abstract class Presenter:BaseLoadingPresenter<View>(){
        abstract fun loadData(params:HashMap<String,Any?>)

        abstract fun redo(bizId:String)
    }

    interface View:ILoadingView{
        fun onSuccess(response: FinishedGoodCheckBean?)

        fun onRedoSuccess(response: FinishedGoodCheckBean?)
    }

    class P:Presenter(){
        override fun loadData(params: HashMap<String, Any?>) {
            // Starting the loading state first means every outcome below ends it with either
            // onLoadSuccess or onLoadFail.
            mView!!.onLoadStart()
            NetManager.getInstance()
                    .requestGet(mContext,"/manufactory/finishedGood",params,object : CommonResponseCallBack<FinishedGoodCheckBean>(){
                        override fun onSuccess(tag: Any, response: FinishedGoodCheckBean?) {
                            // The view receives the data before the loading state is cleared, so
                            // the content is present when the loading indicator is dismissed.
                            mView!!.onSuccess(response)
                            mView!!.onLoadSuccess()
                        }

                        // A business failure runs the base handling first and then takes the view
                        // out of its loading state.
                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<FinishedGoodCheckBean>?) {
                            super.onFail(tag, apiException, baseData)
                            mView!!.onLoadFail()
                        }

                        // Transport or parsing exceptions end the loading state the same way as
                        // business failures.
                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView!!.onLoadFail()
                        }
                    })
        }

        override fun redo(bizId: String) {
            // The bizId is sent as a request parameter under the key place_holder; no other
            // parameter is added.
            val map: HashMap<String, Any?> = hashMapOf()
            map["place_holder"]=bizId
            NetManager.getInstance()
                    .requestGet(mContext,"/scm/adjustCostIn/redo",map,getString(R.string.loading),object : CommonResponseCallBack<FinishedGoodCheckBean>(){
                        override fun onSuccess(tag: Any, response: FinishedGoodCheckBean?) {
                            mView!!.onRedoSuccess(response)
                        }

                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<FinishedGoodCheckBean>?) {
                            super.onFail(tag, apiException, baseData)
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                        }
                    })
        }
    }
}
