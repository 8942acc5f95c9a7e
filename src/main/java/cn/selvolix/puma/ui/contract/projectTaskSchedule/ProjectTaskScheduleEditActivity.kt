/*
 * Lets the user submit an updated progress report for a project task. The activity marks itself as
 * an edit and asks the presenter for the task's latest report in initData. onLastTaskProgress
 * fills the form from that report and keeps it in itemBean. Saving checks the form, builds params
 * through getParamsMap, adds the kept report's projectScheduleId and calls update. onAddSuccess
 * then returns RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskInfoBean
import cn.selvolix.puma.ui.contract.projectTaskSchedule.contract.ProjectTaskScheduleEditContract

/**
 * Description: 项目管理-进度汇报-编辑
 */
class ProjectTaskScheduleEditActivity :
    BaseProjectTaskScheduleActivity<ProjectTaskScheduleEditContract.P>(),
    ProjectTaskScheduleEditContract.View {

    /**
     * Report from onLastTaskProgress; its projectScheduleId tells update which report to change,
     * and it stays null until that answer arrives.
     */
    var itemBean: ProjectScheduleTaskInfoBean? = null

    companion object {
        fun newIndexIntent(
            context: Context?,
            projectTask: ProjectTaskInfoBean? = null
        ): Intent {
            val intent =
                Intent(context, ProjectTaskScheduleEditActivity::class.java)
            // The task goes into the intent under the key "data".
            intent.putExtra("data", projectTask)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContent, so the edit mode is already in place when the layout is set.
        mOperateType = Constants.Operate.EDIT
        setContent(R.layout.activity_project_task_shedule_add)
    }

    override fun initView() {
        super.initView()
        setTitle("进度汇报")
    }

    override fun initData() {
        super.initData()
        mPresenter.getTaskProcess(projectTask?.projectTaskId)
    }

    override fun onLastTaskProgress(response: ProjectScheduleTaskInfoBean?) {
        this.itemBean = response
        response?.apply {
            mEtProcess.setText(progress)
            // The start date prefers the actual start: with actualStartTime empty and startTime
            // set, startTime is used.
            if (actualStartTime.isNullOrEmpty()) {
                mivStartTime.date = DateUtil.strToDate(startTime)
            } else mivStartTime.date = DateUtil.strToDate(actualStartTime)
            addAttachments(response.attachmentList)
            mivRemark.setCenterLeftEditString(remark)
        }
    }

    override fun onAddSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ButtonWidget>(R.id.bw_save)
            .setBtCenterClickListener(
                0
            ) { index: Int, view: View? -> intoMenuAdd() }
    }

    /**
     * Each check stops the save with no request: empty progress, a block from itemIsIntercept on
     * the two dates, or a null params map.
     */
    override fun intoMenuAdd() {
        if (TextUtils.isEmpty(mEtProcess.text)) {
            ToastUtil.toast("任务进度不可为空")
            return
        }
        if (ViewUtil.itemIsIntercept(
                mivStartTime,
                mivEndTime
            )
        ) return

        val params = getParamsMap() ?: return
        params["projectScheduleId"] = itemBean?.projectScheduleId
        mPresenter.update(params)
    }
}
