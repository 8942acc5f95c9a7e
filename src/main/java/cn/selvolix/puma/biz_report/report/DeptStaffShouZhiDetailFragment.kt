/*
 * Shows a paged list of income or expense records for one department or one staff member, and
 * opens the business document behind a tapped row. onCreate reads a ParamsBean from the arguments.
 * initView copies its department, staff, type and page into fields and sets the title. loadData
 * then turns those fields into request parameters. mPage picks income (1) or expense (2), both for
 * rpType and for which total onSuccess writes into the header view that initRvView adds.
 */
package cn.selvolix.puma.biz_report.report

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.adapter.DeptStaffShouZhiDetailAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.biz_report.report.bean.DeptStaffShouZhiDetailBean
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.contract.DeptStaffShouZhiDetailContract
import cn.selvolix.puma.biz_report.util.fmtAmount
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.export_biz_biz.BizServiceUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DeptStaffShouZhiDetailFragment : BaseSearchListFragment<DeptStaffShouZhiDetailContract.P, ListBean>(), DeptStaffShouZhiDetailContract.View {

    /**
     * These fields are set only in initView, so loadData, the menu and search hooks and onSuccess
     * must run after it, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mDepartment: Department
    lateinit var mStaff: Staff
    lateinit var mType: String
    // 1 = income, 2 = expense
    lateinit var mPage: Number
    lateinit var mViewHeader: View
    lateinit var mParamsBean: ParamsBean


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, mParamsBean stays unset and the first read in initView throws.
        if (arguments != null) {
            mParamsBean = arguments?.getSerializable("paramsBean") as ParamsBean
        }
    }


    override fun getLayoutRes(): Int = R.layout.layout_list_view

    override fun initView(view: View?) {
        super.initView(view)
        mDepartment = mParamsBean.department
        mStaff = mParamsBean.staff
        mType = mParamsBean.type
        mPage = mParamsBean.page
        // Example: type STAFF with page 2 gives the staff prefix, the user name and the expense
        // word; any other type or page leaves the title untouched here.
        if (mType == "DEPT") {
            if (mPage == 1) {
                setTitle("部门" + mDepartment.deptName + "收入 ")
            } else if (mPage == 2) {
                setTitle("部门" + mDepartment.deptName + "支出 ")
            }
        } else if (mType == "STAFF") {
            if (mPage == 1) {
                setTitle("职员" + mStaff.userName + "收入 ")
            } else if (mPage == 2) {
                setTitle("职员" + mStaff.userName + "支出 ")
            }
        }

    }

    override fun initRvView() {
        super.initRvView()
        mViewHeader = ViewUtil.getContentView(mActivity, R.layout.activity_list_item_head_one)
        mQuickAdapter.addHeaderView(mViewHeader)

    }

    override fun initEvent(view: View?) {
        super.initEvent(view)
        mQuickAdapter.setOnItemProxyClickListener { _, _, i ->
            val bean = mList[i]
            // Rows are opened by bizType and rpId, and the intent that doCheck hands back is
            // started with the REFRESH request code.
            val intentBean = IntentBean.getInstance(bean.bizType, bean.rpId)
            BizServiceUtil.doCheck(mActivity, intentBean) { intent ->
                startActivityForResult(intent, Constants.Request.REFRESH)
            }
        }
    }


    override fun loadData(loadType: Int) {
        mParams["dateFrom"] = mParamsBean.dateFrom
        mParams["dateTo"] = mParamsBean.dateTo
        // Search parameters are merged after the dates, so they can replace dateFrom or dateTo,
        // while fromType, the id and rpType written below override them.
        mItemSearchBean?.let { mParams.putAll(it.params) }
        mParams["fromType"] = "rp"

        if (mType == "DEPT") {
            mParams["deptId"] = mDepartment.deptId
        } else if (mType == "STAFF") {
            mParams["userId"] = mStaff.userId
        }
        if (mPage == 1) {
            mParams["rpType"] = "1"
        } else if (mPage == 2) {
            mParams["rpType"] = "2"
        }
        // The raw type string, DEPT or STAFF, is passed to the presenter before the base load
        // runs.
        mPresenter.setUrl(mType)
        super.loadData(loadType)
    }


    override fun getOptionMenuRes(): Int {
        // Department lists return -1 instead of a menu resource, which matches the empty default
        // search list below.
        if (TextUtils.equals(mType, "DEPT")) {
            return -1
        }
        return R.menu.menu_search_jump
    }

    override fun doActionSearch() {
        doSearch()
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        if (TextUtils.equals(mType, "DEPT")) {
            return kotlin.collections.ArrayList()
        }
        return ListSearchHelper.getStaffShouZhiDetail(mPage.toString())
    }

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder> = DeptStaffShouZhiDetailAdapter(mList)

    override fun onSuccess(response: DeptStaffShouZhiDetailBean?, loadType: Int, mCurPage: Int) {
        val totalMap = response?.map?.totalMap
        handleData(mList, response?.map?.list, loadType, response?.pageInfo!!.loadFinish(mCurPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
        // Page 1 puts incomeTotalAmount in the header and page 2 puts expenseTotalAmount, both
        // through fmtAmount; any other page value leaves the header as it was.
        if (mPage == 1) {
            mViewHeader.findViewById<TextView>(R.id.tv_amount_title).text = "合计收入"
            mViewHeader.findViewById<TextView>(R.id.tv_amount).text = totalMap?.incomeTotalAmount.fmtAmount()
        } else if (mPage == 2) {
            mViewHeader.findViewById<TextView>(R.id.tv_amount_title).text = "合计支出"
            mViewHeader.findViewById<TextView>(R.id.tv_amount).text = totalMap?.expenseTotalAmount.fmtAmount()
        }
    }


}
