/*
 * Shows income and expense by category, either as a pie chart or as an expandable list, picked
 * with a chart toggle and a collapse toggle. loadData builds the request parameters from the
 * search filters, both toggle states and the date range, then hands off to the base list loading.
 * Results arrive in onSuccess, which caches the income and expense pie entries and totals, fills
 * the list, draws the pie for the selected tab and shows the profit. Switching the income/expense
 * tab only redraws from that cache and sends no request. Tapping a row opens
 * ReportCategoryDetailFragment with the same filters.
 */
package cn.selvolix.puma.biz_report.report

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Category
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.support.manager.MagicIndicatorHelper
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.adapter.ReportCategoryAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.biz_report.report.bean.ReportCategory
import cn.selvolix.puma.biz_report.report.bean.ReportHeaderCategory
import cn.selvolix.puma.biz_report.report.bean.ReportSubCategory
import cn.selvolix.puma.biz_report.report.contract.ReportCategoryContract
import cn.selvolix.puma.biz_report.report.view.ReportChartSwitchView
import cn.selvolix.puma.biz_report.report.view.ReportPieView
import cn.selvolix.puma.biz_report.report.view.ReportTextSwitchView
import cn.selvolix.puma.util.FmtUtil
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.github.mikephil.charting.data.PieEntry

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator

class CategoryExInFragment : BaseSearchListFragment<ReportCategoryContract.P, MultiItemEntity>(), ReportCategoryContract.View {

    private lateinit var mReportPieView: ReportPieView

    private lateinit var mContainerHelper: FragmentContainerHelper
    private lateinit var mMagicIndicator: MagicIndicator

