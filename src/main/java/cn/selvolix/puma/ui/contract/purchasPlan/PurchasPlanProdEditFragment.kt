/*
 * Edits one existing product of a plan. onCreate takes the product from mParamsBean, and initData
 * fills every field from it and then attaches watchers. Saving hands the product back to the
 * caller as the "data" extra. Deleting, after confirmation, hands back only an "operate" flag set
 * to DELETE. Both close the activity with RESULT_OK, so the caller must tell the two apart by
 * which extra is present.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.util.FmtUtil

import java.io.Serializable

/**
 * desc   :  铺货明细保存 及编辑
 */

class PurchasPlanProdEditFragment : BasePurchasPlanProdAddEditFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_edit_procurement_plan
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mParamsBean?.let { mProduct = it.product }
    }

    override fun initData(view: View?) {
        super.initData(view)
        // The title shows the same count on both sides, one more than the shared list. For
        // example, two stored products give "(3/3)".
        val length = ParamsBean.sProducts.size + 1
        setTitle(getString(R.string.edit_product) + "（$length" + "/" + length + "）")
        transHelper.setProduct(mProduct)
        mProduct?.let {
            mMivProduct.value = it
            mMivProdSpec.setCenterRightEditString(it.spec)
            mMivProdUnit.centerRightTextString = it.unit
            mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(it.quantity))
            mMivProdPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(it.price))
            mMivTotalAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(it.amount))
            mMivRemark.setCenterLeftEditString(it.remark)
        }
        // Watchers are attached only after the fields are filled, so the values set above are in
        // place before any watcher is attached.
        addWatcher()
    }

    override fun intoSave() {
        val data = Intent()
        // The caller receives the same mProduct that onCreate took from the params.
        data.putExtra("data", mProduct as Serializable?)
        mActivity.setResult(Activity.RESULT_OK, data)
        mActivity.finish()
    }


    override fun getOptionMenuRes(): Int {
        return R.menu.menu_delete
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            DialogUtil.showSettingDelTip(mActivity) { _, _ ->
                val data = Intent()
                // The delete result carries no product, only the operate flag.
                data.putExtra("operate", Constants.Operate.DELETE)
                mActivity.setResult(Activity.RESULT_OK, data)
                mActivity.finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
