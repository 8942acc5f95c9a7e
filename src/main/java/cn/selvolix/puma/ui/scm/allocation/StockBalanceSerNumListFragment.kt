/*
 * Lists the serial numbers for one stock balance item, one page at a time. The item goes from
 * newInstance through the arguments bundle to onCreate. Each loadData call puts the item's
 * product, warehouse, stock type and deadLineTime into mParams before the base class loads. Each
 * page from onGetSuccess goes to handleData with mList, and the adapter shows only each entry's
 * sn.
 */
package cn.selvolix.puma.ui.scm.allocation

import android.os.Bundle
import cn.selvolix.commonbiz.bean.common.ProductSnsListBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockBalanceListBean
import cn.selvolix.puma.ui.scm.stockbalance.contract.StockBalanceSerNumListContract
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 序列号
 */
class StockBalanceSerNumListFragment : BaseMvpListFragment<StockBalanceSerNumListContract.P, ProductSnsListBean.ProductSnsItem>(), StockBalanceSerNumListContract.View {

    private lateinit var mBalanceItem: StockBalanceListBean.StockBalanceItem

    companion object {
        fun newInstance(param: StockBalanceListBean.StockBalanceItem): StockBalanceSerNumListFragment {
            val bundle = Bundle()
            bundle.putSerializable("data", param)
            val fragment = StockBalanceSerNumListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the bundle from newInstance; a fragment created without arguments fails on this
        // cast to a non-null type.
        mBalanceItem = arguments?.get("data") as StockBalanceListBean.StockBalanceItem
    }

    override fun loadData(loadType: Int) {
        mParams["productId"] = mBalanceItem.productId
        mParams["warehouseId"] = mBalanceItem.warehouseId
        mParams["stockType"] = mBalanceItem.stockType
        // This request sends deadLineTime and leaves out isContainBranch, unlike the detail list.
        mParams["deadLineTime"] = mBalanceItem.deadLineTime
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ProductSnsListBean.ProductSnsItem, BaseViewHolder> {
        return object : QuickAdapter<ProductSnsListBean.ProductSnsItem>(mList, R.layout.item_stock_balance_num) {
            override fun convert(helper: BaseViewHolder, data: ProductSnsListBean.ProductSnsItem) {
                helper.setText(R.id.tv_name, data.sn)
            }
        }
    }

    override fun onGetSuccess(response: ProductSnsListBean?, loadType: Int, currentPage: Int) {
        // The finish flag passed to handleData comes from pageInfo.loadFinish with the current
        // page, and pageSize comes from the same response. A null response throws at the non-null
        // assertion.
        handleData(mList, response?.list, loadType, response!!.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_balance_check_list
    }
}