    private lateinit var mReportCategorySwitchView: ReportTextSwitchView
    private lateinit var mReportChartSwitchView: ReportChartSwitchView
    private lateinit var mLlPie: View
    private lateinit var mLlBar: View
    /**
     * Assigned only in onSuccess, so the pie setters draw nothing before the first successful
     * load.
     */
    private lateinit var mExpenseList: List<PieEntry>
    private lateinit var mIncomeList: List<PieEntry>
    /**
     * Each total is drawn with its own tab's pie, and their difference becomes the profit label.
     */
    private var mTotalExpense = 0.0
    private var mTotalIncome = 0.0
    private var mParamsBean: ParamsBean? = null
    /**
     * Holds the tab index, 0 for income and 1 for expense, so onSuccess redraws the tab that is
     * showing.
     */
    private var mSelectIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParamsBean = (arguments?.getSerializable("paramsBean") as ParamsBean)
        }
    }

    override fun getLayoutRes() = R.layout.report_activity_category


    override fun initView(view: View) {
        super.initView(view)

        mReportCategorySwitchView = findViewById(R.id.ts_category_switch)
        mReportChartSwitchView = findViewById(R.id.cs_chart_switch)
        mLlPie = findViewById(R.id.ll_pie)
        mLlBar = findViewById(R.id.ll_bar)
        mMagicIndicator = findViewById(R.id.magic_indicator)
        mReportPieView = findViewById(R.id.report_pie_view)
        // The empty text is blank so only the image shows; initEvent swaps the image to match the
        // chart type.
        mLoadingLayout.setEmptyText("")
        mLoadingLayout.setEmptyImage(R.drawable.icon_report_pie_chart_empty)
    }

    override fun initData(view: View) {
        super.initData(view)
        setTitle("分类收支")

        // Type 4 is the list mode; the observer in initEvent maps it to the bar layout.
        mReportChartSwitchView.setChartType(4)
        // Passed to the indicator in initEvent.
        mContainerHelper = FragmentContainerHelper()
    }

    private fun setPieIncomeData() {
        if (::mIncomeList.isInitialized) mReportPieView.addData(mIncomeList, mTotalIncome)
    }

    private fun setPieExpenseData() {
        if (::mExpenseList.isInitialized) mReportPieView.addData(mExpenseList, mTotalExpense)
    }

    override fun initRvView() {
        super.initRvView()
        // The header row's name label is reused for total profit; onSuccess writes its amount.
        mContentView.findViewById<TextView>(R.id.tv_name).text = "总利润"
        mContentView.findViewById<View>(R.id.divide2).visibility = View.GONE
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // Type 3 shows the pie layout and hides the list, and type 4 does the reverse. Both reload
        // from the first page because loadData derives graphType and isList from this type.
        mReportChartSwitchView.mChartTypeLiveData.observe(this) { mCurType ->
            when (mCurType) {
                3 -> {
                    mLoadingLayout.setEmptyImage(R.drawable.icon_report_pie_chart_empty)
                    mReportPieView.onlyShow()
                    mLlPie.visibility = View.VISIBLE
                    mLlBar.visibility = View.GONE
                    loadData(Constants.FIRST_IN)
                }
                4 -> {
                    mLoadingLayout.setEmptyImage(R.drawable.icon_report_bar_chart_empty)
                    mReportPieView.hide()
                    mLlPie.visibility = View.GONE
                    mLlBar.visibility = View.VISIBLE
                    loadData(Constants.FIRST_IN)
                }
            }
        }
        // Both collapse states reload; loadData maps 1 to collapse "0" and 2 to collapse "1".
        mReportCategorySwitchView.mCategoryLiveData.observe(this) {
            when (it) {
                1 -> {
                    loadData(Constants.FIRST_IN)
                }
                2 -> {
                    loadData(Constants.FIRST_IN)
                }
            }
        }
        // Tab 0 is income and tab 1 is expense. Selecting a tab only redraws from the lists cached
        // in onSuccess, with no request.
        MagicIndicatorHelper.setReportMagicIndicator(context, mMagicIndicator, true, mContainerHelper, arrayOf("收入", "支出")) { position, _, _ ->
            mSelectIndex = position
            if (position == 0) {
                setPieIncomeData()
            } else if (position == 1) {
                setPieExpenseData()
            }
        }

        // Moving the date range refreshes; loadData reads the new dates from mDsv.
        mDsv.setOnArrowClickListener { v, mDateType -> onRefresh() }
        // item types: 0 category, 1 header category, 2 sub category
        mQuickAdapter.setOnItemProxyClickListener { adapter, view, position ->
            when (mList[position]?.itemType) {
                1 -> {
                    val category = mList[position] as ReportHeaderCategory
                    // Header and top-level rows pass no parent name, so the detail title is just
                    // the category name.
                    doCheckDetail(categoryName = category.categoryName, pCategoryName = null, categoryId = category.categoryId,
                            rpType = category.categoryRpType.toInt())
                }
                0 -> {
                    val category = mList[position] as ReportCategory
                    doCheckDetail(categoryName = category.categoryName, pCategoryName = null, categoryId = category.categoryId,
                            rpType = category.categoryRpType.toInt())
                }
                2 -> {
                    val subCategory = mList[position] as ReportSubCategory
                    // A sub row needs its parent's name for the title. If the adapter is not a
                    // ReportCategoryAdapter or no parent is found (null or negative), the tap is
                    // ignored.
                    val parentPosition = (adapter as? ReportCategoryAdapter)?.getParentPosition(subCategory)
                    if (parentPosition != null && parentPosition >= 0) {
                        // If the parent row is not a ReportCategory, the name is null and the
                        // title falls back to the sub name.
                        val parentCategory = mList[parentPosition] as? ReportCategory
                        doCheckDetail(categoryName = subCategory.categoryName, pCategoryName = parentCategory?.categoryName,
                                categoryId = subCategory.categoryId, rpType = subCategory.categoryRpType.toInt())
                    }
                }
            }
        }


    }

    /**
     * isNullOrEmpty treats null and "" the same. For example, parent "Food" and category "Lunch"
     * give "Food-Lunch", while a null parent gives "Lunch".
     */
    private fun doCheckDetail(categoryName: String, pCategoryName: String? = "", categoryId: String, rpType: Int) {
        val paramsBean = ParamsBean().apply {
            type = CategoryDetailType.CATEGORY
            category = Category(if (pCategoryName.isNullOrEmpty()) categoryName else "$pCategoryName-$categoryName", categoryId)
            categoryType = rpType
        }

        // Copies the current search filters, the presenter's category ids and containZero flag,
        // and the date range, so the detail screen reflects this screen's filters.
        if (mItemSearchBean != null) paramsBean.params = mItemSearchBean.params
        paramsBean.categoryIds = mPresenter.mCategoryIds
        paramsBean.containZero = mPresenter.mContainZero
        paramsBean.dateFrom = mDsv.getDateFromString()
        paramsBean.dateTo = mDsv.getDateToString()
        startActivity(IntentUtil.getFragmentIntent(mActivity, ReportCategoryDetailFragment::class.java, paramsBean))
    }

    /**
     * Search params are merged into mParams on every load. putAll overwrites matching keys, but
     * keys from earlier loads stay in the map.
     */
    override fun loadData(loadType: Int) {
        if (mItemSearchBean != null) {
            val params = mItemSearchBean.params
            mParams.putAll(params)
        }

        when (mReportCategorySwitchView.mCurType) {
            1 -> {
                mParams["collapse"] = "0"
            }
            2 -> {
                mParams["collapse"] = "1"
            }
        }

        // Pie mode (3) requests graphType "2" with isList "0", and list mode (4) requests "1" and
        // "1". Any other value keeps the previous entries.
        when (mReportChartSwitchView.mCurType) {
            3 -> {
                mParams["graphType"] = "2"
                mParams["isList"] = "0"
            }
            4 -> {
                mParams["graphType"] = "1"
                mParams["isList"] = "1"
            }
        }

        // The dates are read fresh on each load, after the toggle keys, and then the base class
        // sends mParams.
        mParams["dateFrom"] = mDsv.getDateFromString()
        mParams["dateTo"] = mDsv.getDateToString()
        super.loadData(loadType)
    }

    override fun getAdapter() = ReportCategoryAdapter(mList)

    override fun onSuccess(barList: List<ReportHeaderCategory>?, expenseList: List<PieEntry>, incomeList: List<PieEntry>,
                           totalExpense: Double, totalIncome: Double, loadType: Int, mCurPage: Int) {
        // The pie data is cached so the tab listener can redraw without reloading.
        mExpenseList = expenseList
        mIncomeList = incomeList
        mTotalExpense = totalExpense
        mTotalIncome = totalIncome
        // toList passes a copy of the returned rows; a null barList passes null on.
        handleData(mList, barList?.toList(), loadType, true, 1)
        if (mSelectIndex == 0) {
            setPieIncomeData()
        } else if (mSelectIndex == 1) {
            setPieExpenseData()
        }

        // Profit is income minus expense; for example, 500.0 − 320.0 gives 180.0, formatted by
        // FmtUtil.
        mContentView.findViewById<TextView>(R.id.tv_amount).text = FmtUtil.fmtAmount(totalIncome - totalExpense)

        mQuickAdapter.notifyDataSetChanged()

        // Runs after the refresh so sub categories show expanded by default.
        mQuickAdapter.expandAll()
    }

    /**
     * The search action runs doSearch directly.
     */
    override fun doActionSearch() {
        doSearch()
    }

    /**
     * The default search options come from ListSearchHelper.getReportCategory.
     */
    override fun getDefaultSearchDataList() = ListSearchHelper.getReportCategory()

}
