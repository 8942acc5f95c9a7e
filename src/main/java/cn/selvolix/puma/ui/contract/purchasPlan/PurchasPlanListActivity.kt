/*
 * Lists purchase plans in four tabs, each with its own PurchasPlanListFragment, on top of
 * BaseViewPagerActivity. newInstance builds the Intent that launches the screen. setData flags
 * every fragment already created so that it reloads on its next resume.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.content.Context
import android.content.Intent
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity

class PurchasPlanListActivity : BaseViewPagerActivity(){
    companion object {
        fun newInstance(context: Context): Intent {
            return Intent(context, PurchasPlanListActivity::class.java)
        }
    }

     private var mTitles: List<String> = listOf("全部", "待审批" , "待采购" , "已采购")
     /**
      * Fragment i gets page i + 1, matching the title at the same index, so the two lists must
      * keep the same order and length.
      */
     private var mFragments: List<PurchasPlanListFragment> =
            listOf(PurchasPlanListFragment.newInstance(ParamsBean().setPage(1)),
                    PurchasPlanListFragment.newInstance(ParamsBean().setPage(2)),
                    PurchasPlanListFragment.newInstance(ParamsBean().setPage(3)),
                    PurchasPlanListFragment.newInstance(ParamsBean().setPage(4)))

    override fun initView() {
        super.initView()
        setTitle("采购计划")
        initViewPager(mTitles, mFragments)

    }

    fun setData() {
        mFragments.indices
                .forEach { i ->
                    if (mAdapter.getFragment(i, PurchasPlanListFragment::class.java) != null)
                        // Fragments the adapter has not yet created are skipped.
                        mAdapter.getFragment(i, PurchasPlanListFragment::class.java).onResumeLoadData = true
                }
    }
}
