/*
 * Creates a new project task, building on a base activity that is shared with editing. onCreate
 * puts the screen into add mode and sets the business type before it inflates the layout. initData
 * can lock the project field to a project passed in the intent, sets the plan time from the
 * time-limit view, and fills in the current user as the responsible person once the department
 * lookup returns. The save button checks the required fields and then calls the presenter's create
 * method with getParamsMap. onAddSuccess returns RESULT_OK to the caller and closes the screen.
 */
package cn.selvolix.puma.ui.contract.projectTask

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.CommonDataHelper
import cn.selvolix.puma.ui.contract.projectTask.contract.ProjectTaskAddContract
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectTaskFragment

class ProjectTaskAddActivity : BaseProjectTaskAddEditActivity<ProjectTaskAddContract.P>(), ProjectTaskAddContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOperateType = Constants.Operate.ADD
        mBizType = "213"
        setContent(R.layout.activity_task_manager_add_edit)
    }

    override fun initView() {
        super.initView()
        setTitle("新增任务")
    }

    override fun initData() {
        super.initData()
        // The as? cast gives null when the extra is missing or is not a Project, which leaves the
        // project field editable.
        val project = intent.getSerializableExtra("data") as? Project
        project?.let {
            mivProject?.value = it
            // A project passed in by the caller cannot be changed here.
            mivProject?.isEnabled = false
        }
        updatePlanTime(mTimeLimitView.startDate, mTimeLimitView.endDate)
        CommonDataHelper.getInstance().getUserDept(mActivity, UserInfo.getInstance().userId) { department: Department?, staff: Staff?, s: String? ->
            mStaff = staff
            staff?.run {
                mivUser?.setCenterLeftTextString(realName)
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ButtonWidget>(R.id.bw_save).setBtCenterClickListener(0) { position: Int, v: View? ->
            if (ViewUtil.itemIsIntercept(mivProject, mivName, mivNo, mivUser)) return@setBtCenterClickListener
            mPresenter.create(getParamsMap())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.miv_pTask -> {
                //母任务
                if (mivProject?.value == null) {
                    ToastUtil.toast("请先选择项目")
                    return
                }
                val bean = ParamsBean()
                bean.whareFrom = PickProjectTaskFragment.WhereFrom.ADD
                bean.project = mivProject?.value
                // The current parent task's name and id are passed so the picker receives the
                // existing selection.
                mProjectTaskItem?.run {
                    bean.commonName = taskName
                    bean.commonId = projectTaskId
                }
                IntentUtil.launch(mActivity, mPickProjectTaskLauncher, IntentUtil.getTransFragmentIntent(mActivity, PickProjectTaskFragment::class.java, bean))
            }
            else -> super.onClick(v)
        }
    }

    companion object {
        fun newIndexIntent(context: Context?, project: Project? = null): Intent {
            val intent = Intent(context, ProjectTaskAddActivity::class.java)
            // With the default argument, a null extra is stored, and initData then leaves the
            // project field open.
            intent.putExtra("data", project)
            return intent
        }
    }

    override fun onAddSuccess() {
        // RESULT_OK tells the launching screen that a task was created.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
