package cn.selvolix.puma.ui.scm.finishedGoods.podoItem

import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper

/**
 * Add form for a cost-share line. Save-again checks the line limit with curProdSize, appends the
 * current mProduct to the class-level ParamsBean.sProducts list, and chains another add fragment
 * with the same mParamsBean. That chained fragment is started with the PRODUCT_ADD_AGAIN request
 * code.
 */
class FinishedGoodShareCostProdAddFragment : BaseFinishedGoodShareCostProdFragment() {

    override fun intoSaveAgain() {
        // When the limit is already reached, nothing is stored and no new form opens.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, curProdSize, 1)) {
            return
        }
        // Storing the line in the shared class-level list lets it outlive this fragment while the
        // next add form is open.
        ParamsBean.sProducts.add(mProduct)
        mIntent = IntentUtil.getTransFragmentIntent(mActivity, FinishedGoodShareCostProdAddFragment::class.java, mParamsBean)
        startActivityForResult(mIntent, Constants.Request.PRODUCT_ADD_AGAIN)
    }

    /*************
     * event
     */
    override fun onClick(v: View) {
        val viewId = v.id
        super.onClick(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_add_finished_good_cost
    }
}
