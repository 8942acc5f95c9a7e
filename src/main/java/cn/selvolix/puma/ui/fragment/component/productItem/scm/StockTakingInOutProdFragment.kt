/*
 * Edits one product line of a stock-taking document and hands it back to the calling screen. The
 * product comes from the parameters, and its quantity is fixed to the absolute stock difference.
 * Tapping the price asks for a cost price, and calculateAmount turns the quantity and price fields
 * into quantity, costPrice and amount on mProduct. For serial-numbered products, tapping the
 * quantity opens a serial add screen or a serial pick screen, depending on whether mBizType is
 * "547" or "548". intoSave and intoSaveAgain return mProduct under "data".
 */
package cn.selvolix.puma.ui.fragment.component.productItem.scm

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.CostPriceBean
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.helper.ScmGetCostPriceHelper
import cn.selvolix.puma.ui.activity.setting.product.ProductSnAddActivity
import cn.selvolix.puma.ui.fragment.component.pick.PickProductSnsFragment
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import kotlin.math.abs

class StockTakingInOutProdFragment : BaseStockProdFragment() {

    /**
     * Cost price from the last cost-price request. When it is non-empty, unitSwitch rescales the
     * displayed price.
     */
    private var mCostPrice: String? = null

    private var mOperateType: Int? = null

