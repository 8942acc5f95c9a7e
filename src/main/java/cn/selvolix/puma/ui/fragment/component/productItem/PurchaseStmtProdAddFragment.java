/*
 * Adds a product line to a purchase statement and lets the user add another straight away. Before
 * reopening this same fragment with the same params, intoSaveAgain checks a limit and appends the
 * current product to the static ParamsBean.sProducts list.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;

public class PurchaseStmtProdAddFragment extends BaseStmtProdFragment {
    @Override
    protected void intoSaveAgain() {
        // Returns without saving when mxExceed reports true for this biz type, the current product
        // count and one more.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, getCurProdSize(), 1)) return;
        ParamsBean.sProducts.add(mProduct);
        mIntent = IntentUtil.getTransFragmentIntent(mActivity, PurchaseStmtProdAddFragment.class, mParamsBean);
        startActivityForResult(mIntent, Constants.Request.PRODUCT_ADD_AGAIN);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_add_purchase_stmt;
    }
}
