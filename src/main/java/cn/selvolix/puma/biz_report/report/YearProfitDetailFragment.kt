/*
 * Shows the detail entries for one month of the yearly profit report as a searchable, paged list,
 * with the month's profit total in a fixed row. The year and month come from a serialized
 * ParamsBean read in onCreate, so initView depends on that having run with arguments present.
 * initView sets the date selector to the month's first and last day. Before the base class
 * fetches, loadData copies search filters and that date range into mParams. onSuccess fills the
 * list and the total, and tapping a row opens the matching business record through BizServiceUtil.
 */
package cn.selvolix.puma.biz_report.report

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.adapter.YearProfitDetailAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.bean.YearProfitDetailBean
import cn.selvolix.puma.biz_report.report.contract.YearProfitDetailContract
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.util.FmtUtil
import cn.selvolix.puma.export_biz_biz.BizServiceUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class YearProfitDetailFragment : BaseSearchListFragment<YearProfitDetailContract.P, ListBean>(), YearProfitDetailContract.View {
    /**
     * Assigned only when arguments exist; without them the first read in initView throws, because
     * the lateinit property is still unset.
     */
    lateinit var mParamsBean: ParamsBean
    lateinit var mYear: String
    lateinit var month: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParamsBean = it.getSerializable("paramsBean") as ParamsBean
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.report_fragment_year_month_profit_detail_list
    }

    override fun initView(view: View) {
        super.initView(view)
        mYear = mParamsBean.year
        month = mParamsBean.month
        // The title is the month number followed by a fixed detail label.
        setTitle("${month}月-明细")

        // 设置日期
        val firstDay = DateUtil.getFirstDayOfMonth(mYear.toInt(), month.toInt())
        val lastDay = DateUtil.getLastDayOfMonth(mYear.toInt(), month.toInt())
        // The shown text joins the raw strings, so month "2" gives "2023-2", not a zero-padded
        // month.
        mDsv.setDateTextString("$mYear-$month")
        mDsv.setDateFrom(firstDay)
        mDsv.setDateTo(lastDay)
    }

    override fun initRvView() {
        super.initRvView()
        (findViewById(R.id.tv_name) as TextView).text = "合计"
    }

    override fun lazyInit() {
        super.lazyInit()
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // The row is found by indexing mList with pos; the item argument is not used.
        mQuickAdapter.setOnItemProxyClickListener { item, view, pos ->
            val listBean = mList[pos] as ListBean
            val intentBean = IntentBean.getInstance(listBean.bizType, listBean.bizId)
            // doCheck hands back an intent, which is started with the REFRESH request code.
            BizServiceUtil.doCheck(mActivity as Context, intentBean) {
                startActivityForResult(it, Constants.Request.REFRESH)
            }
        }
        mDsv.setOnArrowClickListener { type, view ->
            onRefresh()
        }
    }

    override fun loadData(loadType: Int) {
        // putAll returns Unit, which is never null, so the ?: branch runs only when
        // mItemSearchBean is null. Active search filters therefore replace the filters passed in
        // from the yearly screen; the two are never merged.
        mItemSearchBean?.let {
            mParams.putAll(it.params)
        }?: mParamsBean.params?.let {
                mParams.putAll(mParamsBean.params)
        }
        // These keys are written after the filters, so they override any dateFrom, dateTo or
        // fromType copied from them.
        mParams["dateFrom"] = mDsv.dateFromString
        mParams["dateTo"] = mDsv.dateToString
        mParams["fromType"] = "entry"
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder> {
        return YearProfitDetailAdapter(mList)
    }

    override fun onSuccess(response: YearProfitDetailBean?, loadType: Int, mCurPage: Int) {
        val data = response?.map?.list
        val info = response?.pageInfo!!
        // The finished flag comes from pageInfo.loadFinish for the current page; a null response
        // or missing pageInfo throws at the line above.
        handleData(mList, data, loadType, info.loadFinish(mCurPage), info.pageSize)
        mQuickAdapter.notifyDataSetChanged()
        (findViewById(R.id.tv_amount) as TextView).text = FmtUtil.fmtAmount(response!!.map.totalMap?.profitTotalAmount)
    }

    override fun doActionSearch() {
        doSearch()
    }

    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        // Supplies this screen's default search items.
        return ListSearchHelper.getYearShouZhiDetail()
    }

    override fun getOptionMenuRes(): Int {
        return -1
    }

}
