/*
 * Stock-taking product add screen: only the layout differs from BaseStockTakingProdFragment.
 */
package cn.selvolix.puma.ui.fragment.component.productItem.scm

import cn.selvolix.puma.R

class StockTakingProdAddFragment : BaseStockTakingProdFragment() {


    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_add_stock_taking
    }
}
