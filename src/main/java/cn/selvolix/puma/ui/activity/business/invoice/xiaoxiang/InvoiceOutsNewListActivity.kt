/*
 * Shows three InvoiceKaiPiaoListFragment tabs in a pager. The tabs are built with the arguments
 * "1", "2" and "3" and paired by index with the three titles. setData marks every tab to reload
 * its data when it next resumes.
 */
package cn.selvolix.puma.ui.activity.business.invoice.xiaoxiang

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity
import cn.selvolix.puma.ui.fragment.invoice.InvoiceKaiPiaoListFragment

class InvoiceOutsNewListActivity : BaseViewPagerActivity() {

    /**
     * Order must match mFragments, because title i labels fragment i in initViewPager.
     */
    private val mTitles = listOf("待开票", "待移交", "已开票")
    private var mFragments: MutableList<Fragment> = mutableListOf(
        InvoiceKaiPiaoListFragment.newInstance("1"),
        InvoiceKaiPiaoListFragment.newInstance("2"),
        InvoiceKaiPiaoListFragment.newInstance("3")
    )

    override fun initView() {
        super.initView()
        title = "销项发票"
        initViewPager(mTitles, mFragments)
    }
    /**
     * Looks up each tab through the adapter by index, so it only works after initView has built
     * the pager.
     */
    fun setData() {
        for (i in 0 until mFragments.size) {
            mAdapter.getFragment(i, InvoiceKaiPiaoListFragment::class.java).onResumeLoadData=true
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context?) =
                Intent(context, InvoiceOutsNewListActivity::class.java)

    }
}
