/*
 * Form for one purchase plan product line. initView binds the spec, unit, quantity, price, amount
 * and remark views, marks which ones are required, and shows or hides price and amount according
 * to the purchase plan config. The line's values are kept in mProduct: calculateAmount derives the
 * amount from quantity and price, and calculatePrice derives the price from amount and quantity.
 * Each one stores formatted-then-parsed numbers and writes the derived value back into its field.
 * setDefProdPrice fills the price from the chosen product, and paramsIsValid checks the required
 * items before the base validation runs.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.text.TextUtils
import android.view.View

import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.manager.CorpManager
import cn.selvolix.puma.ui.fragment.component.productItem.BaseProdFragment
import cn.selvolix.puma.util.FmtUtil

open class BasePurchasPlanProdAddEditFragment : BaseProdFragment() {
    override fun initView(v: View?) {
        super.initView(v)
        if (v != null) {
            mMivRemark = v.findViewById(R.id.miv_remark)
            mMivProdSpec = v.findViewById(R.id.miv_prod_spec)
            mMivProdUnit = v.findViewById(R.id.miv_prod_unit)
            mMivProdNum = v.findViewById(R.id.miv_num)
            mMivProdPrice = v.findViewById(R.id.miv_price)
            mMivTotalAmount = v.findViewById(R.id.miv_total_amount)
            // Product, unit and quantity are always required, while the price's required flag
            // comes from config.
            mMivProduct.setTvItemIsMust(true)
            mMivProdUnit.setTvItemIsMust(true)
            mMivProdNum.setCenterLeftTextString("采购数量")
            mMivProdNum.setTvItemIsMust(true)
            mMivProdPrice.setCenterLeftTextString("采购单价")
            mMivProdPrice.setTvItemIsMust(BizConfigHelper.getInstance().purchasesePlanDetailPriceIsMust)
            // A price view that is turned off in config is hidden with GONE, so it takes no space.
            if (BizConfigHelper.getInstance().purchasesePlanDetailPriceIsOpen) {
                mMivProdPrice.visibility = View.VISIBLE
            } else {
                mMivProdPrice.visibility = View.GONE
            }
            mMivTotalAmount.setCenterLeftTextString("采购金额")
            mMivTotalAmount.setTvItemIsMust(BizConfigHelper.getInstance().purchasesePlanDetailAmountIsMust)
            if (BizConfigHelper.getInstance().purchasesePlanDetailAmountIsOpen) {
                mMivTotalAmount.visibility = View.VISIBLE
            } else {
                mMivTotalAmount.visibility = View.GONE
            }
        }
    }

    /**
     * 自动带出价格
     */
    override fun setDefProdPrice() {
        // Nothing happens until the price view and its editor exist.
        if (mMivProdPrice == null || mMivProdPrice.etCenterRight == null) {
            return
        }
        // A price of 0 or -1 counts as having no price and leaves the field empty.
        if (mProduct.price == 0.0 || mProduct.price == -1.0) {
            mMivProdPrice.setCenterRightEditString("")
        } else {
            //根据当前的设置 判断价格是否隐藏
            if (CorpManager.isNoCostPriceFunc()) {
                mMivProdPrice.setCenterRightEditString("")
            } else {
                mMivProdPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mProduct.price))
            }
        }
    }

    /**
     * 有数量有价格
     * 计算出合计金额
     */
    override fun calculateAmount() {
        if (mProduct == null) {
            // An empty Product is created so the writes below have a target.
            mProduct = Product()
        }
        val numStr = FmtUtil.removeTs(mMivProdNum.centerRightEditString)
        val priceStr = FmtUtil.removeTs(mMivProdPrice.centerRightEditString)
        // Empty inputs count as "0". For example, quantity "3" with an empty price gives amount 0,
        // and quantity "3" with price "2.5" gives amount 7.5.
        val numStrFinal = if (TextUtils.isEmpty(numStr)) "0" else numStr
        val priceStrFinal = if (TextUtils.isEmpty(priceStr)) "0" else priceStr
        val num = FmtUtil.parseDouble(numStrFinal)
        val price = FmtUtil.parseDouble(priceStrFinal)
        val total = MathUtil.mul(num, price)
        // Each value is formatted and then parsed back, so mProduct holds the same rounding as the
        // text shown.
        mProduct.quantity = FmtUtil.parseDouble(FmtUtil.fmtNum(num))
        mProduct.price = FmtUtil.parseDouble(FmtUtil.fmtPrice(price))
        mProduct.amount = FmtUtil.parseDouble(FmtUtil.fmtAmount(total))
        mMivTotalAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.amount))
    }

    /**
     * 有数量（数量大于0）无金额
     * 计算出单价
     */
    override fun calculatePrice() {
        if (mProduct == null) {
            mProduct = Product()
        }
        val numStr = FmtUtil.removeTs(mMivProdNum.centerRightEditString)
        // With no quantity the method returns and leaves mProduct and the price field unchanged.
        if (TextUtils.isEmpty(numStr)) {
            return
        }
        val num = FmtUtil.parseDouble(numStr)
        val totalStr = FmtUtil.parseDouble(mMivTotalAmount.centerRightEditString)
        // The price is amount divided by quantity; for example, amount 10 and quantity 4 give
        // price 2.5.
        val price = MathUtil.div(totalStr, num)
        mProduct.quantity = FmtUtil.parseDouble(FmtUtil.fmtNum(num))
        mProduct.price = FmtUtil.parseDouble(FmtUtil.fmtPrice(price))
        mProduct.amount = FmtUtil.parseDouble(FmtUtil.fmtAmount(totalStr))
        mMivProdPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(price))
    }

    override fun paramsIsValid(): Boolean {
        //当标签为必填时，标签的相关对象也必填
        //存货名、数量、价格、总金额
        //计量单位、存货规格、备注 去除冗余的 必填
        if (ViewUtil.itemIsIntercept(mMivProduct, mMivProdNum, mMivProdPrice, mMivTotalAmount)) {
            return false
        }
        return super.paramsIsValid()
    }
}
