/*
 * Paged list of the serial numbers held for one stock balance item, one row per ProductSnsItem
 * showing its sn. It follows the same steps as StockBalanceDetailListFragment. newInstance stores
 * the item under "data", and onCreate reads it back. loadData adds productId and warehouseId to
 * mParams before each request. onGetSuccess merges the page into the mList shared with the adapter
 * and then refreshes it.
 */
package cn.selvolix.puma.ui.scm.stockbalance

import android.os.Bundle

import cn.selvolix.commonbiz.bean.common.ProductSnsListBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockBalanceListBean
import cn.selvolix.puma.ui.scm.stockbalance.contract.StockBalanceSerNumListContract

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StockBalanceSerNumListFragment : BaseMvpListFragment<StockBalanceSerNumListContract.P, ProductSnsListBean.ProductSnsItem>(),
        StockBalanceSerNumListContract.View {

    private lateinit var mBalanceItem: StockBalanceListBean.StockBalanceItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the fragment was created without the "data" argument.
        mBalanceItem = arguments?.get("data") as StockBalanceListBean.StockBalanceItem
    }

    override fun loadData(loadType: Int) {
        // These are refreshed before every load, so paging and refresh requests all stay scoped to
        // this product and warehouse.
        mParams.put("productId", mBalanceItem.productId)
        mParams.put("warehouseId", mBalanceItem.warehouseId)
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ProductSnsListBean.ProductSnsItem, BaseViewHolder> {
        return object : QuickAdapter<ProductSnsListBean.ProductSnsItem>(mList, R.layout.item_stock_balance_num) {
            override fun convert(helper: BaseViewHolder, data: ProductSnsListBean.ProductSnsItem) {
                // Each row shows only the serial number; the item layout's tv_name view is reused
                // for it.
                helper.setText(R.id.tv_name, data.sn)
            }
        }
    }

    override fun onGetSuccess(response: ProductSnsListBean?, loadType: Int, currentPage: Int) {
        // The list field of the response and its pageInfo drive paging: loadFinish(currentPage)
        // supplies the end-of-data flag passed to handleData.
        handleData(mList, response?.list, loadType,
                response!!.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_balance_check_list
    }

    public companion object {
        fun newInstance(param: StockBalanceListBean.StockBalanceItem): StockBalanceSerNumListFragment {
            val bundle = Bundle()
            bundle.putSerializable("data", param)
            val fragment = StockBalanceSerNumListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
