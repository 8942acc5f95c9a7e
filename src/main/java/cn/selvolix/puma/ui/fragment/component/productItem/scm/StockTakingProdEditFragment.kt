/*
 * Stock-taking product edit screen: only the layout differs from BaseStockTakingProdFragment.
 */
package cn.selvolix.puma.ui.fragment.component.productItem.scm

import cn.selvolix.puma.R

class StockTakingProdEditFragment : BaseStockTakingProdFragment() {


    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_edit_stock_taking
    }
}
