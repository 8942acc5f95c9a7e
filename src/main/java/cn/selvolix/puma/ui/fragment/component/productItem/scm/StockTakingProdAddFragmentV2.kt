/*
 * Stock-taking add screen using the newer layout; all behaviour is inherited from the base.
 */
package cn.selvolix.puma.ui.fragment.component.productItem.scm

import cn.selvolix.puma.R

/**
 * 盘点
 */
class StockTakingProdAddFragmentV2 : BaseStockTakingProdFragment() {


    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_add_stock_taking_new
    }
}
