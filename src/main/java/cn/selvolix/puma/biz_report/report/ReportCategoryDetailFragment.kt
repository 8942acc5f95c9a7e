/*
 * Shows a paged, searchable list of income and expense detail rows for one category, department or
 * staff member, with a total line above it. onCreate reads a ParamsBean from the arguments.
 * initView and initData use it for the date range, the presenter type and the title. loadData
 * turns the same fields into query parameters before the base class loads. onSuccess merges each
 * page into mList and sets the total. Tapping a row opens its business record through
 * BizServiceUtil, and a RESULT_OK return reloads the list.
 */
package cn.selvolix.puma.biz_report.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.BaseData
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
import cn.selvolix.puma.biz_report.report.bean.ReportCategoryDetail
import cn.selvolix.puma.biz_report.report.bean.ReportCategoryDetailListBean
import cn.selvolix.puma.biz_report.report.contract.ReportCategoryDetailContract
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.biz_report.util.fmtAmount
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.export_biz_biz.BizServiceUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 收支汇总-明细
 */

class ReportCategoryDetailFragment : BaseSearchListFragment<ReportCategoryDetailContract.P, ReportCategoryDetail>()
        , ReportCategoryDetailContract.View {

    /**
     * Assigned only in onCreate from the "paramsBean" argument, and read by every later lifecycle
     * method, so the fragment must be created with that argument.
     */
    lateinit var mParamsBean: ParamsBean
    lateinit var mTvTotalAmount: TextView
    /**
     * Registered in initLauncher and launched by row clicks, so that an edited record comes back
     * as a refreshed list.
     */
    lateinit var refreshLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParamsBean = arguments?.getSerializable("paramsBean") as ParamsBean
        }
    }

    override fun initLauncher() {
        super.initLauncher()
        // Only RESULT_OK triggers a reload, so a cancelled detail screen leaves the current page
        // and scroll position alone.
        refreshLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                onRefresh()
            }
        }
    }
    override fun getLayoutRes() = R.layout.report_fragment_category_detail

    override fun initView(view: View) {
        super.initView(view)
        mTvTotalAmount = findViewById(R.id.tv_amount)
        // This seeds the date view from the params, but loadData reads the dates back from mDsv,
        // so after this the view is the source of the query range.
        mDsv.setDateTextString(mParamsBean.dateFrom, mParamsBean.dateTo)
    }

    override fun initData(view: View) {
        super.initData(view)
        mPresenter.setType(mParamsBean.type)
        // Type "1" is a category, "2" a department and "3" a staff member. Any other type, or type
        // "1" with a null categoryId, leaves the title unset.
        when (mParamsBean.type) {
            "1" -> {
                mParamsBean.category?.categoryId?.let {
                    // A positive id is one category. Zero or less means a whole side, chosen by
                    // categoryType. For example, id "0" with categoryType 2 gives "支出-收支明细". A
                    // non-numeric id makes toLong throw.
                    if (it.toLong() > 0) {
                        setTitle("${mParamsBean.category.categoryName}-收支明细")
                    } else {
                        if (mParamsBean.categoryType == 2) {
                            setTitle("支出-收支明细")
                        } else {
                            setTitle("收入-收支明细")
                        }
                    }
                }
            }
            "2" -> {
                setTitle("${mParamsBean.department.deptName}-收支明细")
            }
            "3" -> {
                setTitle("${mParamsBean.staff.userName}-收支明细")
            }

        }

    }


    override fun initRvView() {
        super.initRvView()
        // Labels the header row that sits beside mTvTotalAmount.
        mContentView.findViewById<TextView>(R.id.tv_name).text = "合计"
    }

    override fun getOptionMenuRes(): Int {
        return -1
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // The arrows shift the date range, and the refresh picks up the new dates because loadData
        // reads them from mDsv.
        mDsv.setOnArrowClickListener { view: View?, position: Int ->
            onRefresh()
        }

        mQuickAdapter.setOnItemProxyClickListener { _, _, i ->
            val bean = mList[i]
            // Category lists open a record by bizId, while department and staff lists open it by
            // rpId.
            val intentBean = IntentBean.getInstance(bean.bizType, if (mParamsBean.type == "1") bean?.bizId else bean?.rpId)
            BizServiceUtil.doCheck(mActivity, intentBean) {
                // A null intent from doCheck launches nothing.
                it?.let { intent -> refreshLauncher.launch(intent) }
            }
        }
    }


    override fun loadData(loadType: Int) {
        // The caller's params go in first, so the type-specific keys and the dates set below
        // overwrite any keys with the same name.
        if (mParamsBean.params != null) {
            mParams.putAll(mParamsBean.params)
        }
        when (mParamsBean.type) {
            "1" -> {
                mParamsBean.category?.categoryId?.let {
                    if (it.toLong() > 0) {
                        mParams["categoryId"] = it
                    } else {
                        // With no single category, the server gets the id list, the zero flag and
                        // the income or expense side instead of categoryId.
                        mParams["categoryIds"] = mParamsBean.categoryIds
                        mParams["containZero"] = mParamsBean.containZero
                        mParams["categoryRpType"] = mParamsBean.categoryType
                    }
                }
            }
            "2" -> {
                mParams["fromType"] = "rp"
                mParams["deptId"] = mParamsBean.department?.deptId
            }
            "3" -> {
                mParams["fromType"] = "rp"
                mParams["userId"] = mParamsBean.staff?.userId
            }
        }
        mParams["dateFrom"] = mDsv.getDateFromString()
        mParams["dateTo"] = mDsv.getDateToString()
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ReportCategoryDetail, BaseViewHolder> {
        // One builder is shared by all rows and cleared before each bind. It joins the values with
        // "、".
        val builder: BizDataUtil.Builder = BizDataUtil.Builder("、")
        return object : QuickAdapter<ReportCategoryDetail>(mList, R.layout.report_item_report_category_detail) {
            override fun convert(helper: BaseViewHolder, item: ReportCategoryDetail?) {
                if (item != null) {
                    val mspvItem = helper.getView<SuperMenuItemView>(R.id.miv_item)
                    mspvItem.setTopLeftTextString(item.categoryName)

                    // Only rpType "1" (income) is green; any other value, null included, is red.
                    // The same test picks the date label below.
                    val rpType = if (TextUtils.equals("1", item.rpType)) R.color.text_green else R.color.text_red
                    mspvItem.setTopRightTextString(SpannableUtils.getBuilder(item.amount.fmtAmount()).setForegroundColor(ViewUtil.getColor(rpType)).create())

                    if (TextUtils.equals("1", item.rpType)) {
                        mspvItem.setCenterLeftTextString("收款日期：${DateUtil.fmtDefaultDate(item.tradeTime)}")
                    } else {
                        mspvItem.setCenterLeftTextString("付款日期：${DateUtil.fmtDefaultDate(item.tradeTime)}")
                    }
                    builder.clear()
                    // Gives the bottom line a fixed order: payee, project, department, user,
                    // remark.
                    builder.addValue(item.payeeName).addValue(item.projectName).addValue(item.deptName).addValue(item.userName).addValue(item.remark)
                    mspvItem.setBottomLeftTextString(builder.create())
                }
            }
        }
    }

    override fun onSuccess(response: BaseData<ReportCategoryDetailListBean>?, loadType: Int, mCurPage: Int) {
        if (response != null) {
            // The !! throws if pageInfo is null, because loadFinish is then never called.
            handleData(mList, response.returnData?.list, loadType,
                    response.pageInfo?.loadFinish(mCurPage)!!, response.pageInfo.pageSize)
            // The total changes only when the response carries one, otherwise the previous text
            // stays.
            response.returnData?.total?.let {
                mTvTotalAmount.text = mPresenter.getTotalAmount(mParamsBean, it)
            }

        }
        // Runs even for a null response, so the list redraws from whatever mList holds.
        mQuickAdapter.notifyDataSetChanged()


    }


}
