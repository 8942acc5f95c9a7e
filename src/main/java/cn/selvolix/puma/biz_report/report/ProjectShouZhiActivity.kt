/*
 * Opens a project income and expense screen as a view pager with three ProjectShouZhiFragment
 * pages: by contract, by profit and by receipts or payments. Pages and tab titles are matched by
 * position, so mTitles and mFragments must stay in the same order.
 */
package cn.selvolix.puma.biz_report.report

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity
import cn.selvolix.commonbiz.ui.adapter.CommonNavigatorAdapter
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.view.ReportChartSwitchView

/**
 * 项目收支统计
 */
class ProjectShouZhiActivity : BaseViewPagerActivity() {
    lateinit var mReportChartSwitchView: ReportChartSwitchView

    companion object {
        /**
         * These keys are passed to each page. ProjectShouZhiDetailActivity also compares against
         * them to choose its title and tabs.
         */
        const val BY_CONTRACT = "byContract"
        const val BY_PROFIT = "byProfit"
        const val BY_SHOU_FU = "byShouFu"
        fun newIndexIntent(context: Context?): Intent {
            return Intent(context, ProjectShouZhiActivity::class.java)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_project_shou_zhi_view_pager_layout

    private val mTitles = listOf("按合同", "按利润", "按收付款")
    var mFragments: MutableList<Fragment> = ArrayList()
    override fun initView() {
        super.initView()
        mReportChartSwitchView = findViewById(R.id.cs_chart_switch)
        setTitle("项目收支")
        mFragments.add(ProjectShouZhiFragment.newInstance(BY_CONTRACT))
        mFragments.add(ProjectShouZhiFragment.newInstance(BY_PROFIT))
        mFragments.add(ProjectShouZhiFragment.newInstance(BY_SHOU_FU))
        initViewPager(mTitles, mFragments, CommonNavigatorAdapter.TYPE_BG_TRANS)
    }
}
