/*
 * Add screen for internal picking products that can save the current entry and open a fresh copy
 * of itself for the next one.
 */
package cn.selvolix.puma.ui.scm.internalPick.podoItem

import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper

class InternalPickProdAddFragment : BaseInternalPickProdFragment(), View.OnClickListener {

    override fun getLayoutRes(): Int = R.layout.fragment_prod_add_internal_pick

    override fun intoSaveAgain() {
        // Nothing happens when mxExceed returns true for this biz type, the current count and one
        // more item. The next screen reuses mParamsBean and reports back under PRODUCT_ADD_AGAIN.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, curProdSize, 1)) return
        ParamsBean.sProducts.add(mProduct)//继续加试的时候需要把原产品添加进集合中,否则点击保存时集合内就少一个数据
        this.startActivityForResult(IntentUtil.getTransFragmentIntent(mActivity, InternalPickProdAddFragment::class.java, mParamsBean), Constants.Request.PRODUCT_ADD_AGAIN)
    }
}
