/*
 * Edits the category, quantity and remark of one product line and returns it to the caller.
 * onCreate takes the product, warehouse item and bizType from the "paramsBean" argument. initData
 * fills the header texts and fields from that product, and initEvent stops the typed quantity from
 * going above maxRefundQuantity. On save, paramsIsValid requires a category and a quantity.
 * intoSave then writes the edited values into the same Product object and returns it as the "data"
 * extra with RESULT_OK before finishing the host activity.
 */
package cn.selvolix.puma.ui.scm.internalPick.podoItem

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.fragment.BaseFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.helper.ProdItemTransHelper
import cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickCategory
import cn.selvolix.puma.util.FmtUtil
import java.io.Serializable

class InternalPickRefProdEditFragment : BaseFragment(), View.OnClickListener {

    /**
     * Copied from the params in onCreate and passed both to ProdItemTransHelper and to the
     * category picker's ParamsBean.
     */
    var mBizType: String? = null
    /**
     * Registered in initLauncher, and must exist before initData passes it to mMivCategory.init.
     */
    lateinit var mCategoryLauncher: ActivityResultLauncher<Intent>

    lateinit var mTvName: TextView
    lateinit var mTvSpec: TextView
    lateinit var mTvUnit: TextView
    lateinit var mMivCategory: ItemDetailBaseFieldPickCategory
    lateinit var mMivProdNum: SuperMenuItemView
    lateinit var mMivRemark: SuperMenuItemView

    /**
     * This is the object intoSave mutates and sends back, so the caller receives the edited values
     * on this same instance.
     */
    var mProduct: Product? = null
    var mWarehouseItem: WarehouseItem? = null
    var mParamsBean: ParamsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null when the argument is missing or of another type; all three
        // fields then stay null and initData fills nothing.
        mParamsBean = arguments?.getSerializable("paramsBean") as? ParamsBean
        if (null != mParamsBean) {
            mProduct = mParamsBean!!.product
            mWarehouseItem = mParamsBean!!.warehouseItem
            mBizType = mParamsBean!!.bizType
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_edit_ref_internal_pick
    }

    override fun initLauncher() {
        super.initLauncher()
        // Each picker result goes back to the category item so it can update its selected value.
        mCategoryLauncher = IntentUtil.registerForActivityResult(this) {
            mMivCategory.onActivityResult(it)
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        setTitle("编辑产品")
        // The view is assumed non-null; a null view throws here.
        mTvName = view!!.findViewById(R.id.tv_product)
        mTvSpec = view.findViewById(R.id.tv_spec)
        mTvUnit = view.findViewById(R.id.tv_unit)
        mMivCategory = view.findViewById(R.id.miv_category)
        mMivProdNum = view.findViewById(R.id.miv_num)
        mMivRemark = view.findViewById(R.id.miv_remark)
        view.findViewById<View>(R.id.tv_save).setOnClickListener(this)
    }

    override fun initData(view: View?) {
        super.initData(view)
        ProdItemTransHelper(mBizType).setProduct(mProduct)
        mProduct?.let {
            // In the shown code mProduct is only assigned from mParamsBean in onCreate, so
            // mParamsBean is non-null inside this block.
            mMivCategory.init(
                ParamsBean().setBizType(mBizType).setOperateType(mParamsBean!!.operateType),
                mCategoryLauncher
            )
            mMivCategory.setValue(mProduct)
            mTvName.text = it.productName
            mTvSpec.text = "规格：${it.spec.getFilterListTextValue()}"
            mTvUnit.text = "单位：${it.unit.getFilterListTextValue()}"
            mMivProdNum.setTopLeftTextString("退料数量（可退数量：${it.maxRefundQuantity}）")
            // The quantity starts empty rather than prefilled, so the required-field check forces
            // the user to enter a value.
            mMivProdNum.setCenterLeftEditString("")
            mMivRemark.setCenterLeftEditString(it.remark)

        }
    }

    override fun initEvent(view: View?) {
        super.initEvent(view)
        mMivProdNum.etCenterLeft.setCustomTextWatcher(object : CustomTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                mProduct?.let {
                    // Clamp the entered quantity to the refundable maximum
                    if (FmtUtil.parseDouble(editable.toString()) > it.maxRefundQuantity) {
                        mMivProdNum.etCenterLeft.setTextNoEvent(FmtUtil.fmtNumNoTs(it.maxRefundQuantity))
                    }
                }
            }
        })
    }

    fun intoSave() {
        // The picker's current value is copied; if nothing is selected both category fields become
        // null.
        mProduct?.categoryName = mMivCategory.value?.categoryName
        mProduct?.categoryId = mMivCategory.value?.categoryId
        // FmtUtil.removeTs is applied to the entered text before parseDouble turns it into the
        // stored quantity.
        val quantityStr = FmtUtil.removeTs(mMivProdNum.centerLeftEditString)
        mProduct?.quantity = FmtUtil.parseDouble(quantityStr)
        mProduct?.remark = mMivRemark.centerLeftEditString
        val data = Intent()
        // The cast selects the Serializable putExtra overload; a null product is put as a null
        // extra.
        data.putExtra("data", mProduct as Serializable?)
        mActivity.setResult(Activity.RESULT_OK, data)
        mActivity.finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_save -> {
                // Saving is skipped unless the required-field check passes.
                if (!paramsIsValid()) return
                intoSave()
            }
        }
    }

    fun paramsIsValid(): Boolean {
        // A non-empty message means one of the two required items failed; it is shown as a toast
        // and the save stops.
        val errorMsg: String? =
            ViewUtil.itemIsMust(mMivCategory as SuperMenuItemView, mMivProdNum)
        if (!errorMsg.isNullOrEmpty()) {
            ToastUtil.toast(errorMsg)
            return false
        }
        return true
    }

}
