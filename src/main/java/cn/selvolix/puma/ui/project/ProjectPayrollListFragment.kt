/*
 * Shows one project's payroll slips as a paged list with two header totals. onCreate reads the
 * project id and type from the "paramsBean" argument. initData hands the type to the presenter,
 * and each loadData call puts the project id into mParams before the base class fetches. onSuccess
 * merges the page into mList, fills the header totals from the response totals and redraws the
 * rows. Tapping a row opens that slip's detail through BizIntentUtil and mRefreshLauncher.
 */
package cn.selvolix.puma.ui.project

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.project.bean.ProjectPayrollItem
import cn.selvolix.puma.ui.project.bean.ProjectPayrollListBean
import cn.selvolix.puma.ui.project.contract.ProjectPayrollListContract
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 项目工资的单据列表
 */
class ProjectPayrollListFragment : BaseMvpListFragment<ProjectPayrollListContract.P, ProjectPayrollItem>(), ProjectPayrollListContract.View {
    /**
     * Taken from ParamsBean.bizId. It stays null when there are no arguments or no paramsBean, and
     * loadData then puts null into mParams under projectId.
     */
    private var mProjectId: String? = null
    private var mType: String? = null

    private var mTvTitle: TextView? = null
    private var mTvRightTitle: TextView? = null
    private var mTvAmount: TextView? = null
    private var mTvRightAmount: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The arguments are read only here, in onCreate, so they must be set before the
            // fragment is created; a missing "paramsBean" key leaves both fields null.
            val paramsBean = arguments!!.getSerializable("paramsBean") as ParamsBean?
            if (paramsBean != null) {
                mProjectId = paramsBean.bizId
                mType = paramsBean.type
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mActivity.title = "员工工资"
        // These ids belong to the reimburse list layout this fragment reuses, so its header titles
        // are overwritten here to show payroll sums.
        mTvTitle = findViewById(R.id.tv_amount_title)
        mTvRightTitle = findViewById(R.id.tv_paid_amount_title)

        mTvTitle?.text = "应发工资合计"
        mTvRightTitle?.text = "工资税费合计"

        mTvAmount = findViewById(R.id.tv_amount)
        mTvRightAmount = findViewById(R.id.tv_paid_amount)
    }

    override fun initRvView() {
        super.initRvView()

        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
        mRecyclerView.addItemDecoration(ItemDecoration(mActivity))
    }

    override fun initData(view: View) {
        super.initData(view)
        // Hands the type read in onCreate to the presenter; because of the safe call, nothing is
        // set when mPresenter is null.
        mPresenter?.setType(mType)
    }

    override fun loadData(loadType: Int) {
        // This runs on every load, first page or a later one, so each request the base class sends
        // carries the project id.
        mParams["projectId"] = mProjectId
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ProjectPayrollItem, BaseViewHolder> {
        return object : QuickAdapter<ProjectPayrollItem>(mList, R.layout.item_project_payroll) {
            override fun convert(helper: BaseViewHolder, item: ProjectPayrollItem?) {
                if (item != null) {
                    helper.setText(R.id.tv_line1, item.userName.getFilterListTextValue())
                    helper.setText(R.id.tv_line2, "月份：${PeriodUtil.getDateFromPeriod(item.period)}")
                    helper.setText(R.id.tv_line3, "部门：${item.deptName.getFilterListTextValue()}")
                    helper.setText(R.id.tv_line4, "实发工资：${FmtUtil.fmtAmount(item.payrollActual)}")
                    helper.setText(R.id.tv_line5, "已发工资：${FmtUtil.fmtAmount(item.paidAmount)}")

                    // The row layout reuses the ids tv_amount and tv_paid_amount, but helper
                    // scopes these writes to the row view, so the header fields keep their totals.
                    helper.setText(R.id.tv_amount, "应发工资：${FmtUtil.fmtAmount(item.payrollTotal)}")
                    helper.setText(R.id.tv_paid_amount, "税费合计：${FmtUtil.fmtAmount(item.amount)}")
                }
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)

        // The row is looked up in mList by adapter position. doCheck receives the slip's bizType
        // and payrollId, and its callback launches the resulting intent through mRefreshLauncher.
        mQuickAdapter.setOnItemClickListener { adapter, view, position ->
            mList[position]!!.apply {
                BizIntentUtil.doCheck(mActivity, IntentBean.getInstance(bizType, payrollId)) { intent ->
                    mRefreshLauncher.launch(intent)
                }
            }
        }
    }

    override fun onSuccess(response: ProjectPayrollListBean, loadType: Int, currentPage: Int) {
        // handleData merges response.list into mList according to loadType; the result of
        // pageInfo.loadFinish(currentPage) and the page size are passed in for its paging state.
        handleData(mList, response.list, loadType, response.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)

        // The header totals come from response.totals rather than from summing the rows; when
        // totals is null, null is passed to fmtAmount.
        mTvAmount?.text = FmtUtil.fmtAmount(response.totals?.payrollTotal)
        mTvRightAmount?.text = FmtUtil.fmtAmount(response.totals?.amount)

        // Redraws every row after handleData has changed mList.
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes() = R.layout.fragment_project_reimburse_list
}
