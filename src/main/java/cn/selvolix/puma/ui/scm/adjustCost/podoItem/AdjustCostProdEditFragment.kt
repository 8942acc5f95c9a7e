/*
 * Edits an existing cost adjustment item. The product taken from the params fills the form, and
 * both saving and deleting hand that same product back to the calling activity under the "data"
 * extra before finishing. The caller can tell a delete from a save only by the "operate" extra set
 * to DELETE, because a save sends no "operate" extra.
 */
package cn.selvolix.puma.ui.scm.adjustCost.podoItem

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import cn.selvolix.commonbiz.bean.common.Category
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.util.FmtUtil
import java.io.Serializable

/**
 * Description: 成本调整 -- 商品/服务 -- 编辑
 */
class AdjustCostProdEditFragment : BaseAdjustCostProdFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without params, mProduct keeps whatever value the base class gave it.
        if (mParamsBean != null) {
            mProduct = mParamsBean.product
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_prod_edit_adjust_cost

    override fun initData(view: View?) {
        super.initData(view)
        getTransHelper().setProduct(mProduct)
        // With no product the fields stay as laid out, but the watchers are still attached below.
        if (mProduct != null) {
            mMivProduct.value = mProduct
            mMivCategory.setValue(Category(mProduct.categoryName, mProduct.categoryId))
            mivAdjustCostPrice.setCenterRightEditString(FmtUtil.fmtCostPriceNoTs(mProduct.costPrice))
            mivAdjustCost.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.cost))
            // Uses a safe call, so the current cost price row may be absent from the layout.
            mivCurCostPrice?.setCenterRightTextString(FmtUtil.fmtCostPrice(mProduct.pCostPrice))
            mMivRemark.setCenterLeftEditString(mProduct.remark)
        }
        addWatcher()
    }

    override fun intoSave() {
        val intent = Intent()
        intent.putExtra("data", mProduct as Serializable?)
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
    }

    override fun getOptionMenuRes(): Int = R.menu.menu_delete

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                // The result is set and the screen closed only after the user confirms in the
                // dialog, but the click itself is consumed at once.
                DialogUtil.showSettingDelTip(mActivity) { _, _ ->
                    val intent = Intent()
                    intent.putExtra("data", mProduct as Serializable?)
                    intent.putExtra("operate", Constants.Operate.DELETE)
                    mActivity.setResult(Activity.RESULT_OK, intent)
                    mActivity.finish()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
