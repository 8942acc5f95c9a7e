/*
 * Paged list showing how a stock balance item's quantity is spread, one row per
 * StockBalanceDetailBean entry. newInstance stores the item under "data", and onCreate reads it
 * back. Each loadData call then adds the item's productId and warehouseId to mParams before the
 * base class runs the request. onGetSuccess merges the returned page into mList, which is the same
 * list the adapter from getAdapter renders, and then refreshes that adapter.
 */
package cn.selvolix.puma.ui.scm.stockbalance

import android.os.Bundle
import android.text.TextUtils

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockBalanceDetailBean
import cn.selvolix.puma.bean.scm.StockBalanceDetailList
import cn.selvolix.puma.bean.scm.StockBalanceListBean
import cn.selvolix.puma.ui.scm.stockbalance.contract.StockBalanceDetailListContract
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StockBalanceDetailListFragment : BaseMvpListFragment<StockBalanceDetailListContract.P, StockBalanceDetailBean>(), StockBalanceDetailListContract.View {

    private lateinit var mBalanceItem: StockBalanceListBean.StockBalanceItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, or with no "data" entry, the cast of null to a non-null type throws,
        // so instances must come from newInstance.
        mBalanceItem = arguments?.get("data") as StockBalanceListBean.StockBalanceItem
    }

    override fun loadData(loadType: Int) {
        // These are set before super.loadData on every call, so first loads, refreshes and later
        // pages all query the same product and warehouse.
        mParams.put("productId", mBalanceItem.productId)
        mParams.put("warehouseId", mBalanceItem.warehouseId)
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<StockBalanceDetailBean, BaseViewHolder> {
        // The adapter is backed by mList itself, so handleData's changes show up after
        // notifyDataSetChanged.
        return object : QuickAdapter<StockBalanceDetailBean>(mList, R.layout.item_stock_balance_stock) {
            override fun convert(helper: BaseViewHolder, data: StockBalanceDetailBean) {
                helper.setText(R.id.tv_name, data.warehouseName)
                helper.setText(R.id.tv_num, BizDataUtil.getProductNum(FmtUtil.fmtNum(data.quantity), data.unit))
                // The full-unit count is shown only when isFullUnit is exactly "1". Otherwise the
                // text is cleared, so a recycled row cannot keep the previous item's value.
                if (TextUtils.equals("1", data.isFullUnit)) {
                    helper.setText(R.id.tv_quantity, data.fullNumber)
                } else {
                    helper.setText(R.id.tv_quantity, "")
                }
            }}
    }

    override fun onGetSuccess(response: StockBalanceDetailList?, loadType: Int, currentPage: Int) {
        // The page's detailList, the load type, the end-of-data flag from pageInfo for
        // currentPage, and the page size are passed to handleData, which updates mList.
        handleData(mList, response?.detailList, loadType,
                response!!.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_balance_check_list
    }

    public companion object {
        fun newInstance(param: StockBalanceListBean.StockBalanceItem): StockBalanceDetailListFragment {
            val bundle = Bundle()
            bundle.putSerializable("data", param)
            val fragment = StockBalanceDetailListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
