/*
 * Opens the project task list. The shell activity shows the fragment from getFragment, created
 * with a ParamsBean starting at page 1, and newInstance builds a launch intent with no extras.
 */
package cn.selvolix.puma.ui.contract.projectTask

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity

class ProjectTaskListActivity : BaseShellContentActivity() {
    override fun initView() {
        super.initView()
        title = "任务管理"
    }

    override fun getFragment(): Fragment {
        return ProjectTaskListFragment.newInstance(ParamsBean().setPage(1))
    }

    companion object {
        fun newInstance(context: Context?): Intent {
            return Intent(context, ProjectTaskListActivity::class.java)
        }
    }
}
