/*
 * Shows one of three ranked report lists (sales performance, best-selling products or customer
 * contribution), chosen by the type in the serialized "paramsBean" argument. That type sets the
 * title, the adapter mode, the presenter URL and the default search filters. Three switch views
 * each trigger a reload: quantity or amount, statement or contract, and pie or bar chart. loadData
 * folds their current states, the date range and any search params into mParams before the base
 * class requests data. onSuccess hands the page to the base paging helper, scales rows by the
 * first row's value, and sends the response to the pie view or to the presenter for bar data.
 */
package cn.selvolix.puma.biz_report.report

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.customlib.listener.CustomOnClickListener
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.DateSelectView
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.adapter.SaleProductCustomerRankAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.bean.SaleProductCustomerRankBean
import cn.selvolix.puma.biz_report.report.contract.SaleProductCustomerRankContract
import cn.selvolix.puma.biz_report.report.view.ReportChartSwitchView
import cn.selvolix.puma.biz_report.report.view.ReportPieView
import cn.selvolix.puma.biz_report.report.view.ReportTextSwitchView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SaleProductCustomerRankFragment : BaseSearchListFragment<SaleProductCustomerRankContract.P, ListBean>(), SaleProductCustomerRankContract.View {

    lateinit var mReportPieView: ReportPieView
    lateinit var mReportChartSwitchView: ReportChartSwitchView
    lateinit var mSaleTypeSwitchView: ReportTextSwitchView
    lateinit var mParamsBean: ParamsBean
    lateinit var mStmtOrContractSwitchView: ReportTextSwitchView
    lateinit var mRankAdapter: SaleProductCustomerRankAdapter
    lateinit var mViewHeader: View

    /**
     * The fragment must be created with a "paramsBean" argument; otherwise mParamsBean stays
     * uninitialised and its first read in initView or getAdapter throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mParamsBean = getSerializable("paramsBean") as ParamsBean
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.report_fragment_product_rank
    }

    override fun initRvView() {
        super.initRvView()
        mViewHeader = ViewUtil.getContentView(mActivity,R.layout.report_header_sale_product_customer_rank_layout)
    }

    override fun initView(view: View?) {

        // getAdapter reads mCurType from this view, so it is assigned and given its default before
        // the base class initialisation runs.
        mSaleTypeSwitchView = findViewById(R.id.ts_sale_type_switch)
        mSaleTypeSwitchView.setSwitchText("销量","销售额")
        mSaleTypeSwitchView.setDefaultType(1)
        super.initView(view)
        mDsv = findViewById(R.id.date_select_view)
        mStmtOrContractSwitchView = findViewById(R.id.ts_category_switch)
        mReportChartSwitchView = findViewById(R.id.cs_chart_switch)
        mReportPieView = findViewById(R.id.report_pie_view)
        mReportPieView.hide()

        // Any other type leaves the title unchanged.
        when(mParamsBean.type){
            "SALE"->setTitle("销售业绩排行")
            "PRODUCT"->setTitle("畅销产品排行")
            "CUSTOMER"->setTitle("客户贡献排行")
        }

    }

    override fun initData(view: View?) {

        super.initData(view)
        mStmtOrContractSwitchView.setSwitchText("按结算单","按合同")
        mStmtOrContractSwitchView.setDefaultType(1)

        mReportChartSwitchView.setChartType(4)

        // The empty state shows no text, only the image that initEvent picks for the chart type.
        mLoadingLayout.setEmptyText("")

    }

    override fun initEvent(view: View?) {
        super.initEvent(view)
        // Pie mode hides the refreshable list and shows the pie view, and bar mode reverses that;
        // both reload from the first load.
        mReportChartSwitchView.mChartTypeLiveData.observe(this, Observer {
            when(it){
                3->{//饼图
                    mLoadingLayout.setEmptyImage(R.drawable.icon_report_pie_chart_empty)
                    mRefreshLayout.visibility = View.GONE
                    mReportPieView.onlyShow()
                    loadData(Constants.FIRST_IN)
                }
                4->{//柱状图
                    mLoadingLayout.setEmptyImage(R.drawable.icon_report_bar_chart_empty)
                    mRefreshLayout.visibility = View.VISIBLE
                    mReportPieView.hide()
                    loadData(Constants.FIRST_IN)
                }
            }
        })

        // Moving the date range with the arrows refreshes the list with the new dates.
        mDsv.setOnArrowClickListener (CustomOnClickListener { v, dateType -> onRefresh() })

        // The adapter's sale type is updated before the refresh, so rows rebind in the new
        // measure; a value other than 1 or 2 updates the adapter without reloading.
        mSaleTypeSwitchView.mCategoryLiveData.observe(this){
            mRankAdapter.setSaleType(it)
            when(it){
                1,2->{
                    onRefresh()
                }
            }
        }

        mStmtOrContractSwitchView.mCategoryLiveData.observe(this){
            when(it){
                1,2->{
                    onRefresh()
                }
            }
        }

    }

    /**
     * Search params are merged first, so the fixed keys below override any same-named search keys;
     * nothing here removes keys from mParams, so earlier values persist until overwritten.
     */
    override fun loadData(loadType: Int) {
        val itemSearchBean = mItemSearchBean
        if (itemSearchBean != null) {
            val params = itemSearchBean.params
            mParams.putAll(params)
        }
        mParams.put("dateFrom", mDsv.dateFromString)
        mParams.put("dateTo", mDsv.dateToString)
        // A chart type other than 3 or 4 leaves any earlier graphType in place.
        when(mReportChartSwitchView.mCurType){
            3->{
                mParams.put("graphType","2")
            }
            4->{
                mParams.put("graphType","0")
            }
        }

        // Type 1 is quantity, matching the quantity column that onSuccess reads for type 1.
        if(mSaleTypeSwitchView.mCurType == 1){
            mParams.put("sortType","1")
        }else{
            mParams.put("sortType","2")
        }

        if(mStmtOrContractSwitchView.mCurType == 1){
            mParams.put("tabType","stmt")
        }else{
            mParams.put("tabType","contract")
        }

        val type = mParamsBean.type
        // The presenter endpoint is chosen by ranking kind before the base loadData issues the
        // request.
        mPresenter.setUrl(type)
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder>? {
        val type = mParamsBean.type
        // This reference is kept because the switch observers and onSuccess update the adapter
        // directly; mList is the same list that handleData fills.
        mRankAdapter = SaleProductCustomerRankAdapter(mList, type)
        mRankAdapter.setSaleType(mSaleTypeSwitchView.mCurType)
        return mRankAdapter
    }

    override fun onSuccess(response: SaleProductCustomerRankBean?, loadType: Int, mCurPage: Int) {

        val list = response?.list
        val info = response?.pageInfo
        // Without pageInfo the list is never marked finished, and the page size passed on is 0.
        val isFinish = info != null && info.loadFinish(mCurPage)
        handleData(mList, list, loadType, isFinish, info?.pageSize ?: 0)

        // the scale comes from the first row; the summary total is only read
        var total = 0.0
        if(mSaleTypeSwitchView.mCurType == 1){
            response?.total?.totalQuantity
            // mList is read after handleData has merged the page, so on later pages the scale
            // still comes from the first row of the whole list; an empty list leaves total at 0.0.
            if(mList.isNotEmpty()){
                total = mList[0].quantity
            }
        }else{
            response?.total?.totalAmount
            if(mList.isNotEmpty()){
                total = mList[0].amount
            }
        }

        when(mReportChartSwitchView.mCurType){
            3->{//饼图
                // The pie entries and their total are both built from the response using the
                // current quantity or amount setting.
                val pieData = mPresenter.getPieData(mSaleTypeSwitchView.mCurType, response)
                mReportPieView.addData(pieData,mPresenter.getPitTotal(mSaleTypeSwitchView.mCurType,response))
            }
            4->{//柱状图
                mPresenter.addIconData(response)
            }
        }

        // The scale is set before notifyDataSetChanged so every rebound row uses the new total.
        mRankAdapter.setTotal(total)

        mQuickAdapter.notifyDataSetChanged()
    }

    override fun doActionSearch() {
        doSearch()
    }

    /**
     * The default filters depend on the ranking kind.
     */
    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getSaleProductCustomerRank(mParamsBean.type)
    }

}
