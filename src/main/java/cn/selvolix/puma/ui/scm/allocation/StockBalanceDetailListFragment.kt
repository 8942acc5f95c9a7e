/*
 * Shows a paged list of per-warehouse stock rows for one stock balance item. newInstance puts the
 * item in the arguments bundle, and onCreate reads it back into mBalanceItem. Each loadData call
 * copies the item's filters into mParams before the base load runs. onGetSuccess hands each page
 * to handleData with mList and refreshes the adapter, which binds the warehouse name, the quantity
 * with its unit and, for full-unit rows, the full-unit count.
 */
package cn.selvolix.puma.ui.scm.allocation

import android.os.Bundle
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockBalanceDetailBean
import cn.selvolix.puma.bean.scm.StockBalanceDetailList
import cn.selvolix.puma.bean.scm.StockBalanceListBean
import cn.selvolix.puma.ui.scm.stockbalance.contract.StockBalanceDetailListContract
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StockBalanceDetailListFragment : BaseMvpListFragment<StockBalanceDetailListContract.P, StockBalanceDetailBean>(), StockBalanceDetailListContract.View {

    private lateinit var mBalanceItem: StockBalanceListBean.StockBalanceItem

    companion object {
        fun newInstance(param: StockBalanceListBean.StockBalanceItem): StockBalanceDetailListFragment {
            val bundle = Bundle()
            bundle.putSerializable("data", param)
            val fragment = StockBalanceDetailListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the bundle made by newInstance; without arguments the value is null and the cast
        // to a non-null type throws.
        mBalanceItem = arguments?.get("data") as StockBalanceListBean.StockBalanceItem
    }

    override fun loadData(loadType: Int) {
        mParams["productId"] = mBalanceItem.productId
        mParams["warehouseId"] = mBalanceItem.warehouseId
        mParams["isContainBranch"] = mBalanceItem.isContainBranch
        mParams["stockType"] = mBalanceItem.stockType
        // The filters are set first, so they are already in mParams when the base load runs. This
        // happens on every load type, so later pages are filtered the same way.
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<StockBalanceDetailBean, BaseViewHolder> {
        return object : QuickAdapter<StockBalanceDetailBean>(mList, R.layout.item_stock_balance_stock) {
            override fun convert(helper: BaseViewHolder, data: StockBalanceDetailBean) {
                helper.setText(R.id.tv_name, data.warehouseName)
                // The quantity goes through FmtUtil.fmtNum before BizDataUtil.getProductNum joins
                // it with the unit.
                helper.setText(R.id.tv_num, BizDataUtil.getProductNum(FmtUtil.fmtNum(data.quantity), data.unit))
                // TextUtils.equals accepts null, so a missing isFullUnit falls to the else branch.
                if (TextUtils.equals("1", data.isFullUnit)) {
                    helper.setText(R.id.tv_quantity, data.fullNumber)
                } else {
                    // The text is cleared because view holders are reused; a recycled row could
                    // otherwise keep an earlier item's full-unit count.
                    helper.setText(R.id.tv_quantity, "")
                }
            }
        }
    }

    override fun onGetSuccess(response: StockBalanceDetailList?, loadType: Int, currentPage: Int) {
        // The finish flag comes from pageInfo.loadFinish with the page just requested; a null
        // response throws at the non-null assertion.
        handleData(mList, response?.detailList, loadType, response!!.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_balance_check_list
    }
}
