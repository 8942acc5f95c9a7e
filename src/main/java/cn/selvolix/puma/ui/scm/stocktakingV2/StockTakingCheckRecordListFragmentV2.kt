/*
 * Shows a paged list of stocktaking records that belong to one check record, and lets the user
 * open any row. onCreate reads a ParamsBean from the fragment arguments. loadData then puts its
 * bizId into the request params before the base class fetches a page. onSuccess merges each page
 * into mList, redraws the adapter and shows the row count. Tapping a row opens the record with
 * request code REFRESH. An OK result from that screen marks the host activity's result as OK and
 * reloads the list.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockTakingBeanV2
import cn.selvolix.puma.bean.StockTakingListBeanV2
import cn.selvolix.puma.ui.scm.stocktakingV2.contract.StockTakingCheckRecordListContractV2
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.support.ext.getFilterListTextValue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StockTakingCheckRecordListFragmentV2 : BaseMvpListFragment<StockTakingCheckRecordListContractV2.P, StockTakingBeanV2>(), StockTakingCheckRecordListContractV2.View {
    /**
     * Shows mList.size after every load, so it counts the rows held so far, across pages, rather
     * than anything summed from the rows.
     */
    private var mTvAmount: TextView? = null
    private var mTvAmountTitle: TextView? = null
    /**
     * Stays null if no ParamsBean came in the arguments, and is then sent as a null
     * stockTakingCheckId.
     */
    private var mBizId: String? = null
    private var mBizType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("paramsBean") as? ParamsBean)?.let {
            mBizType = it.bizType
            mBizId = it.bizId
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTvAmountTitle = findViewById(R.id.tv_amount_title)
        mTvAmount = findViewById(R.id.tv_amount)
        mActivity.setTitle("盘点单")
        mTvAmountTitle?.text = "数量合计"
        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
    }

    override fun loadData(loadType: Int) {
        // Set again on every call, so refresh and load-more requests both carry the same check id.
        mParams["stockTakingCheckId"] = mBizId
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<StockTakingBeanV2, BaseViewHolder> {
        return object : QuickAdapter<StockTakingBeanV2>(mList, R.layout.adapter_stock_taking_check_record_item){
            override fun convert(holder: BaseViewHolder, bean: StockTakingBeanV2) {
                holder.setText(R.id.tv_warehouse, bean.warehouseName)
                holder.setText(R.id.tv_no, "盘点单号：${bean.stockTakingNo}")
                holder.setText(R.id.tv_trade_time, "盘点日期：${bean.tradeTime}")
                holder.setText(R.id.tv_user_name, "盘点人：${bean.userName}")
                // Department and project names go through getFilterListTextValue before display,
                // unlike the other fields, which are shown as received.
                holder.setText(R.id.tv_dept, "部门：${bean.deptName.getFilterListTextValue()}")
                holder.setText(R.id.tv_project, "项目：${bean.projectName.getFilterListTextValue()}")
                holder.setText(R.id.tv_profit_num, "盘盈数：${bean.profitNum}")
                holder.setText(R.id.tv_loss_num, "盘亏数：${bean.lossNum}")
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mList[position]!!
            // The IntentBean uses the row's own bizType and stockTakingId, not this fragment's
            // mBizType or mBizId.
            BizIntentUtil.doCheck(mActivity, IntentBean.getInstance(bean.bizType, bean.stockTakingId)){
                intent -> startActivityForResult(intent, Constants.Request.REFRESH)
            }
        }
    }

    override fun onSuccess(response: StockTakingListBeanV2, loadType: Int, mCurPage: Int) {
        val list = response.itemList
        // Whether rows are replaced or appended, and whether more pages remain, is decided by
        // handleData from loadType, loadFinish(mCurPage) and the page size.
        handleData(mList, list, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.getPageSize())
        mQuickAdapter.notifyDataSetChanged()
        mTvAmount?.text = mList.size.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and any other request codes fall through to the base class unchanged.
        if (resultCode == Activity.RESULT_OK){
            when (requestCode){
                Constants.Request.REFRESH -> {
                    // Setting the host's result passes the change back to whatever opened this
                    // list, before this list reloads itself.
                    mActivity.setResult(Activity.RESULT_OK)
                    onRefresh()
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_stock_taking_check_record_list

    companion object {
        /**
         * The "paramsBean" key must match the one onCreate reads, or both ids stay null.
         */
        fun newInstance(paramsBean: ParamsBean): StockTakingCheckRecordListFragmentV2 {
            val bundle = Bundle()
            bundle.putSerializable("paramsBean", paramsBean)
            val fragment = StockTakingCheckRecordListFragmentV2()
            fragment.arguments = bundle
            return fragment
        }
    }
}
