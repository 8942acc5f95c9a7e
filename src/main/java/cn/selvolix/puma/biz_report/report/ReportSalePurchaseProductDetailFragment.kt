/*
 * Shows a paged list of product-level sale or purchase detail rows for a date range, with running
 * totals of quantity and amount. onCreate reads tabType and contractType from the arguments,
 * initView hands contractType to the presenter, and loadData adds the search-panel params, tabType
 * and the range from mDsv before the base class fetches a page. onSuccess merges the page into
 * mList, writes the totals and redraws. Tapping a row opens its business document through
 * BizServiceUtil, and when that screen returns RESULT_OK, refreshLauncher reloads the list.
 */
package cn.selvolix.puma.biz_report.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.biz_report.report.bean.ReportSalePurProductDetailItem
import cn.selvolix.puma.biz_report.report.bean.ReportSalePurProductDetailListBean
import cn.selvolix.puma.biz_report.report.contract.ReportPurchaseDetailContract
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil
import cn.selvolix.puma.biz_report.util.fmtAmount
import cn.selvolix.puma.biz_report.util.fmtNum
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.export_biz_biz.BizServiceUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ReportSalePurchaseProductDetailFragment : BaseSearchListFragment<ReportPurchaseDetailContract.P, ReportSalePurProductDetailItem>(), ReportPurchaseDetailContract.View {


    /**
     * 记录tabType
     */
    var tabType: String = ""

    /**
     * 记录 contractType
     */
    var contractType: String = ""

    /**
     * Assigned in initLauncher; item clicks launch through it, so it must be registered before any
     * row can be tapped.
     */
    lateinit var refreshLauncher: ActivityResultLauncher<Intent>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Both keys must be present with non-null values, because the cast throws on a missing
            // one; newInstance writes both.
            tabType = getString("tabType") as String
            contractType = getString("contractType") as String
        }

    }

    override fun initLauncher() {
        super.initLauncher()
        // Only RESULT_OK triggers a reload, so backing out of the opened document leaves the
        // current list and page untouched.
        refreshLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                onRefresh()
            }
        }
    }



    override fun getLayoutRes(): Int {
        return R.layout.activity_report_product_detail
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Runs after onCreate has read the arguments, so the presenter receives the real
        // contractType rather than the empty default.
        mPresenter.setContractType(contractType)
    }

    override fun initEvent(view: View?) {
        super.initEvent(view)
        // Pressing an arrow on mDsv reloads from the first page with the new range, which loadData
        // reads back from mDsv.
        mDsv.setOnArrowClickListener { _, _ -> onRefresh() }
        mQuickAdapter.setOnItemProxyClickListener { _, _, i ->
            val item = mList[i]
            // doCheck may hand back a null intent, and then nothing is launched.
            BizServiceUtil.doCheck(mActivity, IntentBean.getInstance(item.bizType, item.bizId)) { intent ->
                intent?.apply {
                    refreshLauncher.launch(this)
                }
            }
        }
    }


    override fun loadData(loadType: Int) {
        mItemSearchBean?.apply {
            // Search params go in first, so the tabType and date keys written below replace any
            // entries with the same names.
            mParams.putAll(mItemSearchBean.params)
        }
        mParams.put("tabType", tabType)
        mParams.put("dateFrom", mDsv.dateFromString)
        mParams.put("dateTo", mDsv.dateToString)
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ReportSalePurProductDetailItem, BaseViewHolder> {
        return object : QuickAdapter<ReportSalePurProductDetailItem>(mList, R.layout.item_report_product_detail) {

            /**
             * Shared across all convert calls: a row hides its date header when its tradeTime
             * equals that of the last row that showed one. For rows bound in order A(t1), B(t1),
             * C(t2), A and C show a header and B does not. The grouping follows bind order, not
             * list position.
             */
            var lastItem: ReportSalePurProductDetailItem? = null
            override fun convert(helper: BaseViewHolder, item: ReportSalePurProductDetailItem?) {
                item?.also { it ->

                    //日期格式转换
                    if (lastItem != null && TextUtils.equals(it.tradeTime, lastItem?.tradeTime)) {
                        helper.setText(R.id.tv_date, "")
                        helper.setVisible(R.id.tv_date, false)
                    } else {
                        val day = "${DateUtil.getDay(it.tradeTime)}"
                        val week = DateUtil.toWeek(it.tradeTime)
                        helper.setText(R.id.tv_date, SpannableUtils.getBuilder(day).setSize(18).append("\n").append(week).create())
                        helper.setVisible(R.id.tv_date, true)
                        lastItem = it
                    }
                    // The first position always shows its date, even when lastItem from an earlier
                    // bind has the same tradeTime.
                    if (helper.adapterPosition == 0) {
                        val day = "${DateUtil.getDay(it.tradeTime)}"
                        val week = DateUtil.toWeek(it.tradeTime)
                        helper.setText(R.id.tv_date, SpannableUtils.getBuilder(day).setSize(18).append("\n").append(week).create())
                        helper.setVisible(R.id.tv_date, true)
                    }

                    //显示数据
                    helper.getView<SuperMenuItemView>(R.id.miv_item).also { superItemView: SuperMenuItemView ->
                        superItemView.setTopLeftTextString(BizDataUtil.getProductName(it.productName, it.spec))
                        superItemView.setCenterLeftTextString(it.productCode)
                        //是否退货
                        if (TextUtils.equals("1", it.isRefund())) {
                            superItemView.setTopRightTextString(SpannableUtils.getBuilder("-" + FmtUtil.fmtAmount(it.amount)).setForegroundColor(ViewUtil.getColor(R.color.text_red)).create())
                            superItemView.setCenterRightTextString(SpannableUtils.getBuilder(FmtUtil.fmtPrice(it.price) + "*-" + FmtUtil.fmtNum(it.quantity) + it.unit).setForegroundColor(ViewUtil.getColor(R.color.text_red)).create())
                        } else {
                            superItemView.setTopRightTextString(SpannableUtils.getBuilder(FmtUtil.fmtAmount(it.amount)).setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text)).create())
                            superItemView.setCenterRightTextString(SpannableUtils.getBuilder(FmtUtil.fmtPrice(it.price) + "*" + FmtUtil.fmtNum(it.quantity) + it.unit).setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create())
                        }
                        superItemView.setBottomLeftTextString(it.remark.getFilterListTextValue())
                    }
                }

            }

        }
    }

    override fun onSuccess(response: ReportSalePurProductDetailListBean?, loadType: Int, mCurPage: Int) {
        // A null response or pageInfo throws at the non-null assertion; loadFinish(mCurPage) tells
        // handleData whether more pages remain, and pageSize is passed along with it.
        handleData(mList,response?.detailList, loadType, response?.pageInfo?.loadFinish(mCurPage)!!, response.pageInfo.pageSize)
        //总数据更新
        response.detailTotal?.apply {
            findViewById<TextView>(R.id.tv_total_num).text = totalQuantity.fmtNum()
            findViewById<TextView>(R.id.tv_total_amount).text = totalAmount.fmtAmount()
        }
        // Redraws every row, so the date headers are worked out again from the merged list.
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun doActionSearch() {
        // The search action runs the base class search.
        doSearch()
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getReportSalePurchaseProductDetail()
    }


    companion object {
        /**
         * 获取实例
         */
        fun newInstance(contractType: String?, tabType: String): ReportSalePurchaseProductDetailFragment {
            // The keys must match the ones onCreate reads back.
            val bundle = Bundle()
            bundle.putString("tabType", tabType)
            bundle.putString("contractType", contractType)
            val fragment = ReportSalePurchaseProductDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
