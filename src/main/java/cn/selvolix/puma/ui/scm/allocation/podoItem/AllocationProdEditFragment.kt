/*
 * Edits one product line of a stock allocation. The product arrives in the fragment's params bean,
 * its fields are shown for editing, and the result goes back to the calling activity as the "data"
 * extra with RESULT_OK. onCreate must copy the product before initData fills the views. A delete
 * uses the same result channel, told apart by an "operate" extra set to Constants.Operate.DELETE.
 */
package cn.selvolix.puma.ui.scm.allocation.podoItem

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.CommonDataHelper
import cn.selvolix.puma.util.FmtUtil

/**
 * @description:调拨 产品编辑
 */
class AllocationProdEditFragment :
    BaseAllocationProdFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no params bean, mProduct keeps whatever the base class holds, and initData fills no
        // product fields when that is null.
        mParamsBean?.let {
            mProduct = it.product
        }
    }

    override fun initData(view: View) {
        super.initData(view)

        getTransHelper().setProduct(mProduct)
        mProduct?.let {
            mMivProduct.setValue(it)
            mMivProdSpec.setCenterRightEditString(it.spec)
            mMivProdUnit.setCenterRightTextString(it.unit)

            // When the product is serial-numbered and serials are enabled, its serial numbers are
            // kept in mSns and the quantity field is locked, shown in the primary color and made
            // clickable. Otherwise it is a normal editable field with no click handler.
            if (it.isSerialNum() && serialIsEnable()) {
                mSns = it.sns
                mMivProdNum.setEditTextEnable(false)
                //不可编辑 颜色不同
                mMivProdNum.setEtCenterRightTextColor(R.color.colorPrimary)
                mMivProdNum.setOnClickListener(this)
            } else {
                mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text)
                mMivProdNum.setEditTextEnable(true)
                mMivProdNum.setOnClickListener(null)
            }
            // The balance arrives in a callback, and only the first stock entry is used: it is
            // shown as the balance and stored in backUpQuantity. A null or empty result leaves
            // both unchanged.
            CommonDataHelper.getInstance().getStockBalQuantity(mActivity, mWarehouseItem, it) { bean ->
                if (bean != null && bean.stocks != null && bean.stocks.isNotEmpty()) {
                    val stock = bean.stocks[0]
                    mivBalQuantity.setCenterRightTextString(FmtUtil.fmtNumNoTs(stock.stock))
                    mProduct?.backUpQuantity = stock.stock
                }
            }

            mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(it.quantity))

            if (mMivProdPrice.visibility == View.VISIBLE) {
                // A line with no stockAllocationItemId always shows its cost price. A line that
                // has one shows a blank price when costPrice is 0.0 or -1.0, so a saved line at
                // 0.0 shows empty while 12.5 shows formatted.
                if (it.stockAllocationItemId.isNullOrEmpty() || (it.costPrice != 0.0 && it.costPrice != -1.0)) {
                    mMivProdPrice.setCenterRightTextString(FmtUtil.fmtPriceNoTs(it.costPrice))
                } else {
                    mMivProdPrice.setCenterRightTextString("")

                }
            }
            mMivRemark.setCenterLeftEditString(it.remark)

        }

        addWatcher()

    }


    override fun intoSave() {
        val i = Intent()
        i.putExtra("data", mProduct)

        mActivity.setResult(Activity.RESULT_OK, i)
        mActivity.finish()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_edit_allocation
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_delete
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                // Only after the user confirms the dialog is the product returned with the DELETE
                // operate marker and the activity finished.
                DialogUtil.showSettingDelTip(mActivity) { di, i ->
                    val i = Intent()
                    i.putExtra("data", mProduct)
                    i.putExtra("operate", Constants.Operate.DELETE)

                    mActivity.setResult(Activity.RESULT_OK, i)
                    mActivity.finish()
                }
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
