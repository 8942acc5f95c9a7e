/*
 * Add page for an allocation product line. Its save-again path adds the current product to the
 * shared ParamsBean.sProducts list and opens a new instance of this same page with the same
 * params, waiting for a result.
 */
package cn.selvolix.puma.ui.scm.allocation.podoItem;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;

public class AllocationProdAddFragment extends BaseAllocationProdFragment
{
    @Override
    protected void intoSaveAgain()
    {
        // Nothing is added and no page opens when mxExceed returns true for this biz type, the
        // current line count and 1.
        if(BizConfigHelper.getInstance().mxExceed(mBizType, getCurProdSize(), 1)) return;
        ParamsBean.sProducts.add(mProduct);
        mIntent = IntentUtil.getTransFragmentIntent(mActivity, AllocationProdAddFragment.class, mParamsBean);
        startActivityForResult(mIntent, Constants.Request.PRODUCT_ADD_AGAIN);
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.fragment_prod_add_allocation;
    }
}
