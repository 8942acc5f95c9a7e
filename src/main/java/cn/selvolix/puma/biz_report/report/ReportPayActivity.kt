/*
 * Shows the receivable or payable aging report as five tabs, each a ReportPayFragment for one age
 * bucket. newIndexIntent stores "rpType", and initView reads it to choose the title. initView also
 * passes the type to every fragment together with the bucket index "0" to "4".
 */
package cn.selvolix.puma.biz_report.report

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity
import cn.selvolix.commonbiz.ui.adapter.CommonNavigatorAdapter

class ReportPayActivity : BaseViewPagerActivity() {

    var mType: String? = null
    /**
     * Matched to the fragments added in initView by position, so both lists must stay in the same
     * order.
     */
    val mTitles = listOf("全部", "1月内", "1-3月", "3-6月", "6月以上")
    var mFragments: MutableList<Fragment> = ArrayList()


    override fun initView() {
        super.initView()
        mType = intent.getStringExtra("rpType")
        // Any other rpType leaves the title unset, but all five tabs are still built with that
        // type.
        if (mType == "1") {
            setTitle("应收账龄表")
        } else if (mType == "2") {
            setTitle("应付账龄表")
        }
        mFragments.add(ReportPayFragment.newInstance(mType, "0"))
        mFragments.add(ReportPayFragment.newInstance(mType, "1"))
        mFragments.add(ReportPayFragment.newInstance(mType, "2"))
        mFragments.add(ReportPayFragment.newInstance(mType, "3"))
        mFragments.add(ReportPayFragment.newInstance(mType, "4"))
        initViewPager(mTitles, mFragments, CommonNavigatorAdapter.TYPE_BG_TRANS)
    }

    companion object {
        fun newIndexIntent(context: Context?, rpType: String?): Intent {
            val intent = Intent(context, ReportPayActivity::class.java)
            intent.putExtra("rpType", rpType)
            return intent
        }
    }
}
