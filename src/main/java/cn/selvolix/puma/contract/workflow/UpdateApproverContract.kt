/*
 * Sends a JSON POST that swaps an original approver for a new one for a given role type, and tells
 * the view only when it succeeds. No failure or exception handler is overridden, so failures never
 * reach the view.
 */
package cn.selvolix.puma.contract.workflow

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

class UpdateApproverContract {
    interface View {
        fun onSuccess()
    }

    abstract class Presenter() : BasePresenter<UpdateApproverContract.View>() {
        abstract fun updateApprover(
            originalApprover: String?,
            newApprover: String?,
            roleType: String?
        )
    }

    class P : Presenter() {
        override fun updateApprover(
            originalApprover: String?,
            newApprover: String?,
            roleType: String?
        ) {
            // The three arguments go in unchanged, nulls included, under keys that match the
            // parameter names.
            val map = HashMap<String, Any?>()
            map["originalApprover"] = originalApprover
            map["newApprover"] = newApprover
            map["roleType"] = roleType
            NetManager.getInstance().requestPostJson(
                mContext,
                "/workflow/advanced/updateApprover",
                map,
                true,
                object : CommonResponseCallBack<String>() {
                    // The response string is ignored, and the view gets only a bare success
                    // signal.
                    override fun onSuccess(tag: Any?, response: String?) {
                        mView?.onSuccess()
                    }
                }
            )
        }
    }
}
