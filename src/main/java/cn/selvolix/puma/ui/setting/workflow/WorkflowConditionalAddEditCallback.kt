/*
 * Passes each activity result to the static
 * WorkflowConditionalAddEditActivity.onConditionalResult, together with the activity and six
 * captured Ref.ObjectRef cells: four lists of WorkflowConditionalItem, a String and a Double.
 * Because the cells themselves are handed over rather than their current values, anything the
 * handler stores in them is seen by every other holder of the same cells.
 */
package cn.selvolix.puma.ui.setting.workflow

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import kotlin.jvm.internal.Ref

/**
 * Forwards an activity result together with the captured references to [WorkflowConditionalAddEditActivity].
 */
class WorkflowConditionalAddEditCallback(
    @JvmField val firstRef: Ref.ObjectRef<ArrayList<WorkflowConditionalItem>?>,
    @JvmField val secondRef: Ref.ObjectRef<ArrayList<WorkflowConditionalItem>?>,
    @JvmField val thirdRef: Ref.ObjectRef<ArrayList<WorkflowConditionalItem>?>,
    @JvmField val fourthRef: Ref.ObjectRef<ArrayList<WorkflowConditionalItem>?>,
    @JvmField val fifthRef: Ref.ObjectRef<String?>,
    @JvmField val sixthRef: Ref.ObjectRef<Double?>,
    @JvmField val activity: WorkflowConditionalAddEditActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Argument order must match the handler's parameter order, with the result last.
        WorkflowConditionalAddEditActivity.onConditionalResult(
            firstRef,
            secondRef,
            thirdRef,
            fourthRef,
            fifthRef,
            sixthRef,
            activity,
            result
        )
    }
}
