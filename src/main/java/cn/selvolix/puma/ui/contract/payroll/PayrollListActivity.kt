/*
 * Shows payroll lists in four pager tabs, and each tab title is paired by index with a
 * PayrollListFragment built for pages 1 to 4. setData marks every fragment so that it loads its
 * data again.
 */
package cn.selvolix.puma.ui.contract.payroll

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity

class PayrollListActivity : BaseViewPagerActivity() {
    /**
     * The order matters because each title is matched by position with the fragment in the same
     * slot below.
     */
    private val mTitles = listOf("全部", "待审批", "待发放", "已完成")
    private var mFragments = mutableListOf<Fragment>(
            PayrollListFragment.newInstance(ParamsBean().setPage(1)),
            PayrollListFragment.newInstance(ParamsBean().setPage(2)),
            PayrollListFragment.newInstance(ParamsBean().setPage(3)),
            PayrollListFragment.newInstance(ParamsBean().setPage(4))
    )

    companion object {
        @JvmStatic
        fun newInstance(context: Context?): Intent {
            return Intent(context, PayrollListActivity::class.java)
        }
    }

    override fun initView() {
        super.initView()
        setTitle("工资表")
        initViewPager(mTitles, mFragments)
    }

    fun setData() {
        // Goes through every fragment index and sets onResumeLoadData on the fragment the adapter
        // holds at that position.
        for (i in 0..(mFragments.size - 1)) {
            mAdapter.getFragment(i, PayrollListFragment::class.java).onResumeLoadData = true
        }

    }
}
