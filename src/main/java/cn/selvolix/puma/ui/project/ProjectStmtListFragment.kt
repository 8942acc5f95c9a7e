/*
 * Shows one project's settlement records as a paged list: the income variant when the type is "1",
 * and the expense variant otherwise. onCreate reads the project id and type from the "paramsBean"
 * argument. initView and loadData then use that type to choose the title and the stmtType filter.
 * Each load writes the filters into mParams before the base class loads. onSuccess merges the page
 * into mList, puts the response total in the header and redraws the adapter. Tapping a row opens
 * its business document through mRefreshLauncher, and an OK result with REFRESH reloads the list.
 */
package cn.selvolix.puma.ui.project

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.project.bean.ProjectStmtItem
import cn.selvolix.puma.ui.project.bean.ProjectStmtListBean
import cn.selvolix.puma.ui.project.contract.ProjectStmtListContract
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ProjectStmtListFragment : BaseMvpListFragment<ProjectStmtListContract.P, ProjectStmtItem>(), ProjectStmtListContract.View {
    private var mTvTitle: TextView? = null
    private var mTvAmount: TextView? = null

    /**
     * Both stay null when the arguments hold no ParamsBean. A null type acts like any value other
     * than "1", so the screen falls back to the expense variant.
     */
    private var mProjectId: String? = null
    private var mType: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The safe cast gives null for a missing or differently typed argument, so the fields
            // stay unset instead of throwing.
            val paramsBean = it.getSerializable("paramsBean") as? ParamsBean
            paramsBean?.let { bean ->
                mProjectId = bean.bizId
                mType = bean.type

            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        if (TextUtils.equals(mType, "1")) {
            mActivity.title = "收入结算"
        } else {
            mActivity.title = "支出结算"
        }
        mTvTitle = findViewById(R.id.tv_amount_title)
        // Only the header label is fixed here. The amount beside it is filled in onSuccess.
        mTvTitle?.text = "结算金额"
        mTvAmount = findViewById(R.id.tv_amount)
    }

    override fun initRvView() {
        super.initRvView()

        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
        mRecyclerView.addItemDecoration(ItemDecoration(mActivity))
    }

    override fun initData(view: View) {
        super.initData(view)
        // Passes the same type to the presenter. This does nothing if mPresenter is null.
        mPresenter?.setType(mType)
    }

    override fun loadData(loadType: Int) {
        // The filters are rewritten on every load, so refresh and load-more send the same ones.
        // For example, type "2" or null gives stmtType 2.
        mParams["projectId"] = mProjectId
        mParams["isArap"] = 1
        if (TextUtils.equals(mType, "1")) {
            mParams["stmtType"] = 1
        } else {
            mParams["stmtType"] = 2
        }
        // Called after the params are set, so the base loader sees the current filters.
        super.loadData(loadType)
    }


    override fun getAdapter(): BaseQuickAdapter<ProjectStmtItem, BaseViewHolder> {
        return object : QuickAdapter<ProjectStmtItem>(mList, R.layout.item_project_stmt) {
            override fun convert(holder: BaseViewHolder, bean: ProjectStmtItem?) {
                bean?.let {
                    holder.setText(R.id.tv_tradeTime, DateUtil.fmtDefaultDate(it.tradeTime))
                    holder.setText(R.id.tv_payee, it.payeeName)
                    holder.setText(R.id.tv_no, it.bizNo)

                    // One label view serves several tags, and the order of the checks sets which
                    // tag wins: refund, then opening balance, then bizType. An item with isRefund
                    // "1" and bizType "301" shows 退款.
                    val tvTui = holder.getView<TextView>(R.id.tv_tuihuo)
                    if (TextUtils.equals(it.isRefund, "1")) {
                        tvTui!!.visibility = View.VISIBLE
                        tvTui.text = "退款"
                    } else if (TextUtils.equals(it.isBegin, "1")) {
                        tvTui!!.visibility = View.VISIBLE
                        tvTui.text = "期初"
                    } else if (TextUtils.equals(it.bizType, "301")) {
                        tvTui!!.visibility = View.VISIBLE
                        tvTui.text = "预收"
                    } else if (TextUtils.equals(it.bizType, "308")) {
                        tvTui!!.visibility = View.VISIBLE
                        tvTui.text = "预付"
                    } else {
                        // Hiding the label is needed because recycled holders keep the visibility
                        // left by the previous row.
                        tvTui!!.visibility = View.GONE
                    }

                    val tvAmount = holder.itemView.findViewById<TextView>(R.id.tv_amount)
                    // The shown value is amount times sign. Amount 120.0 with sign -1 displays
                    // fmtAmount(-120.0) in red, and the default sign 0 displays zero.
                    holder.setText(R.id.tv_amount, FmtUtil.fmtAmount(it.amount * it.sign))
                    if (it.sign == -1) {
                        // The colour is set in both branches so a recycled row never keeps red
                        // from an earlier negative item.
                        tvAmount.setTextColor(ViewUtil.getColor(R.color.text_red))
                    } else {
                        tvAmount.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
                    }
                }
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { adapter, view, position ->
            val item: ProjectStmtItem = mList[position]!!
            val instance = IntentBean.getInstance(item.bizType, item.bizId)
            // The intent that doCheck passes to the callback is started through mRefreshLauncher.
            BizIntentUtil.doCheck(mActivity, instance) {
                mRefreshLauncher.launch(it)
            }
        }
    }


    override fun onSuccess(response: ProjectStmtListBean, loadType: Int, currentPage: Int) {
        // handleData gets the new rows, the load type, and whether paging has finished for
        // currentPage and pageSize.
        handleData(mList, response.list, loadType, response.pageInfo.loadFinish(currentPage)
                , response.pageInfo.pageSize)
        // The header shows the server's total, not a sum of the loaded rows.
        mTvAmount?.text = FmtUtil.fmtAmount(response.total)
        mQuickAdapter.notifyDataSetChanged()

    }

    /**
     * Only an OK result with REFRESH reloads and passes RESULT_OK to this activity's caller. OK
     * results with other codes are consumed with no action, and non-OK results go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.Request.REFRESH -> {
                    onRefresh()
                    mActivity.setResult(Activity.RESULT_OK)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_project_stmt_list
    }
}
