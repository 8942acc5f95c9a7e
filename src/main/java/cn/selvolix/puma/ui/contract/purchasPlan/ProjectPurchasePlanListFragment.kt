/*
 * Shows the purchase plans linked to one project as a paged, searchable list. newInstance stores a
 * ParamsBean in the fragment arguments under "paramsBean", and onCreate reads the page, business
 * type and project back out of it. Each loadData merges the current search parameters and the
 * project id into mParams before the base class runs the request. onSuccess passes the returned
 * page into handleData. Tapping a row opens that plan's detail screen for a result.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ItemClickProxy
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.adapter.ProjectPurchasePlanListAdapter
import cn.selvolix.puma.ui.contract.purchasPlan.contract.PickPurchasePlanListContract
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.util.BizIntentUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

/**
 * <pre>
 *
 * 功能描述: 项目-相关采购计划列表Fragment
 *
 * </pre>
 */
class ProjectPurchasePlanListFragment : BaseSearchListFragment<PickPurchasePlanListContract.P, PurchasPlanInfoBean>(), PickPurchasePlanListContract.View {

    private var mPage: String? = null
    private var mBizType: String? = null
    private var mProject: Project? = null
    private var mParamsBean: ParamsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (null != arguments) {
            // A missing argument gives null here, but a value of another type under this key would
            // throw a ClassCastException.
            mParamsBean = arguments.getSerializable("paramsBean") as ParamsBean?
            if (null != mParamsBean) {
                // Concatenating onto an empty string turns page into its text form; for example, 2
                // becomes "2".
                mPage = "" + mParamsBean!!.page
                mBizType = mParamsBean!!.bizType
                mProject = mParamsBean!!.project
            }
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        mActivity.setTitle("相关采购计划")
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_list_view
    }

    override fun getOptionMenuRes(): Int {
        return -1
    }

    override fun loadData(loadType: Int) {
        // Search parameters are copied in first, so the projectId put afterwards replaces any
        // projectId key that the search supplied.
        if (null != mItemSearchBean) {
            val params = mItemSearchBean!!.params
            if (null != params) {
                mParams.putAll(params)
            }
        }
        // When no project was passed, projectId is stored as null.
        mParams.put("projectId", mProject?.projectId)
        super.loadData(loadType)
    }

    override fun getAdapter(): ProjectPurchasePlanListAdapter {
        // Rows of view type 1 stay pinned as section headers, and their dividers use the
        // background_app colour.
        mRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.background_app).enableDivider(true).create())
        mRecyclerView.addItemDecoration(ItemDecoration(mActivity))
        return ProjectPurchasePlanListAdapter(mList)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener(ItemClickProxy(BaseQuickAdapter.OnItemClickListener { adapter, view1, position ->
            val item = mList[position]
            // The row is only acted on when it is not null; a null row ignores the tap.
            if (item != null) {
                // The detail target comes from the row's own bizType and purchasePlanId.
                val instance = IntentBean.getInstance(item.bizType, item.purchasePlanId)
                // The intent is started only inside the doCheck callback, with request code
                // Constants.Request.REFRESH.
                BizIntentUtil.doCheck(mActivity, instance) { intent ->
                        startActivityForResult(intent, Constants.Request.REFRESH)
                }
            }
        }))
    }

    override fun onSuccess(response: PurchasPlanListBean?, loadType: Int, mCurPage: Int) {
        if (null != response) {
            // loadFinish(mCurPage) tells handleData whether this page is the last one.
            handleData(mList, response.list, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
        }
        // The adapter is notified even when the response is null, so the list redraws with its
        // current contents.
        mQuickAdapter.notifyDataSetChanged()
    }

    companion object {

        @JvmStatic
        fun newInstance(bean: ParamsBean?): ProjectPurchasePlanListFragment {

            val fragment = ProjectPurchasePlanListFragment()
            val arguments = Bundle()
            arguments.putSerializable("paramsBean", bean)
            fragment.arguments = arguments
            return fragment
        }
    }
}
