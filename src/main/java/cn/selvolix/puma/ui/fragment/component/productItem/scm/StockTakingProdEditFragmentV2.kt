/*
 * Stock-taking edit screen with the newer layout; everything else comes from the base.
 */
package cn.selvolix.puma.ui.fragment.component.productItem.scm

import cn.selvolix.puma.R

class StockTakingProdEditFragmentV2 : BaseStockTakingProdFragment() {


    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_edit_stock_taking_new
    }
}
