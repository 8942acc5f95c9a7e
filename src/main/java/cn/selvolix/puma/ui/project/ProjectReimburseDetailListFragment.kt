/*
 * Shows a paged list of reimbursement records for one project and one expense category. Each row
 * shows the record number, claimant, department, date, note, amount and paid amount. The project
 * id and category come from a serialized ParamsBean argument read in onCreate. They set the title
 * and are written into the request parameters on every load. Each response is merged into mList by
 * handleData before the adapter is redrawn, and tapping a row passes that record's business type
 * and id to BizIntentUtil.doCheck.
 */
package cn.selvolix.puma.ui.project

import android.os.Bundle
import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Category
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.project.bean.ProjectReimburseDetailItem
import cn.selvolix.puma.ui.project.bean.ProjectReimburseDetailListBean
import cn.selvolix.puma.ui.project.contract.ProjectReimburseDetailListContract
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 项目报销明细
 */
class ProjectReimburseDetailListFragment : BaseMvpListFragment<ProjectReimburseDetailListContract.P, ProjectReimburseDetailItem>(),
        ProjectReimburseDetailListContract.View {


    /**
     * Taken from ParamsBean.bizId and sent as projectId on every load.
     */
    private var mProjectId: String? = null
    /**
     * Supplies both the title prefix and the categoryId request parameter.
     */
    private var mCategory: Category? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            // If the argument or the bean is absent, both fields stay null and every load sends
            // null for both parameters.
            val paramsBean = getSerializable("paramsBean") as ParamsBean?
            paramsBean?.run {
                mProjectId = bizId
                mCategory = category
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        mActivity.setTitle("${mCategory?.categoryName}明细")
    }

    override fun getLayoutRes(): Int = R.layout.layout_list_view

    override fun initEvent(view: View?) {
        super.initEvent(view)

        // pos indexes mList directly, so the adapter must be bound to that same list. The intent
        // is launched only when doCheck's callback hands back a non-null one.
        mQuickAdapter.setOnItemClickListener { _, _, pos ->
            val item = mList[pos]!!
            val params = IntentBean.getInstance(item.bizType, item.reimburseId)
            BizIntentUtil.doCheck(mActivity, params) { intent ->
                intent?.run {
                    mRefreshLauncher.launch(intent)
                }
            }
        }
    }

    override fun initRvView() {
        super.initRvView()

        mRecyclerView.addItemDecoration(ItemDecoration(mActivity))
        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
    }


    override fun initData(view: View) {
        super.initData(view)

    }

    override fun loadData(loadType: Int) {
        // Set before super.loadData so that the request built there carries the current project
        // and category. They are rewritten for every load type.
        mParams["projectId"] = mProjectId
        mParams["categoryId"] = mCategory?.categoryId
        super.loadData(loadType)
    }



    override fun getAdapter(): BaseQuickAdapter<ProjectReimburseDetailItem, BaseViewHolder> {
        return object : QuickAdapter<ProjectReimburseDetailItem>(mList,
                R.layout.item_project_remburse_detail) {
            /**
             * A null bean leaves the row's views as they were. Text fields pass through
             * getFilterListTextValue, and amounts pass through FmtUtil.fmtAmount.
             */
            override fun convert(holder: BaseViewHolder, bean: ProjectReimburseDetailItem?) {
                bean?.run {
                    holder.setText(R.id.tv_tl1, this.reimburseNo.getFilterListTextValue())
                    holder.setText(R.id.tv_tl2, "报销人：${userName.getFilterListTextValue()}")
                    holder.setText(R.id.tv_tl3, "部门：${deptName.getFilterListTextValue()}")
                    holder.setText(R.id.tv_tl4, "发生日期：${DateUtil.fmtDefaultDate(tradeTime)}")
                    holder.setText(R.id.tv_tl5, "费用说明：${remark.getFilterListTextValue()}")
                    holder.setText(R.id.tv_tr1, "金额：${FmtUtil.fmtAmount(amount)}")
                    holder.setText(R.id.tv_tr2, "已付：${FmtUtil.fmtAmount(paidAmount)}")

                }
            }
        }
    }

    override fun onSuccess(
        response: ProjectReimburseDetailListBean,
        loadType: Int,
        currentPage: Int
    ) {
        // handleData merges this page into mList according to loadType, using
        // loadFinish(currentPage) and pageSize as its paging inputs.
        handleData(mList, response.list, loadType,
                response.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)

        // mList backs the adapter, so the whole list is redrawn after the merge.
        mQuickAdapter.notifyDataSetChanged()
    }



}
