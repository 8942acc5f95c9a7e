/*
 * Builds the product-entry form for a cost adjustment. The user picks a product, then types either
 * an adjustment amount or an adjusted unit price. The presenter returns the other value along with
 * the current cost price. Both text watchers debounce through one shared Handler and post
 * runnables that refill the shared mParams map and call getCostPrice, whose boolean says which
 * field drove the request. onSuccess writes the results back with the watchers detached and copies
 * them onto mProduct. getCostPriceSuccess records whether the values were calculated, and
 * paramsIsValid refuses to save while it is false.
 */
package cn.selvolix.puma.ui.scm.adjustCost.podoItem

import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.RegularUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.AdjustCostInfo
import cn.selvolix.puma.contract.scm.GetAdjustCostContract
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.manager.CorpManager
import cn.selvolix.puma.ui.fragment.component.productItem.BaseProdFragment
import cn.selvolix.puma.ui.widget.menuItem.ItemPriceInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView
import cn.selvolix.puma.util.FmtUtil

open class BaseAdjustCostProdFragment : BaseProdFragment(), GetAdjustCostContract.View {

    override fun intoSaveAgain() {
        // Returns early when mxExceed reports that one more product on top of the current count
        // passes the limit for mBizType.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, getCurProdSize(), 1)) {
            return
        }
        // Appends the current product to the shared static list, then reopens this same fragment
        // with mParamsBean for the next product and waits for PRODUCT_ADD_AGAIN.
        ParamsBean.sProducts.add(mProduct)
        mIntent = IntentUtil.getTransFragmentIntent(mActivity, BaseAdjustCostProdFragment::class.java, mParamsBean)
        startActivityForResult(mIntent!!, Constants.Request.PRODUCT_ADD_AGAIN)
    }

    protected lateinit var mivAdjustCost: ItemAmountInputView// 调整金额
    protected lateinit var mivAdjustCostPrice: ItemPriceInputView// 商品调整后单价
    protected var mivCurCostPrice: ItemPriceInputView? = null// 当前成本价
    protected var mTvTips: TextView? = null
    protected lateinit var mGetPriceP: GetAdjustCostContract.P
    protected lateinit var mHandler: Handler
    protected val mParams = HashMap<String, Any?>()
    /**
     * Starts true and is set back to true only by a response that carries adjustCostInfo. A
     * product change, onFail or a response without that info sets it to false.
     */
    private var getCostPriceSuccess: Boolean = true
    override fun initView(view: View) {
        super.initView(view)
        mMivProduct.setTvItemIsMust(true)
        mHandler = BaseApp.getHandler()
        mGetPriceP = GetAdjustCostContract.P()
        // The presenter is attached here, before any watcher can post a runnable that calls it.
        mGetPriceP.attachView(context, this)
        mMivProduct.setFilterNonInitCostProduct(true)

        mivCurCostPrice = findViewById(R.id.miv_curCostPrice)
        mivAdjustCost = findViewById(R.id.miv_cost)
        mivAdjustCostPrice = findViewById(R.id.miv_costPrice)
        mMivRemark = findViewById(R.id.miv_remark)
        mTvTips = findViewById(R.id.tv_tips)

    }

    override fun initData(view: View?) {
        super.initData(view)
        mMivProduct.setWarehouse(mParamsBean?.warehouseItem)
        // The tips line is hidden when isAverageFlag is set and shown otherwise.
        mTvTips?.visibility = if (UserInfo.getInstance().isAverageFlag) View.GONE else View.VISIBLE
    }


    override fun addWatcher() {
        mivAdjustCost.etCenterRight.setCustomTextWatcher(mCostAdjustWatcher)
        mivAdjustCostPrice.etCenterRight.setCustomTextWatcher(mAfterCostWatcher)
    }

    override fun removeWatcher() {
        mivAdjustCost.etCenterRight.removeCustomTextChangedListener()
        mivAdjustCostPrice.etCenterRight.removeCustomTextChangedListener()
    }

    // Requests the cost prices calculated from the entered adjustment amount
    private val delayCostAdjustRunnable = Runnable {
        // Both runnables share mParams, so clearing it keeps each request to either adjustCost or
        // adjustCostPrice, never both. tradeTime is added only when isAverageFlag is set.
        mParams.clear()
        if (UserInfo.getInstance().isAverageFlag) {
            mParams.put("tradeTime", mParamsBean?.tradeTime)
        }
        mParams.put("productId", mProduct!!.productId)
        mParams.put("adjustCost", mivAdjustCost.centerRightEditString)
        // Passing true marks the adjustment amount as the input. onSuccess fills both fields
        // whichever way the request was made.
        mGetPriceP.getCostPrice(true, mParams)
    }

    // Debounces edits of the adjustment amount before requesting the cost prices
    private var mCostAdjustWatcher: CustomTextWatcher = object : CustomTextWatcher() {

        override fun afterTextChanged(s: Editable) {
            val amountReg = "^[-+]?[0-9]+(\\.[0-9]+)?$"
            val text = s.toString()
            // Every edit cancels any pending request. Values such as "", "-" or "12." do not match,
            // and a zero adjustment asks for no prices; any other number restarts a 1000 ms delay,
            // so typing "12.5" quickly sends one request about a second after the last key.
            mHandler.removeCallbacks(delayCostAdjustRunnable)
            if (RegularUtil.match(amountReg, text) && text.toDouble() != 0.0) {
                mHandler.postDelayed(delayCostAdjustRunnable, 1000)
            }
        }
    }

    // Requests the adjustment amount calculated from the entered adjusted unit price
    private val delayAfterCostRunnable = Runnable {
        mParams.clear()
        if (UserInfo.getInstance().isAverageFlag) {
            mParams.put("tradeTime", mParamsBean?.tradeTime)
        }
        mParams.put("productId", mProduct!!.productId)
        mParams.put("adjustCostPrice", mivAdjustCostPrice.centerRightEditString)
        mGetPriceP.getCostPrice(false, mParams)
    }

    // Debounces edits of the adjusted unit price before requesting the adjustment amount
    private var mAfterCostWatcher: CustomTextWatcher = object : CustomTextWatcher() {

        override fun afterTextChanged(s: Editable) {

            val amountReg = "^[-+]?[0-9]+(\\.[0-9]+)?$"
            val text = s.toString()
            // Every edit cancels any pending request; only a positive adjusted price schedules one.
            mHandler.removeCallbacks(delayAfterCostRunnable)
            // Unlike the amount watcher, "-3" and "0" schedule nothing here. A value such as
            // "8.50" posts one request 1000 ms after the last edit.
            if (RegularUtil.match(amountReg, text) && text.toDouble() > 0) {
                mHandler.postDelayed(delayAfterCostRunnable, 1000)
            }
        }
    }

    override fun onSuccess(isAdjustCost: Boolean, response: AdjustCostInfo?) {
        // If the response has no adjustCostInfo, the elvis branch marks the calculation as failed,
        // so saving stays blocked.
        response!!.adjustCostInfo?.let {
            getCostPriceSuccess = true
            // The watchers are detached while the fields are written, so the programmatic edits do
            // not fire afterTextChanged and post a fresh request. They are reattached once both
            // fields are set.
            removeWatcher()
            val adjustCost = FmtUtil.fmtScale(CorpManager.getAmountScale(), it.adjustCost, "", "#")
            val adjustCostPrice = FmtUtil.fmtScale(CorpManager.getPriceScale(), it.adjustCostPrice, "", "#")
            val curCostPrice = FmtUtil.fmtScale(CorpManager.getPriceScale(), it.curCostPrice, "", "#")

            mivAdjustCostPrice.setCenterRightEditString(adjustCostPrice)
            mivAdjustCost.setCenterRightEditString(adjustCost)
            mivCurCostPrice?.setCenterRightTextString(curCostPrice)

            addWatcher()
            // The product gets the formatted strings parsed back to numbers, so it holds exactly
            // the scaled values the fields display.
            mProduct!!.setCostPrice(adjustCostPrice.toDouble())
            mProduct!!.cost = adjustCost.toDouble()
            mProduct!!.pCostPrice = curCostPrice.toDouble()
        } ?: let {
            getCostPriceSuccess = false
        }
    }

    override fun onFail() {
        getCostPriceSuccess = false
    }

    override fun onProductChanged(product: Product) {
        // Only a different productId clears the fields and the success flag. Picking the same
        // product again keeps the values already entered.
        if (mProduct == null || !TextUtils.equals(mProduct!!.productId, product.productId)) {
            getCostPriceSuccess = false
            mivAdjustCostPrice.setCenterRightEditString("")
            mivAdjustCost.setCenterRightEditString("")
            mivCurCostPrice?.let {
                // Until a calculation arrives, the current cost price shown is taken from the
                // newly picked product.
                mivCurCostPrice!!.setCenterRightTextString(FmtUtil.fmtCostPrice(product.costPrice))
            }
            // mProduct is replaced with the transformed copy only when the product actually
            // changed.
            mProduct = getTransHelper().transProd(product)
        }
        removeWatcher()
        mMivProduct?.setCenterLeftTextString(product.productName)
        addWatcher()

    }

    override fun paramsIsValid(): Boolean {
        if (super.paramsIsValid()) {
            // A non-empty message from itemIsMust for the two adjustment fields is shown as a
            // toast and blocks saving.
            ViewUtil.itemIsMust(mivAdjustCost, mivAdjustCostPrice).let {
                if (!TextUtils.isEmpty(it)) {
                    ToastUtil.toast(it)
                    return false
                }
            }
            // Even with both fields filled, saving is refused while getCostPriceSuccess is false,
            // for example after a product change or a failed request.
            if (!getCostPriceSuccess) {
                ToastUtil.toast("请核算成本价")
                return false
            }
        } else {
            return false
        }

        return true
    }
}
