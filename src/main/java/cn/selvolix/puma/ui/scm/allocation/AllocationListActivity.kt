/*
 * Shows the stock allocation lists as five tabs in a view pager, each tab an
 * AllocationListFragment whose ParamsBean page is one of the companion constants, and marks every
 * tab to reload when setData runs.
 */
package cn.selvolix.puma.ui.scm.allocation

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.support.listener.UpdateLoadFlag
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity

/**
 * 库存调拨入口界面
 */
class AllocationListActivity : BaseViewPagerActivity(), UpdateLoadFlag {

    lateinit var mFragments: List<Fragment>

    companion object {
        fun newIndexIntent(context: Context?): Intent {
            return Intent(context, AllocationListActivity::class.java)
        }

        // Page codes passed to each fragment through ParamsBean; AllocationListFragment switches
        // on them to pick its status filter, and value 1 also skips the top decoration.
        const val ALL = 1
        const val DSP = 2
        const val DCK = 3
        const val DRK = 4
        const val YRK = 5
    }

    override fun initView() {
        super.initView()
        setTitle("库存调拨")
        // Titles are matched to fragments by position, so both lists must keep the same order.
        val mTitles = listOf("全部", "待审批", "待出库", "待入库", "已入库")
        mFragments = arrayListOf<Fragment>().apply {
            add(AllocationListFragment.newInstance(ParamsBean().setPage(ALL)))
            add(AllocationListFragment.newInstance(ParamsBean().setPage(DSP)))
            add(AllocationListFragment.newInstance(ParamsBean().setPage(DCK)))
            add(AllocationListFragment.newInstance(ParamsBean().setPage(DRK)))
            add(AllocationListFragment.newInstance(ParamsBean().setPage(YRK)))
        }
        initViewPager(mTitles, mFragments)
    }

    override fun setData() {
        for (i in mFragments.indices) {
            mAdapter.getFragment(i, AllocationListFragment::class.java)?.onResumeLoadData = true
        }
    }

}
