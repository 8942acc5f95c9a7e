/*
 * Lists receivable or payable balances per payee for one overdue bucket, with a totals header
 * above the list. newInstance puts the type and bucket into the arguments, and onCreate reads them
 * back into mRpType and mExceedMonth. Those two values then pick the header layout in initRvView,
 * the row adapter in getAdapter, the query parameters in loadData and the total fields that
 * onSuccess writes into the header. mViewHeader is inflated in initRvView and only filled in
 * later, when onSuccess gets a response.
 */
package cn.selvolix.puma.biz_report.report

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DimensionUtility
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.biz_report.report.bean.ReportPayItem
import cn.selvolix.puma.biz_report.report.bean.ReportPayListBean
import cn.selvolix.puma.biz_report.report.contract.ReportPayContract
import cn.selvolix.puma.biz_report.util.fmtAmount

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Description:应收应付主界面
 */
class ReportPayFragment : BaseSearchListFragment<ReportPayContract.P, ReportPayItem>(), ReportPayContract.View {

    /**
     * Inflated in initRvView and reused by onSuccess to show totals; which TextView ids it holds
     * depends on mExceedMonth.
     */
    lateinit var mViewHeader: View
    /**
     * Type code: "1" gets the receivable balance total label and "2" the payable one; it is also
     * sent as a query param and picks the default search fields.
     */
    lateinit var mRpType: String
    /**
     * Overdue bucket code from "0" to "4": "0" shows not-overdue and overdue amounts side by side,
     * and the others each show a single amount column.
     */
    lateinit var mExceedMonth: String

    companion object {
        /**
         * rpType may be null; getString with a default in onCreate then yields "", since the
         * default is used when the value is missing or null.
         */
        fun newInstance(rpType: String?, exceedMonth: String): ReportPayFragment {
            val fragment = ReportPayFragment()
            val bundle = Bundle()
            bundle.putString("rpType", rpType)
            bundle.putString("exceedMonth", exceedMonth)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The "" default covers both a missing key and a null stored by newInstance.
            mRpType = arguments!!.getString("rpType", "")
            mExceedMonth = arguments!!.getString("exceedMonth", "")
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_report_pay_list
    }

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.addItemDecoration(ItemRvBottomDecoration(mActivity).setDivideLocation(2))
        // Bucket "0" gets the two-column header with the not-overdue and overdue total titles; any
        // other value gets the one-column header.
        if(mExceedMonth == "0"){
            mViewHeader = ViewUtil.getContentView(mActivity,R.layout.report_head_top_head_two)
            mViewHeader.findViewById<TextView>(R.id.tv_left_title).text = "未逾期合计"
            mViewHeader.findViewById<TextView>(R.id.tv_right_title).text = "逾期合计"
        }else{
            mViewHeader =  ViewUtil.getContentView(mActivity,R.layout.report_header_top_head_one)
            // Any mRpType other than "1" or "2" keeps the layout's own title text.
            when (mRpType) {
                "1" -> mViewHeader.findViewById<TextView>(R.id.tv_amount_title).setText("应收余额合计")
                "2" -> mViewHeader.findViewById<TextView>(R.id.tv_amount_title).setText("应付余额合计")
            }
        }
        // fl_content is emptied first, so calling initRvView again does not stack a second header.
        val flContent = mContentView.findViewById<FrameLayout>(R.id.fl_content)
        flContent.removeAllViews()
        flContent.addView(mViewHeader)
    }

