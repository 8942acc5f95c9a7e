/*
 * Lists a project's reimbursement amounts grouped by expense category, under header figures for
 * the total reimbursed and the total paid. onCreate reads the project id and a type from the
 * ParamsBean argument. The type goes to the presenter in initData, and the project id goes into
 * the request parameters on every load. Each response fills mList through handleData and
 * overwrites both header totals. Tapping a category row packs that category and the project id
 * into a new ParamsBean and opens ProjectReimburseDetailListFragment, which reads exactly bizId
 * and category from it.
 */
package cn.selvolix.puma.ui.project

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Category
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.project.bean.ProjectReimburseItem
import cn.selvolix.puma.ui.project.bean.ProjectReimburseListBean
import cn.selvolix.puma.ui.project.contract.ProjectReimburseListContract
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 员工报销
 */
class ProjectReimburseListFragment : BaseMvpListFragment<ProjectReimburseListContract.P, ProjectReimburseItem>(),
        ProjectReimburseListContract.View {



    private var mProjectId: String? = null

    /**
     * Passed unchanged to the presenter through setType in initData; this fragment does not read
     * it anywhere else.
     */
    private var mType: String? = null

    /**
     * Header views looked up in initView. All four are nullable and written through ?., so a view
     * missing from the layout is silently skipped.
     */
    private var mTvTitle: TextView? = null
    private var mTvRightTitle: TextView? = null
    private var mTvAmount: TextView? = null
    private var mTvRightAmount: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            val paramsBean = getSerializable("paramsBean") as ParamsBean?
            paramsBean?.run {
                mProjectId = bizId
                mType = type
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        mActivity.setTitle("员工报销")

        mTvTitle = findViewById(R.id.tv_amount_title)
        mTvRightTitle = findViewById(R.id.tv_paid_amount_title)

        // The layout's header titles are replaced at runtime with the labels for reimbursed and
        // paid.
        mTvTitle?.text = "已报销"
        mTvRightTitle?.text = "已付款"

        mTvAmount = findViewById(R.id.tv_amount)
        mTvRightAmount = findViewById(R.id.tv_paid_amount)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_project_reimburse_list
    }

    override fun initRvView() {
        super.initRvView()

        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
        mRecyclerView.addItemDecoration(ItemDecoration(mActivity))
    }

    override fun initData(view: View) {
        super.initData(view)

        // If mPresenter is null, the type is never handed over.
        mPresenter?.setType(mType)
    }

    override fun loadData(loadType: Int) {
        // Only projectId is sent here. Unlike the detail list, no category filter is added, so the
        // rows span all categories.
        mParams["projectId"] = mProjectId

        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ProjectReimburseItem, BaseViewHolder> {
        // Each row shows the full category name and three amounts: payable, actually paid, and
        // receivables written off. Each amount is formatted by FmtUtil.fmtAmount.
        return object : QuickAdapter<ProjectReimburseItem>(mList, R.layout.item_project_remburse) {
            override fun convert(holder: BaseViewHolder, bean: ProjectReimburseItem?) {
                bean?.run {
                    holder.setText(R.id.tv_category, this.fullCategoryName.getFilterListTextValue())
                    holder.setText(R.id.tv_amount, "应付：${FmtUtil.fmtAmount(amount)}")
                    holder.setText(R.id.tv_paid_amount, "实付：${FmtUtil.fmtAmount(paidAmount)}")
                    holder.setText(R.id.tv_cancel_amount, "冲销应收：${FmtUtil.fmtAmount(cancelAmount)}")
                }
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)

        mQuickAdapter.setOnItemClickListener { _, _, pos ->
            val item = mList[pos]!!
            val params = ParamsBean()
            params.category = Category(item.categoryName, item.categoryId)
            params.bizId = mProjectId

            // Opened through mRefreshLauncher, the same launcher the detail list uses for its own
            // row taps.
            mRefreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, ProjectReimburseDetailListFragment::class.java, params))
        }
    }

    override fun onSuccess(
        response: ProjectReimburseListBean,
        loadType: Int,
        currentPage: Int
    ) {
        handleData(mList, response.list, loadType,
                response.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)

        // totals may be null, and that null is then passed to fmtAmount. The header figures are
        // replaced on every page that arrives, not added up across pages.
        mTvAmount?.text = FmtUtil.fmtAmount(response.totals?.amountTotal)
        mTvRightAmount?.text = FmtUtil.fmtAmount(response.totals?.paidAmountTotal)
        mQuickAdapter.notifyDataSetChanged()
    }
}
