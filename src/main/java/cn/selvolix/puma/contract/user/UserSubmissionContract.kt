/*
 * Sends a user submission as a JSON POST to /main/userSubmission, with the caller deciding whether
 * a progress dialog shows. On success the View gets onSuccess; rejection and thrown errors both
 * call super first and then View.onError, so the View cannot tell them apart. The String reply is
 * discarded, and mView?. drops any result that arrives after the View is detached.
 */
package cn.selvolix.puma.contract.user

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

import java.util.HashMap

interface UserSubmissionContract {
    interface View {

        fun onSuccess()
        fun onError()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun doCommit(params: HashMap<String, Any>, showDialog: Boolean)

    }

    class P : Presenter() {
        override fun doCommit(params: HashMap<String, Any>, showDialog: Boolean) {
            NetManager.getInstance().requestPostJson(
                    mContext, "/main/userSubmission",
                    params, showDialog,
                    object : CommonResponseCallBack<String>() {
                        override fun onSuccess(tag: Any, response: String?) {
                            mView?.onSuccess()
                        }

                        override fun onError(tag: Any, e: Throwable) {
                            super.onError(tag, e)
                            mView?.onError()
                        }

                        override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<String>) {
                            super.onFail(tag, apiException, baseData)
                            mView?.onError()
                        }
                    }
            )
        }
    }
}
