/*
 * Saves one workflow step. An edit sends a PUT and any other operation sends a POST, both as JSON
 * to the same step path with the same params, and both pass the step returned by the server to
 * onSaveSuccess. Only success is handled; failures go to the base callback, and the view hears
 * nothing.
 */
package cn.selvolix.puma.contract.setting.workflow

import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.support.Constants

class WorkflowFixedAddEditContracts {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun save(operateType: Int, params: HashMap<String, Any?>)
    }

    interface View {
        fun onSaveSuccess(response: WorkflowStep?)
    }

    class P : Presenter() {

        override fun save(operateType: Int, params: HashMap<String, Any?>) {
            // operateType 1 edits an existing step, anything else creates one
            if (operateType == Constants.Operate.EDIT) {
                // The only difference between the two branches is the HTTP verb; the path, params
                // and callback are the same.
                NetManager.getInstance().requestPutJson<WorkflowStep>(mContext, "/v2/workflow/step", params, true,
                    object : CommonResponseCallBack<WorkflowStep>() {
                        override fun onSuccess(tag: Any?, response: WorkflowStep?) {
                            // The safe call skips the callback if the view has been detached by
                            // the time the save returns.
                            mView?.onSaveSuccess(response)
                        }
                    })
            } else {
                NetManager.getInstance().requestPostJson<WorkflowStep>(mContext, "/v2/workflow/step", params, true,
                    object : CommonResponseCallBack<WorkflowStep>() {
                        override fun onSuccess(tag: Any?, response: WorkflowStep?) {
                            mView?.onSaveSuccess(response)
                        }
                    })
            }
        }
    }
}