    override fun loadData(loadType: Int) {
        // The search filter params are copied before rpType and exceedMonth, so these two fragment
        // values win over any same-named keys from the filter.
        if (mItemSearchBean != null) {
            mParams.putAll(mItemSearchBean.params)
        }
        mParams.put("rpType", mRpType)
        mParams.put("exceedMonth", mExceedMonth)

        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ReportPayItem, BaseViewHolder> {
        // Each bucket shows one amount field per row; for example, exceedMonth "3" renders
        // sixMonthExceed next to payeeName.
        when(mExceedMonth){
            "0" -> return object : QuickAdapter<ReportPayItem>(mList, R.layout.item_report_pay) {
                override fun convert(helper: BaseViewHolder, item: ReportPayItem?) {
                    val itemView = helper.itemView as SuperMenuItemView
                    item?.let {
                        // A fixed 150dp name column keeps the two-line amount text on the right
                        // aligned across rows.
                        itemView.tvCenterLeft.width = DimensionUtility.dip2px(mContext, 150)
                        itemView.setCenterLeftTextString(it.payeeName)
                        // Two-line amount, not-overdue in green above the overdue total in red,
                        // the same colours onSuccess uses for the header totals.
                        itemView.setCenterRightTextString(SpannableUtils.getBuilder(it.notExceed.fmtAmount()).
                                setForegroundColor(ViewUtil.getColor(R.color.text_green)).
                                append("\n").append(it.totalExceed.fmtAmount()).
                                setForegroundColor(ViewUtil.getColor(R.color.text_red)).create())
                    }
                }
            }
            "1" -> return object : QuickAdapter<ReportPayItem>(mList, R.layout.item_line_one) {
                override fun convert(helper: BaseViewHolder, item: ReportPayItem?) {
                    val itemView = helper.itemView as SuperMenuItemView
                    item?.let {
                        itemView.setCenterLeftTextString(it.payeeName)
                        itemView.setCenterRightTextString(it.oneMonthExceed.fmtAmount())
                    }
                }
            }
            "2" -> return object : QuickAdapter<ReportPayItem>(mList, R.layout.item_line_one) {
                override fun convert(helper: BaseViewHolder, item: ReportPayItem?) {
                    val itemView = helper.itemView as SuperMenuItemView
                    item?.let {
                        itemView.setCenterLeftTextString(it.payeeName)
                        itemView.setCenterRightTextString(it.threeMonthExceed.fmtAmount())
                    }
                }
            }
            "3" -> return object : QuickAdapter<ReportPayItem>(mList, R.layout.item_line_one) {
                override fun convert(helper: BaseViewHolder, item: ReportPayItem?) {
                    val itemView = helper.itemView as SuperMenuItemView
                    item?.let {
                        itemView.setCenterLeftTextString(it.payeeName)
                        itemView.setCenterRightTextString(it.sixMonthExceed.fmtAmount())
                    }
                }
            }
            "4" -> return object : QuickAdapter<ReportPayItem>(mList, R.layout.item_line_one) {
                override fun convert(helper: BaseViewHolder, item: ReportPayItem?) {
                    val itemView = helper.itemView as SuperMenuItemView
                    item?.let {
                        itemView.setCenterLeftTextString(it.payeeName)
                        itemView.setCenterRightTextString(it.maxMonthExceed.fmtAmount())
                    }
                }
            }
            else -> throw NullPointerException("null cannot be cast to non-null type cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter<cn.selvolix.puma.biz_report.report.bean.ReportPayItem>")
        }

    }

    override fun onSuccess(response: ReportPayListBean?, loadType: Int, mCurPage: Int) {
        // The rows are handed to handleData before the header is touched, so list paging follows
        // loadType whether or not totals are present.
        handleData(mList, response?.payReportList, loadType, true, 1)
        response?.let {
            // The header changes only when paymentTotal is non-null; otherwise it keeps whatever
            // totals it showed before.
            it.paymentTotal?.let { paymentTotal ->
                if(mExceedMonth == "0"){
                    mViewHeader.findViewById<TextView>(R.id.tv_left_amount).let {
                        it.setTextColor(ViewUtil.getColor(R.color.text_green))
                        it.text = paymentTotal.notExceedTotal.fmtAmount()
                    }
                    mViewHeader.findViewById<TextView>(R.id.tv_right_amount).let {
                        it.setTextColor(ViewUtil.getColor(R.color.text_red))
                        it.text = paymentTotal.exceedTotal.fmtAmount()
                    }
                }else{
                    // The one-column header always shows exceedTotal, whichever of buckets "1" to
                    // "4" is active.
                    mViewHeader.findViewById<TextView>(R.id.tv_amount).let {
                        it.text = paymentTotal.exceedTotal.fmtAmount()
                    }
                }
            }

        }

        // Redraws the rows after both the list data and the header totals have been updated.
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun doActionSearch() {
        doSearch()
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        // Default search fields depend on the type code read in onCreate.
        return ListSearchHelper.getReportPay(mRpType)
    }
}
