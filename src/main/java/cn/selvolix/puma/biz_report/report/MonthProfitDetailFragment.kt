/*
 * Lists the income and expense records behind one month-profit figure, either for a single subject
 * or for a whole income or expense category, and shows their total. onCreate reads the ParamsBean,
 * and initView sets the title and seeds the date view mDsv with the bean's range. loadData builds
 * the request from the bean's own params, mDsv's current dates, the category type and, when the
 * subject id is positive, the subject. Arrow clicks on mDsv reload the list, and tapping a row
 * opens its business document.
 */
package cn.selvolix.puma.biz_report.report

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Subject
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.adapter.MonthProfitDetailAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.bean.MonthProfitDetailBean
import cn.selvolix.puma.biz_report.report.contract.MonthProfitDetailContract
import cn.selvolix.puma.util.FmtUtil
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.export_biz_biz.BizServiceUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MonthProfitDetailFragment : BaseSearchListFragment<MonthProfitDetailContract.P, ListBean>(), MonthProfitDetailContract.View {

    override fun getOptionMenuRes(): Int = -1

    lateinit var mSubject: Subject
    lateinit var mParamsBean: ParamsBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParamsBean = arguments?.getSerializable("paramsBean") as ParamsBean
        }
    }

    override fun getLayoutRes(): Int = R.layout.report_fragment_year_month_profit_detail_list

    override fun initView(view: View?) {
        super.initView(view)
        mSubject = mParamsBean.subject
        val subjectId = mSubject.subjectId
        // A null subjectId leaves the title unset. A positive one shows the subject name;
        // otherwise categoryType 2 gives the expense-total title and any other value gives the
        // income-total title.
        if (subjectId != null) {
            if (subjectId.toLong() > 0) {
                setTitle(mParamsBean.subject.subjectName + "-收支明细")
            } else {
                if (mParamsBean.categoryType == 2) {
                    setTitle("支出-科目合计")
                } else {
                    setTitle("收入-科目合计")
                }
            }
        }
        mDsv.setDateTextString(mParamsBean.dateFrom, mParamsBean.dateTo)
    }

    /**
     * The label beside the total amount is set to the total word once, when the list is built.
     */
    override fun initRvView() {
        super.initRvView()
        (findViewById(R.id.tv_name) as TextView).text = "合计"
    }

    override fun initEvent(view: View?) {
        super.initEvent(view)
        mQuickAdapter.setOnItemProxyClickListener { _, _, i ->
            val bean = mList[i]
            // Rows here are opened by bizId rather than rpId.
            val intentBean = IntentBean.getInstance(bean.bizType, bean.bizId)
            BizServiceUtil.doCheck(mActivity, intentBean) { intent ->
                startActivityForResult(intent, Constants.Request.REFRESH)
            }
        }
        mDsv.setOnArrowClickListener { v, i ->
            onRefresh()
        }
    }


    override fun loadData(loadType: Int) {
        // The bean's params go in first, so the dates, category type and subject id written after
        // them override any of the same keys.
        if (mParamsBean.params != null) {
            mParams.putAll(mParamsBean.params)
        }
        // Dates come from mDsv, not from mParamsBean, so the range the view holds at load time is
        // the one that gets sent.
        mParams["dateFrom"] = mDsv.getDateFromString()
        mParams["dateTo"] = mDsv.getDateToString()
        mParams["categoryRpType"] = mParamsBean.categoryType
        val subjectId = mSubject.subjectId
        // a subject id of 0 or less means all subjects
        if (subjectId != null && subjectId.toLong() > 0) {
            mParams["subjectId"] = mSubject.subjectId
        }
        super.loadData(loadType)
    }


    override fun doActionSearch() {
        doSearch()
    }

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder> = MonthProfitDetailAdapter(mList)

    override fun onSuccess(response: BaseData<MonthProfitDetailBean>?, loadType: Int, mCurPage: Int) {
        handleData(mList, response?.returnData?.list, loadType, response?.pageInfo!!.loadFinish(mCurPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
        (findViewById(R.id.tv_amount) as TextView).text = FmtUtil.fmtAmount(response.returnData?.total)
    }
}
