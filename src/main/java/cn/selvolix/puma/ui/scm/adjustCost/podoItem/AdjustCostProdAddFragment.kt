/*
 * Adds an item to a cost adjustment. Saving and adding another pushes the current product onto the
 * shared ParamsBean.sProducts list, then opens a fresh copy of this screen with the same params.
 */
package cn.selvolix.puma.ui.scm.adjustCost.podoItem

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper

/**
 * Description: 成本调整 -- 商品/服务 -- 新增
 */
class AdjustCostProdAddFragment : BaseAdjustCostProdFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_prod_add_adjust_cost

    override fun intoSaveAgain() {
        // Stops without saving when the helper's check, given the current count and 1, returns
        // true.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, getCurProdSize(), 1)) return
        ParamsBean.sProducts.add(mProduct)
        mIntent = IntentUtil.getTransFragmentIntent(mActivity, AdjustCostProdAddFragment::class.java, mParamsBean)
        startActivityForResult(mIntent, Constants.Request.PRODUCT_ADD_AGAIN)
    }
}
