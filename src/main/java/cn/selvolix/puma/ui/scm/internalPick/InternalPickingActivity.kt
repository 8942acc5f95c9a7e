/*
 * Shows internal pick records in five pager tabs. Each tab holds a fragment created with its own
 * code, "1" through "5". setData flags every fragment that already exists so it reloads its data
 * when it resumes.
 */
package cn.selvolix.puma.ui.scm.internalPick

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.support.listener.UpdateLoadFlag
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity
import cn.selvolix.commonbiz.ui.adapter.CommonNavigatorAdapter

class InternalPickingActivity : BaseViewPagerActivity(), UpdateLoadFlag {

    /**
     * The order of these titles matches the order of the fragments added in initView.
     */
    private val mTitles = listOf("全部", "待审批", "待出/入库", "已出/入库", "停止出/入库")
    private val mFragments = ArrayList<Fragment>()

    companion object {
        fun newInstance(context: Context?): Intent {
            return Intent(context, InternalPickingActivity::class.java)
        }
    }

    override fun initView() {
        super.initView()
        title = "内部领料"
        mFragments.add(InternalPickingFragment.newInstance("1"))
        mFragments.add(InternalPickingFragment.newInstance("2"))
        mFragments.add(InternalPickingFragment.newInstance("3"))
        mFragments.add(InternalPickingFragment.newInstance("4"))
        mFragments.add(InternalPickingFragment.newInstance("5"))
        initViewPager(mTitles, mFragments, CommonNavigatorAdapter.TYPE_BG_WHITE, false)
    }

    override fun setData() {
        // Fragments the adapter has not created yet return null and are skipped.
        for (i in 0..mFragments.size - 1) {
            if (mAdapter.getFragment(i, InternalPickingFragment::class.java) != null) {
                mAdapter.getFragment(i, InternalPickingFragment::class.java).onResumeLoadData = true
            }
        }
    }


}
