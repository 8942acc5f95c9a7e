/*
 * Shows one department's income and expense entries as a paged, searchable list over a date range,
 * with a total above the list. The range and department come from a serialized ParamsBean
 * argument. onCreate reads that argument before initView, initData and loadData use it. loadData
 * builds the request filters from the bean and the date view, and onSuccess fills the shared mList
 * and the total text from the response. Tapping a row starts a detail screen through
 * BizServiceUtil, and an OK result from that screen reloads the list.
 */
package cn.selvolix.puma.biz_report.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.biz_report.report.bean.DeptStaffShouZhiDetailBean
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.contract.DeptExInDetailContract
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.biz_report.util.fmtAmount
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.export_biz_biz.BizServiceUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DeptExInDetailFragment : BaseSearchListFragment<DeptExInDetailContract.P, ListBean>(), DeptExInDetailContract.View {

    lateinit var mParamsBean: ParamsBean
    lateinit var refreshLauncher: ActivityResultLauncher<Intent>
    lateinit var mTvTotalAmount : TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView, initData and loadData all read mParamsBean without a check, so the argument
        // must be present.
        if (arguments != null) {
            mParamsBean = arguments?.getSerializable("paramsBean") as ParamsBean
        }
    }

    override fun initLauncher() {
        super.initLauncher()
        // Any screen launched from a row reports back here; only RESULT_OK reloads, and other
        // results leave the list unchanged.
        refreshLauncher = IntentUtil.registerForActivityResult(
            this
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onRefresh()
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.report_fragment_category_detail

    override fun initView(view: View?) {
        super.initView(view)
        mTvTotalAmount = findViewById(R.id.tv_amount)
        mDsv.setDateTextString(mParamsBean.dateFrom, mParamsBean.dateTo)
    }

    override fun initData(view: View) {
        super.initData(view)
        setTitle(mParamsBean.department.deptName + "-收支明细")
    }

    override fun initRvView() {
        super.initRvView()
        // Labels the header row whose amount is written into mTvTotalAmount by onSuccess.
        mContentView.findViewById<TextView>(R.id.tv_name).text = "合计"
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // The arrows shift the date range in mDsv, and the reload reads the new dates in loadData.
        mDsv.setOnArrowClickListener { view, isLeft -> onRefresh() }
        mQuickAdapter.setOnItemProxyClickListener { adapter, view, position ->
            val listBean = mList[position]
            val intentBean: IntentBean = IntentBean.getInstance(listBean.bizType, listBean.rpId)
            // The callback may receive null, and only a non-null Intent is launched, so its result
            // comes back to refreshLauncher.
            BizServiceUtil.doCheck(mActivity, intentBean) {
                if (it != null)
                    refreshLauncher.launch(it)
            }
        }
    }

    override fun loadData(loadType: Int) {
        // Caller params are copied first so the fixed keys below override any same-named entries,
        // e.g. a passed dateFrom is replaced by the mDsv value.
        if (mParamsBean.params != null) {
            mParams.putAll(mParamsBean.params!!)
        }
        val department = mParamsBean.department
        mParams["fromType"] = "rp"
        // A null department puts a null deptId into the map.
        mParams["deptId"] = department?.deptId
        mParams["dateFrom"] = mDsv.dateFromString
        mParams["dateTo"] = mDsv.dateToString
        super.loadData(loadType)
    }

    override fun getOptionMenuRes(): Int = -1

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder> {
        // One builder is shared by every row, so convert clears it before each use to stop values
        // from earlier rows carrying over; values are joined with "、".
        val builder = BizDataUtil.Builder("、")

        return object : QuickAdapter<ListBean>(mList, R.layout.report_item_report_category_detail) {
            override fun convert(helper: BaseViewHolder, item: ListBean?) {
                if (item != null) {
                    val view = helper.getView<SuperMenuItemView>(R.id.miv_item)
                    view.setTopLeftTextString(item.categoryName)
                    // rpType "1" marks a receipt with a green amount and a receipt date; any other
                    // value gives a red amount and a payment date.
                    val second = if (TextUtils.equals("1", item.rpType)) R.color.text_green else R.color.text_red
                    view.setTopRightTextString(SpannableUtils.getBuilder(item.amount.fmtAmount())
                        .setForegroundColor(ViewUtil.getColor(second))
                        .create())
                    if (TextUtils.equals("1", item.rpType)) {
                        view.setCenterLeftTextString("收款日期：" + DateUtil.fmtDefaultDate(item.tradeTime))
                    } else {
                        view.setCenterLeftTextString("付款日期：" + DateUtil.fmtDefaultDate(item.tradeTime))
                    }
                    builder.clear()
                    builder.addValue(item.payeeName).addValue(item.projectName).addValue(item.deptName)
                        .addValue(item.userName).addValue(item.remark)
                    view.setBottomLeftTextString(builder.create())
                }
            }
        }
    }

    override fun onSuccess(response: DeptStaffShouZhiDetailBean?, loadType: Int, mCurPage: Int) {
        if (response != null) {
            val list = response.map.list
            // handleData merges the page into mList according to loadType, while pageInfo decides
            // from mCurPage whether loading has finished.
            handleData(mList, list, loadType, response.pageInfo?.loadFinish(mCurPage)!!, response.pageInfo.pageSize)
            val totalMap = response.map.totalMap
            // The total is formatted the same way as the row amounts.
            mTvTotalAmount.text = totalMap.profitTotalAmount.fmtAmount()
        }
        // Runs even for a null response, so the list is redrawn either way.
        mQuickAdapter.notifyDataSetChanged()
    }

}
