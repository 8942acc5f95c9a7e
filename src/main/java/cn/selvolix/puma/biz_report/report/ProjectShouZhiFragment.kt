/*
 * Shows a paged list of per-project figures for one report type and switches it between a bar view
 * (the list inside the refresh layout) and a pie view, following a chart-switch view owned by the
 * host activity. The type arrives through the fragment arguments, is handed to the presenter in
 * initView, and becomes the "fromType" request parameter in loadData, along with "graphType" taken
 * from the current chart type. The presenter's onSuccess feeds the list, the pie and the adapter
 * totals from one response. Tapping a row opens a detail screen, and an OK result from it
 * refreshes this list and also marks the host activity's result as OK.
 */
package cn.selvolix.puma.biz_report.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.adapter.ProjectShouZhiAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.bean.ProjectShouZhiBean
import cn.selvolix.puma.biz_report.report.contract.ProjectShouZhiContract
import cn.selvolix.puma.biz_report.report.view.ReportChartSwitchView
import cn.selvolix.puma.biz_report.report.view.ReportPieView
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.data.PieEntry

class ProjectShouZhiFragment : BaseSearchListFragment<ProjectShouZhiContract.P, ListBean>(), ProjectShouZhiContract.View {

    companion object {
        /**
         * Create the fragment through this factory: onCreate reads "type" back with !!, and mType
         * stays uninitialized if there are no arguments, so the first access in initView would
         * throw.
         */
        fun newInstance(type: String): ProjectShouZhiFragment {
            return ProjectShouZhiFragment().apply {
                val bundle = Bundle()
                bundle.putString("type", type)
                arguments = bundle
            }
        }
    }

    /**
     * Only "byProfit", "byShouFu" and "byContract" set a fromType in loadData; any other value
     * sends no fromType.
     */
    lateinit var mType: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mType = it.getString("type")!!
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.report_fragment_project_shou_zhi
    }

    override fun initView(view: View) {
        super.initView(view)
        mPresenter.setType(mType)
        mReportPieView = findViewById<ReportPieView>(R.id.report_pie_view)
        mReportPieView.setLimitedDataSize(true)
        mReportPieView.setProfitTitleVisibility(View.VISIBLE)

        mDsv = findViewById(R.id.date_select_view)
        mLoadingLayout.setEmptyText("")
        mLoadingLayout.setEmptyImage(R.drawable.icon_report_pie_chart_empty)
        // The host must be a ProjectShouZhiActivity, otherwise this cast throws
        // ClassCastException.
        mReportChartSwitchView = (mActivity as ProjectShouZhiActivity).mReportChartSwitchView
    }

    override fun initData(view: View) {
        super.initData(view)
        // chart type 4 is the bar chart, 3 the pie chart
        mReportChartSwitchView.setChartType(4)
        // isBar() reads mCurType on the same switch view, so this chooses which of the list and
        // the pie starts visible.
        if (isBar() == true) {
            mRefreshLayout.visibility = View.VISIBLE
            mReportPieView.hide()
        } else {
            mRefreshLayout.visibility = View.GONE
            mReportPieView.onlyShow()
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // A value of 3 shows the pie and hides the list, 4 does the reverse, and null or any other
        // value is ignored. Each handled switch refreshes so that graphType in loadData matches
        // the chart now shown.
        mReportChartSwitchView.mChartTypeLiveData.observe(this, Observer {
            if (it != null && it == 3) {
                mLoadingLayout.setEmptyImage(R.drawable.icon_report_pie_chart_empty)

                mRefreshLayout.visibility = View.GONE
                mReportPieView.onlyShow()
                onRefresh()
            } else if (it != null && it == 4) {
                mLoadingLayout.setEmptyImage(R.drawable.icon_report_bar_chart_empty)

                mRefreshLayout.visibility = View.VISIBLE
                mReportPieView.hide()
                onRefresh()
            }
        })

        mQuickAdapter.setOnItemProxyClickListener { adapter, view, position ->
            val item = mList[position]
            val paramsBean = ParamsBean(Project(item.projectName, item.projectId))
            mItemSearchBean?.let {
                paramsBean.params = it.params
            }
            startActivityForResult(
                ProjectShouZhiDetailActivity.newIndexIntent(
                    mActivity,
                    mType,
                    paramsBean
                ), Constants.Request.REFRESH
            )
        }
    }

    override fun loadData(loadType: Int) {
        // Search params are merged into mParams on every load; this method overwrites existing
        // keys but never removes them.
        mItemSearchBean?.let {
            mParams.putAll(it.params)
        }
        when (mType) {
            "byProfit" -> mParams["fromType"] = "entry"
            "byShouFu" -> mParams["fromType"] = "rp"
            "byContract" -> mParams["fromType"] = "contract"
        }
        // Bar (type 4) sends "1"; any other type sends "2", e.g. after switching to the pie (3).
        mParams["graphType"] = if (isBar()) "1" else "2"
        super.loadData(loadType)
    }

    private fun isBar(): Boolean {
        return mReportChartSwitchView.mCurType == 4
    }

    lateinit var mReportChartSwitchView: ReportChartSwitchView

    lateinit var mReportPieView: ReportPieView

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder> {
        return ProjectShouZhiAdapter(
            mList,
            mType
        )
    }

    override fun onSuccess(
        response: BaseData<ProjectShouZhiBean>?,
        totalProfitAmount: Double,
        list: List<PieEntry>,
        loadType: Int,
        mCurPage: Int
    ) {
        // A null response leaves the list, the pie and the totals as they were.
        response?.let {
            handleData(
                mList, response.returnData?.list,
                loadType,
                response.pageInfo.loadFinish(mCurPage),
                response.pageInfo.pageSize
            )

            mReportPieView.addData(list, totalProfitAmount)

            val adapter = (mQuickAdapter as ProjectShouZhiAdapter)
            val incomeTotal = response.returnData?.total?.incomeTotal
            val expenseTotal = response.returnData?.total?.expenseTotal
            // Either total is null when returnData or its total is missing; the full notify below
            // redraws the rows with the new totals.
            adapter.setTotal(incomeTotal, expenseTotal)
            mQuickAdapter.notifyDataSetChanged()
        }
    }

    override fun doActionSearch() {
        doSearch()
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getProjectShouZhi()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result from the detail screen is handled here; every other result goes to
            // the base class.
            if (requestCode == Constants.Request.REFRESH) {
                mActivity.setResult(Activity.RESULT_OK)
                onRefresh()
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
