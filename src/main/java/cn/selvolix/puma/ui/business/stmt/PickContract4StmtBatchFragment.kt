/*
 * Lists the contracts of one customer in a searchable, paged list and lets the user tick several
 * of them. The result goes back to the calling screen. Arguments carry a ParamsBean whose presence
 * switches on multi-select, seeds the selection and supplies the filters that loadData adds to
 * each query. Ticking a row checks the batch limit, then updates mSelect and the "已选择" count. The
 * confirm button returns mSelect as the "data" extra and finishes the host activity.
 */
package cn.selvolix.puma.ui.business.stmt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ContractListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperCheckBox
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.PickContractBean
import cn.selvolix.puma.contract.component.pick.PickContract4StmtBatchContract
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.MessageFormat

/**
 * 选择合同，批量新增结算用
 */

class PickContract4StmtBatchFragment : BaseSearchListFragment<PickContract4StmtBatchContract.P, ContractListBean>(), PickContract4StmtBatchContract.View {
    private var paramsBean: ParamsBean? = null
    /**
     * The selection is shared by the row checkboxes, switchItem and the confirm result. Rows show
     * as ticked by mSelect.contains, so preselected items match rows only through the bean's
     * equality.
     */
    private val mSelect = ArrayList<ContractListBean>()
    private lateinit var mBtnConfirm: Button
    private lateinit var mTvSelected: TextView
    /**
     * Set to true only when a ParamsBean argument is present. mTvSelected and mBtnConfirm are
     * assigned only in that case, so changeUI must not run when this is false.
     */
    private var isMultiSelect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            paramsBean = arguments.getSerializable("paramsBean") as ParamsBean?
            if (paramsBean != null) {
                isMultiSelect = true
            }
            if (isMultiSelect) {
                // Copies rather than aliases the caller's list, so unticking here does not change
                // the caller's list until the result is returned.
                paramsBean?.contractList?.run {
                    mSelect.clear()
                    mSelect.addAll(this)
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("选择合同")
        if (isMultiSelect) {
            mTvSelected = view.findViewById<TextView>(R.id.tv_selected)
            mTvSelected.setOnClickListener(this)
            mBtnConfirm = view.findViewById<Button>(R.id.btn_confirm)
            mBtnConfirm.setOnClickListener(this)
            changeUI()
        } else {
            // Without a ParamsBean the bottom bar with the count and the confirm button is hidden.
            // That leaves no in-screen way to return a selection.
            view.findViewById<View>(R.id.cl_bottom).visibility = View.GONE
        }
    }

    private fun changeUI() {
        mTvSelected.text = MessageFormat.format("已选择{0}", mSelect.size)
        mBtnConfirm.text = "确定"
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_confirm) {
            val intent = Intent()
            // The extra is the whole mSelect list, including preselected contracts that never
            // appeared on a loaded page.
            intent.putExtra("data", mSelect)
            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()
        } else {
            super.onClick(v)
        }
    }

    override fun loadData(loadType: Int) {
        if (mItemSearchBean != null) {
            // The search item's params are merged first, so the payeeId and contractType set next
            // replace any values under the same keys. With no ParamsBean, both are set to null.
            mItemSearchBean.params?.let { mParams.putAll(it) }
        }
        mParams["payeeId"] = paramsBean?.payeeId
        mParams["contractType"] = paramsBean?.contractType
        super.loadData(loadType)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_no) {
                val bean = mList[position]
                val instance: IntentBean = IntentBean.getInstance(bean.bizType, bean.contractId)
                // Tapping the contract number opens that contract by bizType and contractId. It
                // does not change the selection.
                BizIntentUtil.doCheck(mActivity, instance) { intent: Intent? -> startActivity(intent) }
            }
        }
    }

    override fun getAdapter(): BaseQuickAdapter<ContractListBean, BaseViewHolder> {
        return object : QuickAdapter<ContractListBean>(mList, R.layout.item_contract_pick_4_stmt_batch) {
            override fun convert(holder: BaseViewHolder, item: ContractListBean) {
                holder.setText(R.id.tv_no, item.contractNo)
                    .setText(R.id.tv_amount, FmtUtil.fmtAmount(item.amount))
                    .setText(R.id.tv_date, "签订日期：" + DateUtil.fmtDefaultDate(item.tradeTime))
                    .setText(R.id.tv_project, "项目：" + item.projectName.getFilterListTextValue())
                    .setText(R.id.tv_user, "业务员：" + item.userName.getFilterListTextValue())
                    .setText(R.id.tv_dept, "部门：" + item.deptName.getFilterListTextValue())
                    .setText(R.id.tv_remark, "备注：" + item.remark.getFilterListTextValue())
                    .setText(R.id.tv_Amount1, SpannableUtils.getBuilder("待结算：").append(FmtUtil.fmtAmount(item.toStmtAmount)).setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create())
                    .setText(R.id.tv_Amount2, SpannableUtils.getBuilder("可结算：").append(FmtUtil.fmtAmount(item.canStmtAmount)).setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create())

                val view = holder.getView<SuperCheckBox>(R.id.cb)
                // The state is set without firing an event, and the listener is cleared before a
                // new one is attached. Otherwise a recycled holder's old listener could add or
                // remove the wrong item.
                view.setCheckedNoEvent(mSelect.contains(item))
                view.setOnCheckedChangeListener(null)
                view.setOnCheckedChangeListener { buttonView, isChecked ->
                    //选择的上限
                    if (isChecked && BizConfigHelper.getInstance().itemExceed("00_013", mSelect.size, 1, "批量结算上限#")) {
                        view.setCheckedNoEvent(false)
                        return@setOnCheckedChangeListener
                    }
                    switchItem(isChecked, item)
                }
                holder.addOnClickListener(R.id.tv_no)
            }
        }
    }

    private fun switchItem(isChecked: Boolean, item: ContractListBean) {
        if (isChecked) {
            mSelect.add(item)
        } else {
            mSelect.remove(item)
        }
        // The whole list is redrawn so every row's checkbox is rebound from mSelect. The count
        // text is refreshed only in multi-select mode, where its views exist.
        mQuickAdapter.notifyDataSetChanged()
        if (isMultiSelect) {
            changeUI()
        }
    }

    override fun onSuccess(response: BaseData<PickContractBean>, loadType: Int, currentPage: Int) {
        // handleData fills or appends mList according to loadType and uses pageInfo to tell
        // whether more pages remain. The adapter is notified afterwards because it holds the same
        // mList.
        handleData(mList, response.returnData.list, loadType, response.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun initSearchView() {
        super.initSearchView()
        setSuperSearchGone()
    }

    override fun getQueryHint(): CharSequence {
        return ""
    }

    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        return ListSearchHelper.getPickContractList()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_pick_multi_list
    }
}
