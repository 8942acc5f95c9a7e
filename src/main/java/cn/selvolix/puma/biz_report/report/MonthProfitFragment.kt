/*
 * Shows a monthly profit report as an expandable multi-level list, with the total profit above it.
 * loadData writes the search filters, a collapse flag taken from the switch view and the date
 * range from mDsv into mParams, then passes control to the base class. onSuccess gets back the
 * rows and the total, refills the list and expands every group. Tapping a row opens
 * MonthProfitDetailFragment with a new ParamsBean that holds that row's subject, its category
 * type, the current search params and the same dates. A change of category in the switch view
 * reloads the report from the start.
 */
package cn.selvolix.puma.biz_report.report

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.bean.common.Subject
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.adapter.MonthProfitAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.biz_report.report.bean.MonthL0Bean
import cn.selvolix.puma.biz_report.report.bean.MonthL1Bean
import cn.selvolix.puma.biz_report.report.bean.MonthL2Bean
import cn.selvolix.puma.biz_report.report.bean.MonthSubListBean
import cn.selvolix.puma.biz_report.report.contract.MonthProfitContract
import cn.selvolix.puma.biz_report.report.view.ReportTextSwitchView
import cn.selvolix.puma.biz_report.util.fmtAmount
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 月度利润报表
 */
class MonthProfitFragment : BaseSearchListFragment<MonthProfitContract.P, MultiItemEntity>(), MonthProfitContract.View {
    lateinit var mParamsBean: ParamsBean
    lateinit var mReportTextSwitchView: ReportTextSwitchView
    /**
     * Creating the adapter also stores it in monthProfitAdapter through apply, so that lateinit
     * field can only be read after getAdapter has run.
     */
    override fun getAdapter(): BaseQuickAdapter<MultiItemEntity, BaseViewHolder> = MonthProfitAdapter(mList).apply { monthProfitAdapter = this }
    lateinit var monthProfitAdapter: MonthProfitAdapter
    /**
     * The list is rebuilt from a copy of response. A null profitAmount sets the text to null,
     * which leaves the amount empty. expandAll runs after notifyDataSetChanged so that every group
     * is shown open.
     */
    override fun onSuccess(response: List<MonthL0Bean>, profitAmount: Double?, loadType: Int, mCurPage: Int) {
        handleData(mList, response.toList(), loadType, true, 1)
        findViewById<TextView>(R.id.tv_amount).text = profitAmount?.fmtAmount()
        mQuickAdapter.notifyDataSetChanged()
        mQuickAdapter.expandAll()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments mParamsBean stays uninitialized. doCheckDetail builds its own local
        // ParamsBean with the same name and does not use this field.
        if (arguments != null) {
            mParamsBean = arguments?.getSerializable("paramsBean") as ParamsBean
        }
    }

    override fun getLayoutRes(): Int = R.layout.report_fragment_month_profit_list
    override fun initView(view: View) {
        super.initView(view)
        setTitle("月度利润表")
    }

