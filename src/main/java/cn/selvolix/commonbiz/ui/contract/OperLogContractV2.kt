/*
 * Declares the view callback and presenter for loading operation logs with a GET to
 * /v2/workflow/bizOperLog. The presenter sends the caller's params unchanged and hands the
 * response's returnData to the view.
 */
package cn.selvolix.commonbiz.ui.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.common.OperLogListV2
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import java.util.HashMap

interface OperLogContractV2 {

    interface View {
        fun onGetgetOperLogSuccess(response: OperLogListV2?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getOperLog(params:HashMap<String,Any>?)
    }

    class P : Presenter() {
        override fun getOperLog(params:HashMap<String,Any>?) {
            NetManager.getInstance()
                    .requestGet(mContext,"/v2/workflow/bizOperLog",params,object : CommonResponseCallBack<OperLogListV2>(){
                        override fun onResponse(tag: Any?, response: BaseData<OperLogListV2>?) {
                            // A null response or null returnData reaches the view as null.
                            mView!!.onGetgetOperLogSuccess(response?.returnData)
                        }

                        // Errors get only the base callback's handling, so the view is not told of
                        // a failure.
                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                        }
                    })
        }

    }

}
