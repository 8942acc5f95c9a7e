/*
 * Shows a paged list of a budget's change history, taking the budget id from the "paramsBean"
 * argument and sending it as a request parameter on every load. Loaded pages arrive in onSuccess,
 * are merged into mList and redrawn, and each row shows the date, reason, amount and a status
 * label. Tapping a row opens the check screen for that entry's budgetId. An OK result with request
 * code 31 marks the host activity OK and reloads the list.
 */
package cn.selvolix.puma.ui.activity.business.budget

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.activity.business.budget.contract.ProjectBudgetAlterHistoryListContract
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ProjectBudgetAlterHistoryListFragment : BaseMvpListFragment<ProjectBudgetAlterHistoryListContract.P, ProjectBudgetAlterHistoryListBean>(), ProjectBudgetAlterHistoryListContract.View {

    /**
     * Budget id read from the fragment arguments; it stays null when the arguments or paramsBean
     * are missing.
     */
    private var mId: String? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_project_budget_alter_history_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paramsBean = arguments?.getSerializable("paramsBean") as ParamsBean?
        mId = paramsBean?.bizId
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("变更历史")
    }

    override fun loadData(loadType: Int) {
        // The id is put into mParams before delegating, so every load already carries it; a null
        // mId is stored as a null value.
        mParams["place_holder"] = mId
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ProjectBudgetAlterHistoryListBean, BaseViewHolder> {
        return object : QuickAdapter<ProjectBudgetAlterHistoryListBean>(mList, R.layout.adapter_project_budget_history_list_item_body) {
            override fun convert(holder: BaseViewHolder, bean: ProjectBudgetAlterHistoryListBean) {
                holder.setText(R.id.tv_date, DateUtil.fmtDefaultDate(bean.createTime))
                holder.setText(R.id.tv_reason, bean.reason)
                holder.setText(R.id.tv_amount, FmtUtil.fmtAmount(bean.totalAmount))
                val tvStatus = holder.itemView.findViewById<TextView>(R.id.tv_status)
                // The label and colour come from the shared status mapping first, and the two
                // codes checked below then override them.
                tvStatus.text = BizTypeStatusUtil.getNameFromStatus(bean.status)
                tvStatus.setTextColor(BizTypeStatusUtil.getColorFromStatus(bean.status))
                if (TextUtils.equals(bean.status, "6")) {
                    tvStatus.text = "执行中"
                    tvStatus.setTextColor(ViewUtil.getColor(R.color.text_green))
                } else if (TextUtils.equals(bean.status, "10")) {
                    tvStatus.text = "已停用"
                }
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            val bean = mList[i]

            if (null != bean) {
                // The screen's result comes back through onActivityResult below.
                startActivityForResult(ProjectBudgetAlterCheckActivity.newIndexIntent(mActivity,
                        IntentBean.getInstance(bean.budgetId)), Constants.Request.REFRESH)
            }
        }
    }

    override fun onSuccess(response: ProjectBudgetAlterHistoryBean?, loadType: Int, mCurPage: Int) {
        // A null response is ignored, leaving the list as it was.
        if (null != response) {
            val list = response.list
            // handleData merges list into mList according to loadType, and loadFinish(mCurPage)
            // tells it whether more pages remain.
            handleData(mList, list, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
            mQuickAdapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Only an OK result with this request code is handled here: it passes RESULT_OK on
                // to the host activity and then calls onRefresh.
                31 -> {
                    mActivity.setResult(Activity.RESULT_OK)
                    onRefresh()
                }
                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        } else {
            // Results that are not OK go to the base class, just like OK results with other
            // request codes.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
