/*
 * Edits one product line of a stock-taking income or expense adjustment and hands the edited
 * Product back to the calling activity. onCreate copies the product and flags from mParamsBean.
 * initView locks most rows and turns the price row into a button, and initData fills every row
 * from mProduct. Tapping the price fetches a cost price through ScmGetCostPriceHelper.
 * Serial-numbered products get their quantity from a serial screen, and those results flow back
 * through activity-result launchers. calculateAmount always writes quantity, costPrice and amount
 * back into mProduct from the displayed text, so that text is the source the saved result is built
 * from.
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
import cn.selvolix.commonbiz.bean.common.Category
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.CostPriceBean
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.support.helper.ScmGetCostPriceHelper
import cn.selvolix.puma.ui.activity.setting.product.ProductSnAddActivity
import cn.selvolix.puma.ui.fragment.component.pick.PickProductSnsFragment
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil
import java.io.Serializable

/**
 * 盘点调整 - 收入/支出
 */
class StockTakingInOutProdFragmentV2 : BaseStockProdFragment() {

    /**
     * Registered in initLauncher and launched only for "537" serial products from onClick.
     */
    private var mProductSnsAddLauncher: ActivityResultLauncher<Intent>?= null
    /**
     * Set only by the cost-price callback. Together with mProduct.isHeSuan, a non-empty value
     * tells unitSwitch that a real price is shown and should be rescaled.
     */
    private var mCostPrice: String ?= null
    private var mOperateType: Int ?= null
    /**
     * When true, category changes skip the dialog and reset mCategoryApplyAll. It is seeded from
     * params and returned in both save results.
     */
    private var mCategoryTipDoNotShow: Boolean = false
    /**
     * Set to true only when the category dialog is confirmed. It is sent back to the caller as
     * "categoryApplyAll".
     */
    private var mCategoryApplyAll: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies only when params were passed. initView and initData read mProduct set here.
        if (mParamsBean != null) {
            mProduct = mParamsBean!!.product
            mOperateType = mParamsBean!!.operateType
            mCategoryTipDoNotShow = mParamsBean!!.categoryTipDoNotShow
        }
    }

    override fun initLauncher() {
        super.initLauncher()
        // The returned Product's sns and quantity replace both mSns and mProduct's values, and the
        // quantity row is redrawn from that quantity so paramsIsValid sees them equal.
        mProductSnsAddLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    val product = data.getSerializableExtra("data") as Product
                    mSns = product.sns
                    mProduct!!.sns = product.sns
                    mProduct!!.quantity = product.quantity
                    mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct!!.quantity))
                }
            }
        }
    }
    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_stock_taking_in_out_v2
    }

    override fun initView(view: View?) {
        super.initView(view)

        // The product and remark rows are display-only on this screen.
        mMivProduct.setTvItemIsMust(false)
        mMivProduct.setEnabledNoAlpha(false)
        mMivRemark.setEnabledNoAlpha(false)

        mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text)
        // Quantity cannot be typed and has no click here; initData re-attaches the click only for
        // serial products.
        mMivProdNum.setEditTextEnable(false)
        mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct!!.quantity))
        mMivProdNum.setOnClickListener(null)

        mMivProdPrice.setEditTextEnable(false)
        // The price row shows placeholder text instead of a number; calculateAmount treats that
        // text as price 0.
        mMivProdPrice.setCenterRightEditString("立即核算")
        mMivProdPrice.etCenterRight.setTextColor(Color.parseColor("#3B87F7"))

        mMivTotalAmount.setEditTextEnable(false)
        // Shows a formatted zero until calculateAmount runs at the end of initData.
        mMivTotalAmount.setCenterRightEditString(FmtUtil.fmtAmount("0"))

        mTvSaveAgain.visibility = View.GONE


        // With the average flag, price and total stay hidden and initEvent never attaches the
        // price click.
        if (UserInfo.getInstance().isAverageFlag) {
            mMivProdPrice.visibility = View.GONE
            mMivTotalAmount.visibility = View.GONE
        }
    }

    override fun initData(view: View?) {
        super.initData(view)
        setTitle("产品明细")
        // Without a product, every row keeps the defaults from initView.
        if (mProduct == null) return
        val product = mProduct!!
        // transHelper must hold the product before unitSwitch asks it for unit rates.
        transHelper.setProduct(product)

        if (null != mMivProduct) {
            mMivProduct.setTopLeftTextString(BizDataUtil.getProductName(product.productName, product.spec))
            mMivProduct.tvTopLeft.textSize = 16f
            mMivProduct.tvTopLeft.setTextColor(Color.BLACK)

            mMivProduct.centerLeftTextString = product.productCode
            mMivProduct.tvCenterLeft.textSize = 12f
            mMivProduct.tvCenterLeft.setTextColor(Color.parseColor("#8E9193"))
        }

        // Only biz types "537" and "538" retitle the category row; any other keeps the layout's
        // title.
        if (mBizType == "537") { // 收入
            mMivCategory.setTopLeftTextString("收入类别")
        } else if (mBizType == "538") { // 支出
            mMivCategory.setTopLeftTextString("支出类别")
        }
        mMivCategory.setValue(product)


        // Serial products open a serial selection from onClick. With no sns the row shows "0"
        // whatever product.quantity says, so calculateAmount then stores quantity 0 (e.g. quantity
        // 5 with empty sns becomes 0).
        if (product.isSerialNum()){ // 带序列号
            mMivProdNum.setEditTextEnable(false)
            mMivProdNum.setEtCenterRightTextColor(R.color.colorPrimary)
            mMivProdNum.setOnClickListener(this)

            mSns = product.sns
            if (TextUtils.isEmpty(mSns)) {
                mMivProdNum.setCenterRightEditString("0")
            } else {
                mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(product.quantity))
            }

        }


        mMivProdUnit.centerRightTextString = product.unit

        mMivRemark.setCenterLeftEditString(product.remark)

        if (UserInfo.getInstance().isAverageFlag) { // 平均收发+领用则不显示
            mMivProdPrice.etCenterRight.hint = ""
        } else {
            mMivProdPrice.etCenterRight.hint = "立即核算"
        }


        // Restores a price accounted earlier; otherwise the placeholder from initView remains and
        // the amount works out to 0.
        if (product.isHeSuan) {
            mMivProdPrice.setCenterRightEditString(FmtUtil.fmtCostPrice(product.costPrice))
        }
        calculateAmount()
    }

    override fun initEvent(view: View?) {
        super.initEvent(view)
        if (!UserInfo.getInstance().isAverageFlag) {
            // 立即核算
            mMivProdPrice.setOnClickListener(ClickProxy {
                if (mProduct == null) {
                    ToastUtil.toast("请选择产品服务")
                    return@ClickProxy
                }

                // The request takes the quantity as a string, e.g. 3.0 becomes "3.0". tradeTime
                // requires mParamsBean.
                val infoMap = HashMap<String, String>()

                mProduct!!.let {
                    infoMap["productId"] = it.productId
                    infoMap["tradeTime"] = mParamsBean!!.tradeTime
                    infoMap["unit"] = it.unit
                    infoMap["bizType"] = mBizType!!
                    infoMap["quantity"] = "" + it.quantity
                }

                // The callback shows the fetched price and marks the product accounted, so
                // initData and unitSwitch reuse it. calculateAmount then parses the shown price
                // into product.costPrice.
                ScmGetCostPriceHelper.getCostPrice(
                        mActivity,
                        infoMap
                ) { bean: CostPriceBean ->
                    mCostPrice = bean.costPrice
                    mMivProdPrice.setCenterRightEditString(FmtUtil.fmtCostPrice(mCostPrice))
                    mProduct!!.isHeSuan = true
                    calculateAmount()
                }
            })
        }
        addWatcher()

    }

    /**
     * The base check runs first. For serial products the shown quantity must also equal
     * mProduct.quantity, otherwise a toast is shown and saving stops.
     */
    override fun paramsIsValid(): Boolean {
        val isValid = super.paramsIsValid()
        if (isValid && mProduct!!.isSerialNum()) {
            // 当前产品是序列号项目
            val parseDouble = FmtUtil.parseDouble(mMivProdNum.centerRightEditString)
            if (parseDouble != mProduct!!.quantity) {
                ToastUtil.toast("序列号数量与盘点数量不相等，请重新填写")
                return false
            }
        }
        return isValid
    }

    override fun isFilterProject(): Boolean {
        return true
    }

    /**
     * Returns the product and both category flags under "data", "categoryApplyAll" and
     * "categoryTipDoNotShow", then closes the activity.
     */
    override fun intoSave() {
        val newIntent = Intent()
        newIntent.putExtra("data", mProduct as Serializable?)
        newIntent.putExtra("categoryApplyAll", mCategoryApplyAll)
        newIntent.putExtra("categoryTipDoNotShow", mCategoryTipDoNotShow)
        mActivity!!.setResult(Activity.RESULT_OK, newIntent)
        mActivity!!.finish()
    }

    override fun intoSaveAgain() {
        // If mxExceed reports the line limit reached for curProdSize plus 1, the screen stays open
        // and nothing is returned.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, curProdSize, 1)) {
            return
        }
        val newIntent = Intent()
        newIntent.putExtra("data", mProduct as Serializable?)
        newIntent.putExtra("categoryApplyAll", mCategoryApplyAll)
        newIntent.putExtra("categoryTipDoNotShow", mCategoryTipDoNotShow)
        // Same result as intoSave plus "again" = true, so the caller can tell the two apart.
        newIntent.putExtra("again", true)
        mActivity!!.setResult(Activity.RESULT_OK, newIntent)
        mActivity!!.finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.miv_num -> { // 选中序列号
                // Ignored until a warehouse is chosen. Non-serial products also do nothing.
                if (mWarehouseItem == null) {
                    return
                }
                mProduct?.let { product ->
                    // 带序列号的数量修改
                    if (product.isSerialNum()) { // 是否带序列号
                        when(mBizType) {
                            "537" -> {// 入库
                                // A fresh Product carrying only the current sns is sent, so the
                                // serial screen starts from what is already picked.
                                val product = Product()
                                product.sns = mSns
                                val intent = ProductSnAddActivity.newIndexIntent(
                                        mActivity,
                                        product
                                )
                                mProductSnsAddLauncher?.launch(intent)
                            }
                            "538" -> {// 出库
                                // The picker is capped at the product's balQuantity parsed to an
                                // int. Its result goes to mPickProductSnsLauncher from the base
                                // class.
                                val balQuantity = FmtUtil.parseInt(product.balQuantity)

                                val paramsBean = ParamsBean()
                                    .setWarehouseId(mWarehouseItem!!.warehouseId)
                                    .setProductId(product.productId)
                                    .setMaxNum(balQuantity)
                                    .setSns(mSns)
                                IntentUtil.launch(mActivity,
                                    mPickProductSnsLauncher,
                                    IntentUtil.getTransFragmentIntent(
                                        mActivity,
                                        PickProductSnsFragment::class.java,
                                        paramsBean
                                    )
                                )
                            }
                            else -> {
                                // Serial selection is offered only for "537" and "538".
                                return
                            }
                        }


                    }
                }
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    override fun unitSwitch(unitArray: Array<String>?, position: Int) {
        // A null unitArray yields a null unit.
        val stdUnit = unitArray?.get(position)

        mMivProdUnit.centerRightTextString = stdUnit

        val oldUnit = mProduct!!.unit
        // The rate is whatever transHelper returns for (old unit, new unit). It is applied to
        // costPrice below.
        val unitRate = transHelper.getUnitRate(oldUnit, stdUnit)
        mProduct!!.unit = stdUnit
        mProduct!!.unitRate = unitRate

        // Rescales only an accounted price. For example, costPrice 2.5 with rate 12 shows 30, and
        // calculateAmount then stores 30 as the new costPrice.
        if (!TextUtils.isEmpty(mCostPrice) || mProduct!!.isHeSuan) {
            mMivProdPrice.setCenterRightEditString(FmtUtil.fmtCostPrice(mProduct!!.costPrice * mProduct!!.unitRate))
        }
        calculateAmount()
    }

    /**
     * If no product exists, an empty one is created. An empty quantity or price blanks the total
     * and leaves the product unchanged.
     */
    override fun calculateAmount() {
        if (mMivTotalAmount != null && mMivProdNum != null && mMivProdPrice != null) {
            var product = mProduct
            if (product == null) {
                product = Product()
                mProduct = product
            }

            var num = FmtUtil.removeTs(mMivProdNum.centerRightEditString)
            val price = FmtUtil.removeTs(mMivProdPrice.centerRightEditString) // 二次核算，带立即核算
            if (TextUtils.isEmpty(num) || TextUtils.isEmpty(price)) {
                mMivTotalAmount.setCenterRightEditString("")
                return
            }
            val numLong = FmtUtil.parseDouble(num)
            // The placeholder text counts as price 0, giving amount 0.
            val priceLong = if (TextUtils.equals("立即核算", price)) 0.0
            else
                FmtUtil.parseDouble(price)

            // Formatting and then re-parsing rounds each value to display precision before it is
            // stored.
            product.quantity = FmtUtil.parseDouble(FmtUtil.fmtNum(numLong))
            product.costPrice = FmtUtil.parseDouble(FmtUtil.fmtPrice(priceLong))

            // The quantity row is rewritten with the normalized quantity.
            mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(product.quantity))
            // For example, quantity "3" and price "2.50" give amount 7.5, which is stored and
            // shown in the total.
            val amount = MathUtil.mul(numLong, priceLong)
            product.amount = FmtUtil.parseDouble(FmtUtil.fmtAmount(amount))
            mMivTotalAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(product.amount))
        }

    }

    // 监听类别
    override fun onChanged(category: Category?) {
        // 展示弹框提示
        if (!mCategoryTipDoNotShow) {
            // Confirming the dialog sets apply-all and stores the dialog's checkbox as
            // do-not-show, so later changes take the else branch.
            BizDialogHelper.createChangeCategoryDialog(mActivity!!) { isSelectedAll ->
                mCategoryApplyAll = true
                mCategoryTipDoNotShow = isSelectedAll
            }.show()
        } else {
            // Once the tip is suppressed, each later category change clears apply-all.
            mCategoryApplyAll = false
        }
    }
}
