/*
 * Manages the list of steps in a fixed workflow. addEditItem packs the position, step, branch and
 * operation into a ParamsBean and starts WorkflowFixedAddEditActivity through the caller's
 * launcher. onEditItem and onAddItem read the ParamsBean back from the "paramsBean" extra of the
 * result and pass its position and step to the view. Deleting asks for confirmation and tells the
 * view which position to drop only after the server succeeds.
 */
package cn.selvolix.puma.contract.setting.workflow

import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Branch
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.setting.workflow.WorkflowFixedAddEditActivity

class WorkflowFixedAddListContracts {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun addEditItem(
            operateType: Int,
            pos: Int,
            workflowDefineId: String?,
            branch: Branch?,
            workflowStep: WorkflowStep?,
            launcher: ActivityResultLauncher<Intent>?
        )

        abstract fun deleteItem(pos: Int, bean: WorkflowStep)
        abstract fun onEditItem(result: ActivityResult?)
        abstract fun onAddItem(result: ActivityResult?)
    }

    interface View {
        fun editItem(pos: Int, bean: WorkflowStep)
        fun deleteItem(pos: Int)
        fun addItem(pos: Int, bean: WorkflowStep)
    }

    class P : Presenter() {

        override fun deleteItem(pos: Int, bean: WorkflowStep) {
            // The request is sent only from the confirm handler, so dismissing the dialog leaves
            // the list unchanged.
            DialogUtil.showTwo(
                mContext,
                mContext.getString(R.string.tips),
                mContext.getString(R.string.delete_confirm)) { di, i ->
                val map = HashMap<String, Any>()
                // The step id is sent under the "place_holder" key.
                map["place_holder"] = bean.workflowStepId
                NetManager.getInstance().requestDelete<WorkflowStep>(mContext, "/v2/workflow/step", map, true,
                    object : CommonResponseCallBack<WorkflowStep>() {
                        override fun onSuccess(tag: Any?, response: WorkflowStep?) {
                            mView?.deleteItem(pos)
                        }
                    })
            }
        }

        override fun addEditItem(
            operateType: Int,
            pos: Int,
            workflowDefineId: String?,
            branch: Branch?,
            workflowStep: WorkflowStep?,
            launcher: ActivityResultLauncher<Intent>?
        ) {
            // Both values are written into the step below; if either is missing, a toast is shown
            // and nothing is launched.
            if (workflowDefineId.isNullOrEmpty() || branch == null) {
                ToastUtil.toast("请联系客服")
                return
            }
            // Negative positions are clamped, so -1 becomes 0 while 3 stays 3.
            val pPos = if (pos < 0) 0 else pos

            // A step passed in is changed in place, so the caller's own object gets the new
            // branchId and workflowDefineId; a new step is made only when none is given.
            val step = workflowStep ?: WorkflowStep()
            step.branchId = branch.branchId
            step.workflowDefineId = workflowDefineId
            val bean = ParamsBean()
            bean.pos = pPos
            bean.workflowStep = step
            bean.branch = branch
            bean.operateType = operateType
            val intent = WorkflowFixedAddEditActivity.newInstance(mContext, bean)
            // With a null launcher the intent is built but never started.
            launcher?.launch(intent)
        }

        override fun onEditItem(result: ActivityResult?) {
            val intent = result?.data
            if (intent != null) {
                // The result intent must carry a ParamsBean under "paramsBean"; if the extra is
                // missing, this cast throws.
                val bean = intent.getSerializableExtra("paramsBean") as ParamsBean
                val workflowStep = bean.workflowStep
                val pos = bean.pos
                // pos is whatever the returned ParamsBean carries, which is the clamped value set
                // in addEditItem unless the activity changed it.
                mView?.editItem(pos, workflowStep)
            }
        }

        override fun onAddItem(result: ActivityResult?) {
            val intent = result?.data
            // A cancelled or empty result has no data intent, so nothing is added.
            if (intent != null) {
                val bean = intent.getSerializableExtra("paramsBean") as ParamsBean
                val workflowStep = bean.workflowStep
                val pos = bean.pos
                mView?.addItem(pos, workflowStep)
            }
        }
    }
}
