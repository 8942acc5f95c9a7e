/*
 * Adds products one after another. intoSaveAgain stops when mxExceed reports the limit, counting
 * one more than curProdSize. Otherwise it pushes the current product onto the shared
 * ParamsBean.sProducts list and reopens this fragment with the same mParamsBean for the next
 * product, waiting for PRODUCT_ADD_AGAIN.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper

/**
 * desc   : 铺货商品添加
 */
class PurchasPlanProdAddFragment : BasePurchasPlanProdAddEditFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_add_procurement_plan
    }

    override fun intoSaveAgain() {
        if (BizConfigHelper.getInstance().mxExceed(mBizType, curProdSize, 1)) return
        ParamsBean.sProducts.add(mProduct)
        mIntent = IntentUtil.getTransFragmentIntent(mActivity, PurchasPlanProdAddFragment::class.java, mParamsBean)
        startActivityForResult(mIntent, Constants.Request.PRODUCT_ADD_AGAIN)
    }
}
