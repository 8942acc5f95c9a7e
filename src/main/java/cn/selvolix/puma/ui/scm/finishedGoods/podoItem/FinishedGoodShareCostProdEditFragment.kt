/*
 * Lets the user edit one product entry of a finished-good cost share list and hands the result
 * back to the screen that opened it. onCreate takes the product from mParamsBean, and initData
 * copies its category, amount and remark into the widgets, then runs onChanged for the category.
 * Saving returns the product under the "data" extra. Deleting asks for confirmation first, then
 * returns the product together with the "operate" extra.
 */
package cn.selvolix.puma.ui.scm.finishedGoods.podoItem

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

class FinishedGoodShareCostProdEditFragment : BaseFinishedGoodShareCostProdFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If mParamsBean is null, mProduct keeps the base class value, and initData then fills
        // none of the widgets.
        mParamsBean?.apply {
            mProduct = this.product
        }
    }

    override fun initData(view: View) {
        super.initData(view)
        // transHelper gets the product before the null check below, so it can be handed null.
        transHelper.setProduct(mProduct)
        mProduct?.apply {
            mMivCategory.setValue(this)
            mivAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(this.amount))
            mMivRemark.setCenterLeftEditString(this.remark)
            // Passes the category as the widget reads it after setValue, so onChanged works from
            // the same value the user sees.
            getSubjectBalance(mMivCategory.value)

        }
    }

    private fun getSubjectBalance(category: Category?) {
        onChanged(category)
    }

    override fun setPageTitle() {
        setTitle("编辑明细")
    }

    /**
     * This result has no "operate" extra, which is the only thing that sets a save apart from the
     * delete result below.
     */
    override fun intoSave() {
        val intent = Intent()
        intent.putExtra("data", mProduct)
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_delete
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_edit_finished_good_share_cost
    }


    /**
     * Returns true as soon as the dialog is shown, so the menu click is consumed even if the user
     * cancels. The result is only sent from the confirm callback.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            DialogUtil.showSettingDelTip(
                mActivity
            ) { _, _ ->
                val intent = Intent()
                intent.putExtra("data", mProduct)
                // 6: delete operation
                intent.putExtra("operate", Constants.Operate.DELETE)
                mActivity.setResult(Activity.RESULT_OK, intent)
                mActivity.finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
