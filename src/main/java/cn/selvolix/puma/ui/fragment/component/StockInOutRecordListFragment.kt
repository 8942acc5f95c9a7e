/*
 * Pages through the stock records tied to one document in one direction. onCreate reads the
 * document and the direction from the arguments. isStockOut then picks the labels used by both the
 * row texts and the header, and loadData writes the same three values into the request parameters
 * before each page request. onSuccess merges a page into mList and shows the total quantity. A
 * tapped row opens its record with the REFRESH request code, so a RESULT_OK can be passed back to
 * this screen's own caller and can reload the list.
 */
package cn.selvolix.puma.ui.fragment.component

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockInOutRecordListBean
import cn.selvolix.puma.bean.StockPodoListBean
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.scm.stockinout.contract.StockInOutRecordListContract
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Stock-out or stock-in records (出库/入库单) of one document. Opened through
 * IntentUtil.getFragmentIntent with a ParamsBean carrying bizType, bizId and stockType
 * ("stock_out" or "stock_in"). When a record opened from here reports RESULT_OK, the result is
 * passed on to the caller and the list reloads.
 */
class StockInOutRecordListFragment : BaseMvpListFragment<StockInOutRecordListContract.P, StockPodoListBean>(),
    StockInOutRecordListContract.View {

    private var mTvAmount: TextView? = null
    private var mTvAmountTitle: TextView? = null
    private var mBizType: String? = null
    private var mBizId: String? = null
    /**
     * isStockOut compares against "stock_out" only, so "stock_in" or any other non-empty value
     * passed in gets the 入库 labels.
     */
    private var mStockType: String? = "stock_out"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("paramsBean") as ParamsBean?)?.let {
            mBizType = it.bizType
            mBizId = it.bizId
            // A missing stockType keeps the stock-out default.
            if (!it.stockType.isNullOrEmpty()) {
                mStockType = it.stockType
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_goods_chu_ku_tui_huo
    }

    private fun isStockOut() = mStockType == "stock_out"

    override fun getAdapter(): BaseQuickAdapter<StockPodoListBean, BaseViewHolder> {
        // The label is read once, when the adapter is built, and is captured by every row. The
        // direction must therefore already be set by onCreate.
        val label = if (isStockOut()) "出库" else "入库"
        return object : QuickAdapter<StockPodoListBean>(mList, R.layout.adapter_good_scm_record_list_item_body) {
            override fun convert(holder: BaseViewHolder, bean: StockPodoListBean) {
                holder.setText(R.id.tv_warehouse, bean.warehouseName)
                    .setText(R.id.tv_tradeTime, label + "日期：" + DateUtil.fmtDefaultDate(bean.tradeTime))
                    .setText(R.id.tv_no, label + "单号：" + bean.podoNo.getFilterListTextValue())
                    .setText(R.id.tv_project, "项目：" + bean.projectName.getFilterListTextValue())
                    .setText(R.id.tv_remark, "备注：" + bean.remark.getFilterListTextValue())
                    .setText(R.id.tv_quantity, BizDataUtil.getProductNum(FmtUtil.fmtNum(bean.quantity), bean.unit))
            }
        }
    }

    override fun loadData(loadType: Int) {
        // The document and direction are set again before every load, so paging keeps them.
        mParams["bizType"] = mBizType
        mParams["bizId"] = mBizId
        mParams["stockType"] = mStockType
        super.loadData(loadType)
    }

    override fun initView(view: View) {
        super.initView(view)
        // Both views are looked up as nullable. A layout without them leaves the header text
        // unset, and onSuccess skips the total without failing.
        mTvAmountTitle = findViewById(R.id.tv_amount_title) as TextView?
        mTvAmount = findViewById(R.id.tv_amount) as TextView?
        if (isStockOut()) {
            setTitle("出库记录")
            mTvAmountTitle?.text = "已出库数量"
        } else {
            setTitle("入库记录")
            mTvAmountTitle?.text = "已入库数量"
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // The record that opens is decided by the row's own bizType and podoId, not by this
        // screen's document. A null entry at the position ends the handler. doCheck hands back the
        // intent, which is started with REFRESH so onActivityResult can react.
        mQuickAdapter.setOnItemClickListener { _, _, position ->
            val bean = mList[position] ?: return@setOnItemClickListener
            BizIntentUtil.doCheck(mActivity, IntentBean.getInstance(bean.bizType, bean.podoId)) {
                startActivityForResult(it, Constants.Request.REFRESH)
            }
        }
    }

    override fun onSuccess(bean: StockInOutRecordListBean, loadType: Int, curPage: Int) {
        // handleData receives the load type, the last-page flag computed by
        // pageInfo.loadFinish(curPage) and the page size. The whole adapter is then redrawn.
        handleData(mList, bean.itemList, loadType, bean.pageInfo.loadFinish(curPage), bean.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
        // A response without totals shows 0.
        mTvAmount?.text = FmtUtil.fmtNum(bean.podoTotal?.sendQuantity ?: 0.0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a REFRESH result carrying RESULT_OK is handled here. The host activity is marked
        // RESULT_OK so its own caller learns of the change, then this list reloads. Any other
        // result goes to the default handling.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.Request.REFRESH) {
            mActivity.setResult(Activity.RESULT_OK)
            onRefresh()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
