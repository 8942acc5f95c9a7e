/*
 * Shows invoice applications in a tabbed pager whose titles pair by position with list fragments,
 * each created with its own argument. initView sets the title and hands both lists to the base
 * pager. setData flags every page to reload its data on resume.
 */
package cn.selvolix.puma.ui.activity.business.invoice.apply

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity
import cn.selvolix.puma.ui.fragment.invoice.InvoiceApplyListFragment

class InvoiceApplyListActivity : BaseViewPagerActivity() {

    /**
     * Must match mFragments in length and order.
     */
    private val mTitles: List<String> = listOf("全部", "待审核", "待开票", "已完成")
    private var mFragments: MutableList<Fragment> = mutableListOf(
            InvoiceApplyListFragment.newInstance("1"),
            InvoiceApplyListFragment.newInstance("2"),
            InvoiceApplyListFragment.newInstance("3"),
            InvoiceApplyListFragment.newInstance("5"))

    override fun initView() {
        super.initView()

        this.title = "开票申请"

        initViewPager(mTitles, mFragments)
    }

    /**
     * Looks each page up through the adapter by index from mFragments, so the adapter must hold
     * every fragment.
     */
    fun setData() {
        for (index in mFragments.indices) {
            mAdapter.getFragment(index, InvoiceApplyListFragment::class.java).onResumeLoadData = true
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context): Intent {
            return Intent(context, InvoiceApplyListActivity::class.java)
        }
    }
}
