/*
 * Shows one year's profit either as a per-month list with a header total or as a pie chart, chosen
 * by a chart-type switch. Type 3 shows the pie and hides the list, type 4 does the reverse, and
 * the same type decides the graphType that loadData sends. Every switch reloads with FIRST_IN.
 * onSuccess fills the list, the header total and the pie data, then sums monthly income and
 * expense over the loaded rows into the adapter's totals. Tapping a month opens
 * YearProfitDetailFragment with that month, the selector's year and the active search filters.
 */
package cn.selvolix.puma.biz_report.report

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.DateSelectView
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.adapter.YearProfitAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.bean.YearProfitBean
import cn.selvolix.puma.biz_report.report.contract.YearProfitContract
import cn.selvolix.puma.biz_report.report.view.ReportChartSwitchView
import cn.selvolix.puma.biz_report.report.view.ReportPieView
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.data.PieEntry

class YearProfitFragment : BaseSearchListFragment<YearProfitContract.P, ListBean>(), YearProfitContract.View {
    lateinit var mViewHeader: View
    lateinit var mParamsBean: ParamsBean
    lateinit var mReportPieView: ReportPieView
    lateinit var mReportChartSwitchView: ReportChartSwitchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParamsBean = it.getSerializable("paramsBean") as ParamsBean
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.report_fragment_profit_year
    }

    override fun initRvView() {
        super.initRvView()
        // The header is built from a separate layout and added to the adapter, so it scrolls with
        // the month rows.
        mViewHeader = ViewUtil.getContentView(mActivity as Context, R.layout.report_header_category_layout)
        mViewHeader.findViewById<View>(R.id.divide2).visibility = View.GONE
        mQuickAdapter.addHeaderView(mViewHeader)
        mViewHeader.findViewById<TextView>(R.id.tv_name).text = "总利润"
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("年度利润表")
        mReportChartSwitchView = findViewById(R.id.cs_chart_switch) as ReportChartSwitchView
        mReportPieView = findViewById(R.id.report_pie_view) as ReportPieView
        mReportPieView.setLimitedDataSize(false)
        mReportPieView.setProfitTitleVisibility(View.VISIBLE)
        // mDsv is looked up here from this fragment's own layout, not left to the base class.
        mDsv = findViewById(R.id.date_select_view) as DateSelectView
        // The empty-state image starts as the pie one; the chart-type observer swaps it to match
        // the current chart.
        mLoadingLayout.setEmptyText("")
        mLoadingLayout.setEmptyImage(R.drawable.icon_report_pie_chart_empty)
    }

    override fun initData(view: View) {
        super.initData(view)
        // Sets up the same visible state as the observer's type-4 branch: the list is shown and
        // the pie is hidden.
        mReportChartSwitchView.setChartType(4)
        mRefreshLayout.visibility = View.VISIBLE
        mReportPieView.hide()
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // Each type change swaps the empty image and visibility, then reloads from scratch. Any
        // other value is ignored.
        mReportChartSwitchView.mChartTypeLiveData.observe(this) {
            when (it) {
                3 -> {
                    mLoadingLayout.setEmptyImage(R.drawable.icon_report_pie_chart_empty)
                    mRefreshLayout.visibility = View.GONE
                    mReportPieView.onlyShow()
                    loadData(Constants.FIRST_IN)
                }
                4 -> {
                    mLoadingLayout.setEmptyImage(R.drawable.icon_report_bar_chart_empty)
                    mRefreshLayout.visibility = View.VISIBLE
                    mReportPieView.hide()
                    loadData(Constants.FIRST_IN)
                }
            }
        }
        mDsv.setOnArrowClickListener { type, view ->
            onRefresh()
        }
        mQuickAdapter.setOnItemProxyClickListener { item, view, pos ->
            val listBean = mList[pos]
            val params = ParamsBean()
            params.month = listBean.month
            // The year comes from the date selector, not the row, so the detail screen shows the
            // currently selected year.
            params.year = mDsv.year
            // The detail screen uses these filters only when it has no search bean of its own.
            params.params = mItemSearchBean?.params
            startActivity(IntentUtil.getFragmentIntent(mActivity as Context, YearProfitDetailFragment::class.java, params))
        }
    }

    override fun loadData(loadType: Int) {
        // Unlike the detail screen, there is no fallback here: with no active search, mParams
        // keeps whatever it already held.
        mItemSearchBean?.let {
            mParams.putAll(it.params)
        }
        // Type 3 maps to graphType "2" and type 4 to "1"; any other type leaves the previous
        // graphType in place.
        when (mReportChartSwitchView.mCurType) {
            3 -> {
                mParams["graphType"] = "2"
            }
            4 -> {
                mParams["graphType"] = "1"
            }
        }
        mParams["year"] = mDsv.year
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder> {
        return YearProfitAdapter(mList)
    }

    override fun onSuccess(response: YearProfitBean?, list: List<PieEntry>, loadType: Int, mCurPage: Int) {
        // The whole year arrives in one response, so the list is handed to handleData as already
        // finished.
        handleData(mList, response?.list, loadType, true, 1)
        mViewHeader.findViewById<TextView>(R.id.tv_amount).text = FmtUtil.fmtAmount(response?.profitTotal)
        // The pie gets the chart entries together with positiveProfitTotal, while the header shows
        // profitTotal.
        mReportPieView.addData(list,  response?.positiveProfitTotal)
        // The sums run over mList after handleData, so they match the rows now shown. For example,
        // income of 100 and 50 with expenses of 30 and 20 passes 150.0 and 50.0 to setTotal.
        var shouRuSum = 0.0
        var zhiChuSum = 0.0
        mList.forEach {
            shouRuSum += it.monthIncomeTotal
            zhiChuSum += it.monthExpenseTotal
        }
        (mQuickAdapter as YearProfitAdapter).setTotal(shouRuSum, zhiChuSum)
        // The refresh runs after setTotal, so redrawn rows already see the new totals.
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun doActionSearch() {
        doSearch()
    }

    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        // Supplies the yearly screen's default search items, separate from the detail screen's
        // list.
        return ListSearchHelper.getYearShouZhi()
    }

}
