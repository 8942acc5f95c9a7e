/*
 * Edits an existing project task, reusing the form from BaseProjectTaskAddEditActivity. onCreate
 * marks the operation as EDIT and copies bizType and bizId from the "intentBean" extra. initData
 * then asks the presenter for the task by mBizId, and onSuccess(info) fills the form from the
 * reply. The save button checks permission and the required rows, takes the base parameters, adds
 * projectTaskId and calls update. The no-argument onSuccess then returns RESULT_OK and closes the
 * screen.
 */
package cn.selvolix.puma.ui.contract.projectTask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.projectTask.contract.ProjectTaskEditContract
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectTaskFragment

class ProjectTaskEditActivity : BaseProjectTaskAddEditActivity<ProjectTaskEditContract.P>(), ProjectTaskEditContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOperateType = Constants.Operate.EDIT;

        // The safe cast means a missing or mistyped extra leaves mBizType and mBizId unchanged
        // instead of throwing.
        val serializableExtra = intent.getSerializableExtra("intentBean") as? IntentBean
        serializableExtra?.run {
            mBizType = bizType
            mBizId = this.bizId
        }
        setContent(R.layout.activity_task_manager_add_edit)
    }

    override fun initView() {
        super.initView()
        title = "编辑任务"
    }

    override fun initData() {
        super.initData()
        val map = HashMap<String, Any?>()
        // The same "place_holder" key the check screen uses to load a task by id.
        map["place_holder"] = mBizId
        mPresenter.loadData(map)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.miv_pTask -> {
                // A parent task can only be picked inside a project, so the picker is blocked
                // until a project is set.
                if (mivProject?.value == null) {
                    ToastUtil.toast("请先选择项目")
                    return
                }
                val bean = ParamsBean().apply {
                    whareFrom = PickProjectTaskFragment.WhereFrom.EDIT
                    project = mivProject?.value
                    // This task's own id is passed as excludeTaskIds, together with the currently
                    // chosen parent, if any, as the preselected item.
                    excludeTaskIds = this@ProjectTaskEditActivity.mBizId
                    mProjectTaskItem?.run {
                        commonName = taskName
                        commonId = projectTaskId
                    }
                }
                IntentUtil.launch(mActivity, mPickProjectTaskLauncher, IntentUtil.getTransFragmentIntent(mActivity, PickProjectTaskFragment::class.java, bean))
            }
            else -> super.onClick(v)
        }
    }

    override fun initEvent() {
        super.initEvent()
        // 保存
        findViewById<ButtonWidget>(R.id.bw_save).setBtCenterClickListener(0) { _, _ ->
            if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("110"), 3)) {
                return@setBtCenterClickListener
            }

            // Saving stops when itemIsIntercept reports any of the project, name, number or
            // person-in-charge rows.
            if (ViewUtil.itemIsIntercept(mivProject, mivName, mivNo, mivUser)) {
                return@setBtCenterClickListener
            }

            // The base class collects the form fields. Only the id of the task being edited is
            // added here.
            val paramsMap = super.getParamsMap()

            paramsMap["projectTaskId"] = mBizId
            mPresenter.update(paramsMap)
        }
    }

    override fun onSuccess() {
        // RESULT_OK lets the screen that launched this editor see that the save went through.
        setResult(RESULT_OK)
        finish()
    }

    override fun onSuccess(info: ProjectTaskInfoBean?) {
        // Each field below is copied only when the reply is non-null. Fields guarded by let stay
        // at their defaults when their key value is null.
        info?.run {
            // 所属项目
            projectName?.let {
                // The project is set and then disabled, so it cannot be changed while editing. If
                // projectName is null, the project row stays empty and enabled.
                mivProject?.value = Project(it, this.projectId)
                mivProject?.isEnabled = false
            }

            // 名称
            mivName?.setCenterLeftEditString(info.taskName)

            // 编号
            mivNo?.run {
                setBizType(this@ProjectTaskEditActivity.mBizType)
                setValue(info.noSeq, info.projectTaskNo)
            }

            // 上级任务
            info.pid?.let {
                // The parent is stored in mProjectTaskItem, which the parent-task picker later
                // reads as its preselection.
                mProjectTaskItem = ProjectTaskItemBean(info.pname, info.pid)
                mivPTask.centerLeftTextString = mProjectTaskItem?.taskName
            }

            // 开始结束时间
            mTimeLimitView.setStartEndTime(info.startTime, info.endTime)

            // 计划工时
            mivPlanTime.centerLeftTextString = info.laborHour

            // 负责人
            info.userId?.let {
                // mStaff is only replaced when userId is present.
                mStaff = Staff(info.userName, info.userId)
                mivUser.centerLeftTextString = mStaff.userName
            }

            // 相关人
            info.participant?.let {
                // The related users are set only when participant ids exist, and the row text
                // shows their names.
                setRelatedUsers(info.participantName, info.participant)
                mivParticipants.centerLeftTextString = info.participantName
            }

            // 备注
            mivRemark?.setValue(info.remark)

            // 附件
            addAttachments(info.attachmentList)
        }
    }

    companion object {
        fun newIndexIntent(context: Context?, intentBean: IntentBean): Intent {
            val intent = Intent(context, ProjectTaskEditActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }


}
