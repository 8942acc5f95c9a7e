/*
 * Shows a paged list of income and expense per department or per staff member, which can be
 * switched to a pie chart, and the type passed in the arguments decides which. onCreate reads the
 * ParamsBean that sets mType, and initView and initData bind the date selector, chart switch and
 * pie view. initEvent reacts to chart switches, date arrows and row taps. loadData builds the
 * request parameters from the search filter, date range and chart mode, and onSuccess passes
 * totals to the adapter, pie entries to the pie view and rows to the list.
 */
package cn.selvolix.puma.biz_report.report

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.DateSelectView
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.adapter.DeptStaffListAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.biz_report.report.bean.DeptStaffShouZhiBean
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.contract.DeptStaffShouZhiContract
import cn.selvolix.puma.biz_report.report.view.ReportChartSwitchView
import cn.selvolix.puma.biz_report.report.view.ReportPieView
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.data.PieEntry
import java.util.ArrayList

/**
 * 部门收支/职员收支 共同页面
 */
class DeptStaffListFragment : BaseSearchListFragment<DeptStaffShouZhiContract.P, ListBean>(),
        DeptStaffShouZhiContract.View {

    // 传入的参数数据
    lateinit var mParamsBean: ParamsBean

    /**
     * Copied from mParamsBean.type and compared with DEPT ("2") and STAFF ("3") to pick the title,
     * search filters and adapter mode; if arguments are null it stays uninitialized and the first
     * read throws.
     */
    lateinit var mType: String

    lateinit var mReportChartSwitchView: ReportChartSwitchView

    lateinit var mReportPieView: ReportPieView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing "paramsBean" entry makes this non-null cast throw.
            mParamsBean = arguments?.getSerializable("paramsBean") as ParamsBean
            mType = mParamsBean.type
        }
    }

    override fun getLayoutRes() = R.layout.report_fragment_dept_staff_list

    override fun initView(view: View) {
        super.initView(view)
        // Any type other than DEPT or STAFF leaves the title unset.
        if (mType == DEPT) {
            setTitle("部门收支")
        } else if (mType == STAFF) {
            setTitle("职员收支")
        }

        // mDsv supplies the date range read by loadData and by the row click handler.
        mDsv = findViewById(R.id.date_select_view) as DateSelectView
        mReportChartSwitchView = findViewById(R.id.cs_chart_switch) as ReportChartSwitchView
        mReportPieView = findViewById(R.id.report_pie_view) as ReportPieView
        mReportPieView.setProfitTitleVisibility(View.VISIBLE)
    }

    override fun initData(view: View) {
        super.initData(view)
        mLoadingLayout.setEmptyImage(R.drawable.icon_report_bar_chart_empty)
        mLoadingLayout.setEmptyText("")
        // 4: 柱状图
        mReportChartSwitchView.setChartType(4)
        mReportPieView.setLimitedDataSize(false)
    }

    override fun loadData(loadType: Int) {
        if (mItemSearchBean != null) {
            // The filter's params go in first, so the date, graphType and isList values written
            // below replace any same keys from the filter.
            mParams.putAll(mItemSearchBean!!.getParams())
        }
        mParams.put("dateFrom", mDsv.dateFromString)
        mParams.put("dateTo", mDsv.dateToString)

        // Pie mode sends graphType "2" with isList "0"; bar mode sends graphType "1" with isList
        // "1".
        if (isPieMode) {
            mParams.put("graphType", "2")
            mParams.put("isList", "0")
        } else {
            mParams.put("graphType", "1")
            mParams.put("isList", "1")
        }
        // Passes mType to the presenter before super.loadData runs, so the request matches the
        // current type.
        mPresenter.setUrl(mType)
        super.loadData(loadType)
    }

    /**
     * 表格是否为饼状图模式
     */
    private val isPieMode: Boolean
        get() = mReportPieView.visibility == View.VISIBLE

    override fun initEvent(view: View) {
        super.initEvent(view)
        // Type 3 shows the pie view and hides the list, and type 4 does the reverse; both reload
        // from the first page, and the visibility change comes first so that loadData sees the new
        // mode. Other values are ignored.
        mReportChartSwitchView.mChartTypeLiveData.observe(this,
                Observer { chartType ->
                    // 3: 饼状图, 4: 柱状图
                    if (chartType != null && chartType == 3) {
                        mLoadingLayout.setEmptyImage(R.drawable.icon_report_pie_chart_empty)
                        mReportPieView.onlyShow()
                        mRefreshLayout.visibility = View.INVISIBLE
                        loadData(Constants.FIRST_IN)
                    } else if (chartType != null && chartType == 4) {
                        mLoadingLayout.setEmptyImage(R.drawable.icon_report_bar_chart_empty)
                        mReportPieView.hide()
                        mRefreshLayout.visibility = View.VISIBLE
                        loadData(Constants.FIRST_IN)
                    }
                })

        // Either date arrow refreshes the list for the newly selected range.
        mDsv.setOnArrowClickListener { _, _ ->
            this@DeptStaffListFragment.onRefresh()
        }

        mQuickAdapter.setOnItemProxyClickListener { _, _, position ->
            val bean = mList[position] as ListBean
            // The detail screen gets the current type, filter and date range plus the tapped row's
            // staff and department.
            val params = ParamsBean().apply {
                type = mType
                if (null != mItemSearchBean) {
                    this.params = mItemSearchBean!!.params
                }
                dateFrom = mDsv.dateFromString
                dateTo = mDsv.dateToString
                staff = Staff(bean.userName, bean.userId)
                department = Department(bean.deptName, bean.deptId)
            }
            // Uses mParamsBean.type, which holds the same value as mType; "1" also opens the
            // category detail, and any other value opens nothing.
            when (mParamsBean.type) {
                DEPT -> startActivity(IntentUtil.getFragmentIntent(mActivity, DeptExInDetailFragment::class.java, params))
                STAFF,
                "1" -> startActivity(IntentUtil.getFragmentIntent(mActivity, ReportCategoryDetailFragment::class.java, params))
            }
        }
    }

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder> {
        // mType lets the adapter render rows according to the department or staff type.
        return DeptStaffListAdapter(mList as List<ListBean>, mType)
    }

    override fun onSuccess(response: BaseData<DeptStaffShouZhiBean>?, pieList: ArrayList<PieEntry>, loadType: Int, mCurPage: Int) {
        if (response != null) {
            val adapter: DeptStaffListAdapter = mQuickAdapter as DeptStaffListAdapter
            // Missing totals become 0.0; they are set before notifyDataSetChanged so that rebound
            // rows use the new totals.
            adapter.setMExpenseTotal(response.returnData?.total?.expenseTotal ?: 0.0);
            adapter.setMIncomeTotal(response.returnData?.total?.incomeTotal ?: 0.0);
            if (isPieMode) {
                mReportPieView.addData(pieList, response.returnData?.total?.totalProfitAmount)
            }
            // Without pageInfo the page counts as the last one and the page size is passed as 0.
            val lastPage = response.pageInfo?.loadFinish(mCurPage) ?: true
            handleData(mList, response.returnData?.list, loadType, lastPage, response.pageInfo?.pageSize ?: 0)
            mQuickAdapter.notifyDataSetChanged()
        }
    }

    override fun doActionSearch() = doSearch()

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        // Department filters are used only for DEPT; every other type gets the staff filters.
        return if (TextUtils.equals(mType, DEPT)) {
            ListSearchHelper.getDptShouZhi()
        } else {
            ListSearchHelper.getStaffShouZhi()
        }
    }

    companion object {
        const val STAFF = "3"
        const val DEPT = "2"
    }
}