    /**
     * Opens the serial-number add screen. Its result replaces the product's sns and quantity.
     */
    private var mProductSnsAddLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_stock_taking_in_out
    }

    override fun isFilterProject(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If mParamsBean is null, mProduct and mOperateType keep whatever values they already had.
        mParamsBean?.apply {
            mProduct = product
            mOperateType = operateType
        }
    }

    override fun initLauncher() {
        super.initLauncher()
        //增加序列号
        mProductSnsAddLauncher = IntentUtil.registerForActivityResult(this) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // The returned Product carries the chosen serials and their count. The quantity
                // field then shows that count, which paramsIsValid compares with
                // abs(quantityDiff).
                activityResult.data?.apply {
                    val product = getSerializableExtra("data") as Product
                    mSns = product.sns
                    mProduct.sns = product.sns
                    mProduct.quantity = product.quantity
                    mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.quantity))
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mMivProduct.setTvItemIsMust(false)
        mMivProduct.setEnabledNoAlpha(false)
        mMivRemark.setEnabledNoAlpha(false)
        mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text)
        mMivProdNum.setEditTextEnable(false)
        // A loss or a surplus shows as a positive count, for example a quantityDiff of -3 displays
        // as 3.
        mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(abs(mProduct.quantityDiff)))
        mMivProdNum.setOnClickListener(null)
        mMivProdPrice.setEditTextEnable(false)
        // Placeholder text shown in blue as a tap target. calculateAmount treats it as a price of
        // 0 until a real cost price replaces it.
        mMivProdPrice.setCenterRightEditString("立即核算")
        mMivProdPrice.getEtCenterRight().setTextColor(Color.parseColor("#3B87F7"))
        mMivTotalAmount.setEditTextEnable(false)
        mMivTotalAmount.setCenterRightEditString(FmtUtil.fmtAmount("0"))
        mTvSaveAgain.visibility = View.GONE
    }

    override fun initData(view: View) {
        super.initData(view)

        setTitle("产品明细")

        if (mProduct == null) {
            return
        }

        getTransHelper().setProduct(mProduct)

        mMivProduct?.apply {
            setTopLeftTextString(BizDataUtil.getProductName(mProduct.productName, mProduct.spec))
            tvTopLeft.textSize = 16f
            tvTopLeft.setTextColor(Color.BLACK)
            setCenterLeftTextString(mProduct.productCode)
            tvCenterLeft.textSize = 12f
            tvCenterLeft.setTextColor(Color.parseColor("#8E9193"))
        }

        // Any other bizType keeps the category label from the layout.
        when (mBizType) {
            "547" -> {
                mMivCategory.setTopLeftTextString("收入类别")
            }

            "548" -> {
                mMivCategory.setTopLeftTextString("支出类别")
            }


        }
        mMivCategory.setValue(mProduct)
        // For serial products the quantity field becomes clickable, and onClick handles the tap.
        // With no serials it shows 0, so paramsIsValid fails until serials are chosen.
        if (mProduct.isSerialNum()) {
            mMivProdNum.setEditTextEnable(false)
            mMivProdNum.setEtCenterRightTextColor(R.color.colorPrimary)
            mMivProdNum.setOnClickListener(this)
            mSns = mProduct.sns
            if (TextUtils.isEmpty(mSns)) {
                mMivProdNum.setCenterRightEditString("0")
            } else {
                mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(abs(mProduct.quantityDiff)))
            }
        }
        //单位
        mMivProdUnit.setCenterRightTextString(mProduct.unit)
        //备注
        mMivRemark.setCenterLeftEditString(mProduct.remark)
        // For a new corp the price and amount rows are hidden, and the price is set to "0.0" so
        // calculateAmount still parses a number.
        if (UserInfo.getInstance().isNewCorp) {
            mMivProdPrice.visibility = View.GONE
            mMivTotalAmount.visibility = View.GONE
            mMivProdPrice.setCenterRightEditString("0.0")
        } else {
            // isHeSuan is set once a cost price has been fetched. Otherwise the placeholder stays
            // and the amount works out to 0.
            if (mProduct.isHeSuan) {
                mMivProdPrice.setCenterRightEditString(FmtUtil.fmtCostPrice(mProduct.costPrice))
            }
            calculateAmount()
            mMivProdPrice.visibility = View.VISIBLE
            mMivTotalAmount.visibility = View.VISIBLE
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // The request sends productId, tradeTime, unit, bizType and the current quantity. The
        // callback shows the price, marks the product as priced and recomputes the amount.
        mMivProdPrice.setOnClickListener(ClickProxy { v: View? ->
            if (mProduct == null) {
                ToastUtil.toast("请选择产品服务")
                return@ClickProxy
            }
            val map: MutableMap<String, String> = HashMap()
            map["productId"] = mProduct.productId
            map["tradeTime"] = mParamsBean.tradeTime
            map["unit"] = mProduct.unit
            map["bizType"] = mBizType
            map["quantity"] = "" + mProduct.quantity
            ScmGetCostPriceHelper.getCostPrice(
                mActivity, map
            ) { costPriceBean: CostPriceBean? ->
                mCostPrice = costPriceBean!!.costPrice
                mMivProdPrice.setCenterRightEditString(
                    FmtUtil.fmtCostPrice(
                        mCostPrice
                    )
                )
                mProduct.isHeSuan = true
                calculateAmount()
            }
        })
        addWatcher()
    }

    /**
     * Serial products also need the displayed serial count to equal abs(quantityDiff). For
     * example, a difference of -2 with 3 serials chosen shows a toast and returns false.
     */
    override fun paramsIsValid(): Boolean {
        val flag = super.paramsIsValid()
        if (flag && mProduct.isSerialNum()) {
            if (FmtUtil.parseDouble(mMivProdNum.centerRightEditString) != abs(mProduct.quantityDiff)) {
                ToastUtil.toast("序列号数量与盘点数量不相等，请重新填写")
                return false
            }
        }
        return flag
    }

    /**
     * Returns the edited product with RESULT_OK and closes the host activity.
     */
    override fun intoSave() {
        val intent = Intent()
        intent.putExtra("data", mProduct)
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
    }

    /**
     * Returns without saving when BizConfigHelper.mxExceed reports that adding one more line to
     * curProdSize is too many. Otherwise it saves like intoSave, with "again" set to true.
     */
    override fun intoSaveAgain() {
        if (BizConfigHelper.getInstance().mxExceed(mBizType, curProdSize, 1)) {
            return
        }
        val intent = Intent()
        intent.putExtra("data", mProduct)
        intent.putExtra("again", true)
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.miv_num) {
            // Taps are ignored until a warehouse is chosen and the product is serial-numbered.
            if (mWarehouseItem != null && mProduct != null && mProduct.isSerialNum()) {
                when (mBizType) {
                    "547" -> {
                        // A fresh Product carries only the current serials into the add screen.
                        val p = Product()
                        p.sns = mSns
                        val intent = ProductSnAddActivity.newIndexIntent(mActivity, p)
                        mProductSnsAddLauncher?.launch(intent)
                    }

                    "548" -> {
                        // balQuantity caps how many serials can be picked. The result arrives
                        // through mPickProductSnsLauncher.
                        val maxNum = FmtUtil.parseInt(mProduct.balQuantity)
                        val bean = ParamsBean().setWarehouseId(mWarehouseItem!!.warehouseId)
                            .setProductId(mProduct.productId).setSns(mSns).setMaxNum(maxNum)
                        IntentUtil.launch(
                            mActivity, mPickProductSnsLauncher,
                            IntentUtil.getTransFragmentIntent(
                                mActivity, PickProductSnsFragment::class.java,
                                bean
                            )
                        )
                    }
                }
            }
        } else {
            super.onClick(v)
        }
    }

    /**
     * getUnitRate gives the rate from the old unit to the new one. The stored costPrice, which is
     * in the old unit, is multiplied by that rate. For example, a costPrice of 2 with a rate of 12
     * shows 24. calculateAmount then stores the rescaled price.
     */
    override fun unitSwitch(unitArray: Array<String>?, position: Int) {
        val unit = unitArray?.get(position)
        mMivProdUnit.setCenterRightTextString(unit)
        //计算单位间的换算率
        val unitRate: Double = getTransHelper().getUnitRate(mProduct.unit, unit)
        mProduct.unit = unit
        mProduct.unitRate = unitRate
        if (!TextUtils.isEmpty(mCostPrice) || mProduct.isHeSuan) {
            mMivProdPrice.setCenterRightEditString(
                FmtUtil.fmtCostPrice(
                    mProduct.costPrice * mProduct.unitRate
                )
            )
        }
        calculateAmount()
    }

    /**
     * Runs only after the three item views exist. When mProduct is null, an empty Product is
     * created so the writes below have a target.
     */
    override fun calculateAmount() {
        if (mMivTotalAmount != null && mMivProdNum != null && mMivProdPrice != null) {
            if (mProduct == null) {
                mProduct = Product()
            }
            // FmtUtil.removeTs is applied before parsing so the formatted display text can be read
            // back as a number.
            val strQuantity: String = FmtUtil.removeTs(mMivProdNum.centerRightEditString)
            val strPrice: String = FmtUtil.removeTs(mMivProdPrice.centerRightEditString)

            // If either field is empty, the total is cleared and mProduct is left unchanged.
            if (TextUtils.isEmpty(strQuantity) || TextUtils.isEmpty(strPrice)) {
                mMivTotalAmount.setCenterRightEditString("")
                return
            }

            val quantity = FmtUtil.parseDouble(strQuantity)
            val price =
                if (TextUtils.equals("立即核算", strPrice)) 0.00 else FmtUtil.parseDouble(
                    strPrice
                )

            // Quantity and price are rounded by formatting and then parsing back. The quantity
            // field is rewritten with the rounded value.
            mProduct.quantity = FmtUtil.parseDouble(FmtUtil.fmtNum(quantity))
            mProduct.costPrice = FmtUtil.parseDouble(FmtUtil.fmtPrice(price))
            mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.quantity))

            // The amount uses the unrounded quantity and price and is rounded only afterwards, for
            // example 3 × 2.5 gives 7.5.
            val totalAmount = MathUtil.mul(quantity, price)
            mProduct.amount = FmtUtil.parseDouble(FmtUtil.fmtAmount(totalAmount))
            mMivTotalAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.amount))
        }
    }


}
