/*
 * Shows project budgets in a searchable, paged list and opens the matching detail screen for a
 * tapped row. Search item params are merged into the request on each load, and onSuccess passes
 * the returned rows to handleData. The adapter binds each ListBean into a row whose period and
 * status text depend on limitType and status. Detail screens are started with REFRESH; when one
 * returns RESULT_OK, the list reloads and passes RESULT_OK up to its host activity. Adding budgets
 * is not offered here.
 */
package cn.selvolix.puma.ui.activity.business.budget

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.bean.ProjectBudgetListBean
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.activity.business.budget.contract.ProjectBudgetListContract
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Function: 项目预算列表
 */

class ProjectBudgetListFragment : BaseSearchListFragment<ProjectBudgetListContract.P, ListBean>(),
        ProjectBudgetListContract.View {

    override fun initView(view: View) {
        super.initView(view)
        setTitle("项目预算")
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_list
    }

    override fun loadData(loadType: Int) {
        // Params from the chosen search item are copied into mParams before the base load runs,
        // overwriting keys already present. Nothing is added when no item is selected.
        mItemSearchBean?.params?.let { mParams.putAll(it) }
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder> {
        return object : QuickAdapter<ListBean>(mList, R.layout.adapter_project_budget_list_item_body) {
            override fun convert(holder: BaseViewHolder, dataBean: ListBean) {
                val bean = dataBean
                val tvFive = holder.itemView.findViewById<View>(R.id.tv_five)
                holder.setText(R.id.tv_one, bean.budgetName.getFilterListTextValue())
                holder.setText(R.id.tv_two, "预算编号：" + bean.budgetNo.getFilterListTextValue())
                holder.setText(R.id.tv_three, "项目：" + bean.projectName.getFilterListTextValue())
                // 超额提示
                holder.setText(R.id.tv_six, "超额提示：" + bean.tipsTypeStr.getFilterListTextValue())
                // Rows are recycled, so every branch sets the visibility of tv_five; otherwise the
                // cycle text of a year-based row could linger on a later row. limitType "1" shows
                // the year count and cycle, "2" shows no time limit, and any other value shows the
                // start-end date range.
                val limitType = bean.limitType
                if (limitType == "1") {
                    holder.setText(R.id.tv_four, "执行期限：" + bean.years.getFilterListTextValue() + "年")
                    holder.setText(R.id.tv_five, "周期：" + bean.typeStr.getFilterListTextValue())
                    tvFive.visibility = View.VISIBLE
                } else if (limitType == "2") {
                    holder.setText(R.id.tv_four, "执行期限：不限期限")
                    tvFive.visibility = View.GONE
                } else {
                    holder.setText(R.id.tv_four, "执行期限：" + DateUtil.fmtDefaultDate(dataBean.startTime) + "-" + DateUtil.fmtDefaultDate(dataBean.endTime))
                    tvFive.visibility = View.GONE
                }

                // The visibility of the alter tag follows whether isAlter equals "1";
                // TextUtils.equals also accepts a null isAlter.
                if (TextUtils.equals("1", dataBean.isAlter)) {
                    holder.setGone(R.id.tv_alter, (true))
                } else {
                    holder.setGone(R.id.tv_alter, (false))
                }

                holder.setText(R.id.tv_amount, FmtUtil.fmtAmount(bean.totalAmount))
                val tvStatus = holder.itemView.findViewById<TextView>(R.id.tv_status)
                // The generic status name and color are set first. Statuses "6" and "10" then get
                // their own text, but only "6" also gets green, so "10" keeps the color from the
                // util.
                tvStatus.setText(BizTypeStatusUtil.getNameFromStatus(bean.status))
                tvStatus.setTextColor(BizTypeStatusUtil.getColorFromStatus(bean.status))
                if (TextUtils.equals(dataBean.status, "6")) {
                    tvStatus.setText("执行中")
                    tvStatus.setTextColor(ViewUtil.getColor(R.color.text_green))
                } else if (TextUtils.equals(dataBean.status, "10")) {
                    tvStatus.setText("已停用")
                }
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mList[position]
            bean?.let {
                if (TextUtils.equals("1", it.isAlter)) {
                    startActivityForResult(ProjectBudgetAlterCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bean.budgetId)), Constants.Request.REFRESH)
                } else {
                    startActivityForResult(ProjectBudgetCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bean.budgetId).setIsAlter(it.isAlter)), Constants.Request.REFRESH)
                }

            }
        }
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
// 添加
            R.id.action_add -> {
                // Returning true consumes the add action, so it never reaches the base handler.
                ToastUtil.customToast("手机端暂不支持新增项目预算，请至BOSS管账网页端操作哦。")
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getProjectBudget()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Constants.Request.REFRESH -> {
                when (resultCode) {
                    // The return skips the base handler for this case; any other request or result
                    // code falls through to super.
                    Activity.RESULT_OK -> {
                        mActivity.setResult(Activity.RESULT_OK)
                        onRefresh()
                        return
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSuccess(response: ProjectBudgetListBean?, loadType: Int, mCurPage: Int) {
        // A null response leaves the list and adapter untouched. Otherwise handleData receives the
        // page's rows, loadType, the loadFinish result for mCurPage and the page size, and then
        // the whole adapter is redrawn.
        response?.let {
            handleData(mList, it.list, loadType, it.pageInfo.loadFinish(mCurPage), it.pageInfo.getPageSize())
            mQuickAdapter.notifyDataSetChanged()
        }
    }

}
