/*
 * Add page for a finished-good stock-in line. It uses its own layout and hides the save-again
 * button the base page provides.
 */
package cn.selvolix.puma.ui.scm.finishedGoods.podoItem;

import android.view.View;

import cn.selvolix.puma.R;

public class FinishedGoodStockInProdAddFragment extends BaseFinishedGoodStockInProdFragment
{
    @Override
    protected void initView(View view)
    {
        super.initView(view);
        mTvSaveAgain.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.fragment_prod_add_finished_good_stock_in;
    }
}
