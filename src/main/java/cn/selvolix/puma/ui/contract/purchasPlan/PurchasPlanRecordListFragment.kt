/*
 * Shows a paged list of procurement records for one purchase plan. newInstance packs a ParamsBean
 * into the fragment arguments, and onCreate reads bizType and bizId back out of them. Every
 * loadData call adds bizId to mParams as purchasePlanId before the base class load runs. Pages
 * come back through onSuccess, which merges them into mList and redraws the adapter. Tapping a row
 * opens that row's contract with the REFRESH request code, and an OK result reloads the list and
 * also marks the host activity's result as OK.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.PurchasPlanRecordListContract
import cn.selvolix.puma.util.BizIntentUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PurchasPlanRecordListFragment : BaseMvpListFragment<PurchasPlanRecordListContract.P, ProcurementRecordItemBean>(), PurchasPlanRecordListContract.View {

    private var mBizType: String? = null
    /**
     * Stays null when the arguments carry no ParamsBean, and is then sent as a null
     * purchasePlanId.
     */
    private var mBizId: String? = null

    companion object {
        /**
         * The "paramsBean" key must match the one onCreate reads, or the fragment loads without a
         * plan id.
         */
        fun newInstance(paramsBean: ParamsBean): PurchasPlanRecordListFragment {
            val args = Bundle()
            args.putSerializable("paramsBean", paramsBean)
            val fragment = PurchasPlanRecordListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_list_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments

        if (bundle != null) {
            // The as? cast leaves both fields null when the value is missing or of another type,
            // instead of throwing.
            val paramsBean = bundle.getSerializable("paramsBean") as? ParamsBean

            if (paramsBean != null) {
                mBizType = paramsBean.bizType
                mBizId = paramsBean.bizId
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mActivity.setTitle("采购记录")
    }

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
    }

    override fun loadData(loadType: Int) {
        // This runs on every load, including refresh and load-more, so each page request is scoped
        // to the same purchase plan.
        mParams.put("purchasePlanId",mBizId)
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ProcurementRecordItemBean, BaseViewHolder> {
        return object : QuickAdapter<ProcurementRecordItemBean>(mList,R.layout.adapter_procurement_record_item_body){
            override fun convert(holder: BaseViewHolder, bean: ProcurementRecordItemBean) {
                holder.setText(R.id.tv_payee_name, bean.payeeName)
                // The trade time goes through DateUtil.fmtDefaultDate before it is shown after the
                // label.
                holder.setText(R.id.tv_tradeTime, "签订日期：${DateUtil.fmtDefaultDate(bean.tradeTime)}")
                holder.setText(R.id.tv_no, "合同编号：${bean.contractNo}")
                holder.setText(R.id.tv_quantity, bean.quantity)

                // The text and the colour are both derived from the same status value, so they
                // always match.
                val statusTextView = holder.itemView.findViewById<TextView>(R.id.tv_status)
                statusTextView.text = BizTypeStatusUtil.getNameFromStatus(bean.status)
                statusTextView.setTextColor(BizTypeStatusUtil.getColorFromStatus(bean.status))
            }

        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // position indexes mList, which is the list the adapter was built on.
        mQuickAdapter.setOnItemClickListener { _, _, position ->
            val item = mList[position]!!
            // The IntentBean is keyed by the row's bizType and contractId, not by this fragment's
            // bizType and bizId.
            val intentBean = IntentBean.getInstance(item.bizType,item.contractId)
            // The screen is started only when doCheck invokes the callback with an intent.
            BizIntentUtil.doCheck(mActivity,intentBean){
                intent ->
                startActivityForResult(intent, Constants.Request.REFRESH)
            }
        }

    }

    override fun onSuccess(response: ProcurementRecordListBean, loadType: Int, mCurPage: Int) {
        val items = response.list
        val pageInfo = response.pageInfo
        // Passes handleData the result of pageInfo.loadFinish for the current page and the page
        // size, so it can merge the page for this loadType.
        handleData(mList, items, loadType, pageInfo.loadFinish(mCurPage), pageInfo.pageSize)
        // The whole adapter is redrawn after each merge, not just the changed range.
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Non-OK results, and OK results with other request codes, go to the base class unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                Constants.Request.REFRESH -> {
                    // setResult runs before the reload, so the activity hosting this fragment also
                    // reports a change to its own caller.
                    mActivity.setResult(Activity.RESULT_OK)
                    onRefresh()
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
