/*
 * Edit screen for a product already on an internal picking list. The product comes from
 * mParamsBean in onCreate, so it is set before initData fills the fields from it. The screen ends
 * by returning that product with RESULT_OK, either as an edited item or with an operate extra of
 * DELETE.
 */
package cn.selvolix.puma.ui.scm.internalPick.podoItem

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

class InternalPickProdEditFragment : BaseInternalPickProdFragment(), View.OnClickListener {

    override fun getOptionMenuRes(): Int = R.menu.menu_delete

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != mParamsBean) {
            mProduct = mParamsBean.product
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_prod_edit_internal_pick

    override fun initData(view: View?) {
        super.initData(view)
        // The product goes to the trans helper even when it is null; the field setup below runs
        // only for a non-null product.
        getTransHelper().setProduct(mProduct)
        if (mProduct != null) {
            mMivProduct.setValue(mProduct)
            mMivCategory.setValue(mProduct)
            mMivProdSpec.setCenterRightEditString(mProduct.spec)
            mMivProdUnit.setCenterRightTextString(mProduct.unit)

            // The balance is fetched asynchronously for mWarehouseItem and this product. Only the
            // first stock entry is shown, and a null or empty result leaves the field unchanged.
            CommonDataHelper.getInstance().getStockBalQuantity(mActivity, mWarehouseItem, mProduct, { s ->
                  run { if (null != s && null != s.stocks && s.stocks.isNotEmpty()) {
                      val bean = s.stocks[0]
                      mivBalQuantity.setCenterRightTextString(FmtUtil.fmtNumNoTs(bean.stock))
                  } }
          })

            mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.quantity))
            mMivRemark.setCenterLeftEditString(mProduct.remark)
        }
        addWatcher()
    }

    override fun intoSave() {
        // The same mProduct object goes back under "data" with no operate extra; that missing
        // extra is what separates a save from the delete result.
        val intent = Intent()
        intent.putExtra("data", mProduct)
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // The result is set only after the user confirms in the dialog, while the menu event
            // counts as handled either way.
            DialogUtil.showSettingDelTip(mActivity, { _, i ->
                run {
                    val intent = Intent()
                    intent.putExtra("data", mProduct)
                    intent.putExtra("operate", Constants.Operate.DELETE)
                    mActivity.setResult(Activity.RESULT_OK, intent)
                    mActivity.finish()
                }
            })
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

}
