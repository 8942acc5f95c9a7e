/*
 * Add form for one other stock-in product. "Save again" appends the current product to the shared
 * ParamsBean.sProducts list and opens a fresh copy of this form for the next entry, unless the
 * limit check for the business type stops it.
 */
package cn.selvolix.puma.ui.scm.otherstock.prod;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;

public class OtherStockInProdAddFragment extends BaseOtherStockInProdFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_add_other_stock_in;
    }

    /**
     * 再录一笔
     */
    @Override
    protected void intoSaveAgain() {
        // The limit is checked against the current product count plus one. If mxExceed returns
        // true, nothing is added and no new screen opens.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, getCurProdSize(), 1)) {
            return;
        }
        // The product goes into the static shared list before the next form starts, so that form
        // sees one more stored product.
        ParamsBean.sProducts.add(mProduct);
        mIntent = IntentUtil.getTransFragmentIntent(mActivity, OtherStockInProdAddFragment.class, mParamsBean);
        startActivityForResult(mIntent, Constants.Request.PRODUCT_ADD_AGAIN);
    }
}
