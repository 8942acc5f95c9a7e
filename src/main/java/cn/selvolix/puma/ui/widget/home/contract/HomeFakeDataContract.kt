/*
 * Holds two one-shot calls: loadData reads the global memory index and gives the result, possibly
 * null, to the view, and clearData sends a DELETE and then reports completion. Only the success
 * paths are overridden, so a failure never reaches the view here.
 */
package cn.selvolix.puma.ui.widget.home.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.home.GlobalMemoryIndex

interface HomeFakeDataContract {

    interface View {
        fun onSuccess(response: GlobalMemoryIndex?)
        fun onClearSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any>)
        abstract fun clearData(params: HashMap<String, Any>)
    }


    class P : Presenter() {
        override fun loadData(params: HashMap<String, Any>) {
            NetManager.getInstance().requestGet(mContext, "/global/getIndexMemory", hashMapOf(), object : CommonResponseCallBack<GlobalMemoryIndex>() {
                override fun onSuccess(tag: Any, response: GlobalMemoryIndex?) {
                    mView?.onSuccess(response)
                }
            })
        }

        override fun clearData(params: HashMap<String, Any>) {
            NetManager.getInstance().requestDelete(mContext, "/global/fakeMemory/clear", hashMapOf(), true, object : CommonResponseCallBack<String>() {
                // The response body is not read; any success counts as cleared.
                override fun onSuccess(tag: Any, response: String?) {
                    mView?.onClearSuccess()
                }
            })
        }
    }
}
