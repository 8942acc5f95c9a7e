/*
 * Screen for adding a progress report to a project task. onCreate marks the operation as ADD and
 * sets the layout. initData then asks the presenter for the task's last progress, which
 * onLastTaskProgress uses to prefill progress and start time. The save button runs intoMenuAdd,
 * which validates the form and hands the base parameter map to the presenter's create.
 * onAddSuccess returns RESULT_OK and closes.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskInfoBean
import cn.selvolix.puma.ui.contract.projectTaskSchedule.contract.ProjectTaskScheduleAddContract
import java.io.Serializable

class ProjectTaskScheduleAddActivity :BaseProjectTaskScheduleActivity<ProjectTaskScheduleAddContract.P>(),ProjectTaskScheduleAddContract.View{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOperateType = Constants.Operate.ADD
        setContent(R.layout.activity_project_task_shedule_add)
    }

    companion object {
        fun newIndexIntent(context: Context?,projectTask :ProjectTaskInfoBean?= null): Intent {
            val intent = Intent(context, ProjectTaskScheduleAddActivity::class.java)
            // The "data" key must match the one BaseProjectTaskScheduleActivity.onCreate reads. A
            // null task is allowed.
            intent.putExtra("data",projectTask as Serializable?)
            return intent
        }
    }

    override fun initView() {
        super.initView()
        title = "进度汇报"
    }

    override fun initData() {
        super.initData()
        // The id is null when no task was passed, and it is forwarded as is.
        mPresenter.getTaskProcess(projectTask?.projectTaskId)
    }

    override fun onLastTaskProgress(response: ProjectScheduleTaskInfoBean?) {
        response?.let {
            // setText runs the base watcher, so a stored progress of 100 or more checks the
            // completion box and shows the end time.
            mEtProcess.setText(it.progress)
            // Prefers the actual start time and falls back to the planned startTime when the
            // actual one is null or empty.
            if(it.actualStartTime.isNullOrEmpty()){
                mivStartTime.date = DateUtil.strToDate(it.startTime)
            }else{
                mivStartTime.date = DateUtil.strToDate(it.actualStartTime)
            }
        }

    }

    override fun onAddSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun initEvent() {
        super.initEvent()
        // The click's index and text are ignored. The click only triggers validation and
        // submission.
        findViewById<ButtonWidget>(R.id.bw_save).setBtCenterClickListener(0, { index, text -> intoMenuAdd() })
    }


    override fun intoMenuAdd() {
        // Only emptiness is checked here. The base watcher already caps the value at 100.
        if(TextUtils.isEmpty(mEtProcess.text)){
            ToastUtil.toast("任务进度不可为空")
            return
        }

        // Stops without submitting when ViewUtil.itemIsIntercept returns true for the start and
        // end items.
        if(ViewUtil.itemIsIntercept(mivStartTime,mivEndTime)) {
            return
        }

        // This resolves to the base class override, so the map carries progress, completion,
        // dates, remark and projectTaskId.
        val paramsMap = super.getParamsMap()
        if (paramsMap == null) {
            return
        }

        mPresenter.create(paramsMap)

    }

}