    override fun initRvView() {
        super.initRvView()
        findViewById<TextView>(R.id.tv_name).text = "总利润"
        mReportTextSwitchView = findViewById(R.id.rt_switch)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // Tapping an arrow on the date view reloads the list for the newly chosen period.
        mDsv.setOnArrowClickListener { _, _ ->
            onRefresh()
        }
        // The item type decides what a tap does. Type 1 (MonthL0Bean) always opens the detail.
        // Types 0 (MonthL1Bean) and 4 (MonthL2Bean) open it only when subjectId is not empty. Type
        // 2 (MonthSubListBean) also needs a parent row, whose name is added to the title. A null
        // item or any other type does nothing.
        mQuickAdapter.setOnItemProxyClickListener { adapter, _, position ->
            when (mList[position]?.itemType) {
                1 -> {
                    val l0Bean = mList[position] as MonthL0Bean
                    doCheckDetail(l0Bean.subjectName, pSubjectName = null, subjectId = l0Bean.subjectId, rpType = l0Bean.categoryRpType.toInt())
                }
                0 -> {
                    val l1Bean = mList[position] as MonthL1Bean
                    if (!TextUtils.isEmpty(l1Bean.subjectId)) {
                        doCheckDetail(l1Bean.subjectName, pSubjectName = null, subjectId = l1Bean.subjectId, rpType = l1Bean.categoryRpType.toInt())
                    }
                }
                4 -> {
                    val l2Bean = mList[position] as MonthL2Bean
                    if (!TextUtils.isEmpty(l2Bean.subjectId)) {
                        doCheckDetail(l2Bean.subjectName, pSubjectName = null, subjectId = l2Bean.subjectId, rpType = l2Bean.categoryRpType.toInt())
                    }
                }
                2 -> {
                    val l3Bean = mList[position] as MonthSubListBean
                    if (TextUtils.isEmpty(l3Bean.subjectId)) {
                        return@setOnItemProxyClickListener
                    } else {
                        // pl is null when the adapter is not a MonthProfitAdapter.
                        val pl = (adapter as? MonthProfitAdapter)?.getParentPosition(l3Bean)
                        // only items with a parent row above them open the detail
                        if (pl != null && pl > 0) {
                            // The safe cast gives a null parent name if the row at pl is not a
                            // MonthL1Bean. In that case the title is just the subject name.
                            val parentL1Data = mList[pl] as? MonthL1Bean
                            doCheckDetail(l3Bean.subjectName, pSubjectName = parentL1Data?.subjectName, subjectId = l3Bean.subjectId, rpType = l3Bean.categoryRpType.toInt())
                        }
                    }
                }
            }

        }

        // Categories 1 and 2 both reload from the first page. The difference between them reaches
        // the request only through mCurType, which loadData reads. Any other value is ignored.
        mReportTextSwitchView.mCategoryLiveData.observe(this, androidx.lifecycle.Observer {
            when (it) {
                1 -> loadData(Constants.FIRST_IN)
                2 -> loadData(Constants.FIRST_IN)
            }
        })
    }

    /**
     * The title is "subject-parent" only when pSubjectName has text, so a parent "Expenses" and a
     * subject "Rent" give "Rent-Expenses". Both null and "" give the bare subject name. Every
     * caller here passes null explicitly.
     */
    private fun doCheckDetail(subjectName: String, pSubjectName: String? = "", subjectId: String?, rpType: Int) {
        val mParamsBean = ParamsBean()
        mParamsBean.subject = if (pSubjectName.isNullOrEmpty()) Subject(subjectName, subjectId) else Subject("$subjectName-$pSubjectName", subjectId)
        mParamsBean.categoryType = rpType
        mItemSearchBean?.let { mParamsBean.params = it.params }
        // The detail screen gets the same date range that is currently shown in mDsv.
        mParamsBean.dateFrom = mDsv.getDateFromString()
        mParamsBean.dateTo = mDsv.getDateToString()
        startActivity(IntentUtil.getFragmentIntent(mActivity, MonthProfitDetailFragment::class.java, mParamsBean))
    }

    /**
     * The active search params are merged in first, so the collapse and date keys set afterwards
     * take priority over any keys with the same names.
     */
    override fun loadData(loadType: Int) {
        mItemSearchBean?.apply {
            mParams.putAll(params)
        }
        // mCurType 2 sends collapse "1" and mCurType 1 sends "0". Any other value leaves whatever
        // collapse value mParams already holds.
        when (mReportTextSwitchView.mCurType) {
            2 -> mParams["collapse"] = 1.toString()
            1 -> mParams["collapse"] = 0.toString()
        }
        mParams["dateFrom"] = mDsv.getDateFromString()
        mParams["dateTo"] = mDsv.getDateToString()
        // This call comes last so that the request sees every parameter set above.
        super.loadData(loadType)
    }

    override fun doActionSearch() {
        doSearch()
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> = ListSearchHelper.getMonthShouZhi()
}
