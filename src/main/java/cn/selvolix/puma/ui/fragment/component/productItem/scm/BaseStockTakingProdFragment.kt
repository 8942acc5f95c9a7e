/*
 * Edits one stock-taking line: it shows a product's book quantity and lets the user enter the
 * counted real quantity, by typing or with minus and plus buttons. The difference (real minus
 * book) is kept on screen. The product comes from the screen parameters in onCreate, and initData
 * fills the views from it. initEvent wires the buttons and the real-quantity watcher, whose edits
 * run calculatePrice to refresh the difference. paramsIsValid copies the view values back into
 * mProduct before the base validation, and intoSave or intoSaveAgain then hand that product back
 * to the calling activity.
 */
package cn.selvolix.puma.ui.fragment.component.productItem.scm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.util.FmtUtil

import java.io.Serializable

/**
 * 库存盘点
 */
open class BaseStockTakingProdFragment : BaseStockProdFragment() {

    /**
     * Counted quantity input; every text change here passes through mEtRealQuantityWatcher.
     */
    private var mEtRealQuantity: EditTextWithDel? = null
    private var mMivQuantity: SuperMenuItemView? = null
    private var mMivQuantityDiff: SuperMenuItemView? = null
    private var mTvMinus: TextView? = null
    private var mTvPlus: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mProduct stays unset when there are no parameters, and paramsIsValid later creates a
        // blank Product in that case.
        mParamsBean?.let {
            mProduct = it.product
        }
    }

    override fun initView(v: View) {
        super.initView(v)
        mTvMinus = findViewById(R.id.tv_minus) as TextView
        mTvPlus = findViewById(R.id.tv_plus) as TextView
        mEtRealQuantity = findViewById(R.id.et_real_quantity) as EditTextWithDel
        mMivQuantity = findViewById(R.id.miv_quantity) as SuperMenuItemView
        mMivQuantityDiff = findViewById(R.id.miv_quantity_diff) as SuperMenuItemView

        // 设置必填
        mMivProdUnit?.setTvItemIsMust(true)
        mMivQuantityDiff?.setTvItemIsMust(true)
    }

    override fun initData(v: View) {
        super.initData(v)
        if (mProduct != null) {
            // Each field is filled only when a product exists; numbers go through fmtNumNoTs.
            transHelper.setProduct(mProduct)
            mMivProduct.value = mProduct
            mMivProdSpec.setCenterRightEditString(mProduct!!.spec)
            mMivProdUnit.setCenterRightTextString(mProduct!!.unit)
            mEtRealQuantity?.setText(FmtUtil.fmtNumNoTs(mProduct!!.realQuantity))
            mMivQuantity?.setCenterRightTextString(FmtUtil.fmtNumNoTs(mProduct!!.quantity))
            mMivQuantityDiff?.setCenterRightTextString(FmtUtil.fmtNumNoTs(mProduct!!.quantityDiff))
            mMivRemark.setCenterLeftEditString(mProduct!!.remark)
        }

        if (null != mParamsBean) {
            // Trade time is taken from the parameters even when no product was passed.
            mMivProduct.setTradeTime(mParamsBean!!.tradeTime)
        }
    }

    override fun initEvent(v: View) {
        super.initEvent(v)
        mTvMinus?.setOnClickListener {
            var editText = mEtRealQuantity?.text
            // Empty or negative text ignores the press. From 0.5, subtracting 1 gives -0.5, which
            // is clamped to 0 on the next line.
            if (editText.isNullOrEmpty() || FmtUtil.parseDouble(editText.toString()) < 0) return@setOnClickListener
            var realQuantity = MathUtil.sub(FmtUtil.parseDouble(editText.toString()), 1.0)
            if (realQuantity < 0) realQuantity = 0.0

            // 设置实际数量
            mEtRealQuantity?.setText(FmtUtil.fmtNumNoTs(realQuantity))
            if (mProduct != null) {
                // 根据实际数量计算盘盈盘亏
                var quantityDiff = realQuantity - mProduct!!.quantity
                mMivQuantityDiff?.setCenterRightTextString(FmtUtil.fmtNumNoTs(quantityDiff))
            }

        }
        // Empty text counts as 0, so the first press shows 1.
        mTvPlus?.setOnClickListener {
            var editText = mEtRealQuantity?.text
            var curRealQuantity = 0.0
            if (!editText.isNullOrEmpty()) {
                curRealQuantity = FmtUtil.parseDouble(editText.toString())
            }
            // curRealQuantity加1
            var realQuantity = MathUtil.add(curRealQuantity, 1.0)
            // While the watcher is attached, this setText also runs calculatePrice, which writes
            // the same difference.
            mEtRealQuantity?.setText(FmtUtil.fmtNumNoTs(realQuantity))
            if (mProduct != null) {
                // 根据实际数量计算盘盈盘亏
                var quantityDiff = realQuantity - mProduct!!.quantity
                mMivQuantityDiff?.setCenterRightTextString(FmtUtil.fmtNumNoTs(quantityDiff))
            }
        }
        // Attached only after both click listeners are set.
        addWatcher()
    }

    override fun addWatcher() {
        super.addWatcher()
        mEtRealQuantity?.setCustomTextWatcher(mEtRealQuantityWatcher)
    }

    override fun removeWatcher() {
        super.removeWatcher()
        mEtRealQuantity?.removeCustomTextChangedListener(mEtRealQuantityWatcher)

    }

    /**
     * Resets the count to the book quantity and the difference to "0". It uses toString rather
     * than fmtNumNoTs, so 5.0 shows as "5.0".
     */
    override fun calculateAmount() {
        // 重算数量
        if (mProduct != null) {
            var quantityStr = mProduct!!.quantity.toString()
            mMivQuantity?.setCenterRightTextString(quantityStr)
            mEtRealQuantity?.setText(quantityStr)
            mMivQuantityDiff?.setCenterRightTextString("0")
        }
    }

    override fun calculatePrice() {
        if (mProduct != null) {
            var editText = mEtRealQuantity?.text
            // Empty text leaves the difference as it was.
            if (editText.isNullOrEmpty()) return
            var realQuantity = FmtUtil.parseDouble(editText.toString())
            // 根据实际数量计算盘盈盘亏
            var quantityDiff = realQuantity - mProduct!!.quantity
            mMivQuantityDiff?.setCenterRightTextString(FmtUtil.fmtNumNoTs(quantityDiff))
        }
    }

    override fun paramsIsValid(): Boolean {
        // new 商品
        if (mProduct == null) mProduct = Product()

        if (null != mEtRealQuantity) {
            // View values are copied into the product before super.paramsIsValid runs, so the base
            // check sees the current real quantity, book quantity and difference.
            mProduct?.realQuantity = FmtUtil.parseDouble(mEtRealQuantity?.text.toString())
        }

        if (null != mMivQuantity) {
            mProduct?.quantity = FmtUtil.parseDouble(mMivQuantity?.centerRightTextString)
        }

        if (null != mMivQuantityDiff) {
            mProduct?.quantityDiff = FmtUtil.parseDouble(mMivQuantityDiff?.centerRightTextString)
        }
        return super.paramsIsValid()
    }


    override fun intoSave() {
        val data = Intent()
        // The product goes back under the "data" key and the activity closes.
        data.putExtra("data", mProduct as Serializable?)
        mActivity.setResult(Activity.RESULT_OK, data)
        mActivity.finish()
    }

    override fun intoSaveAgain() {
        // If mxExceed reports true for this business type, the current product count and one more,
        // nothing is saved and the screen stays open.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, curProdSize, 1)) return
        val data = Intent()
        data.putExtra("data", mProduct as Serializable?)
        // "again" tells the caller the user chose save-and-continue.
        data.putExtra("again", true)
        mActivity.setResult(Activity.RESULT_OK, data)
        mActivity.finish()
    }

    /**
     * Real-quantity watcher. mIsCalculating stops afterTextChanged from re-entering while
     * calculatePrice runs.
     */
    private val mEtRealQuantityWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // mIsCalculating is set around calculatePrice, so text changes made while it runs do
            // not start another pass.
            if (mIsCalculating) return
            mIsCalculating = true
            calculatePrice()
            mIsCalculating = false
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // Empty or negative text is replaced with "0". That setText fires this watcher again,
            // and on that pass "0" matches neither branch.
            if (s.isNullOrEmpty()) {
                mEtRealQuantity?.setText("0")
            } else {
                if (FmtUtil.parseDouble(s.toString()) < 0) {
                    mEtRealQuantity?.setText("0")
                }
            }
        }
    }

}
