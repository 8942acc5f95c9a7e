/*
 * A money-entry row for a handling fee that caps what the user types at a maximum fee. The
 * two-argument constructor first runs defaultInit, which reads the cap from the business payment
 * config and hides the row when that cap is zero, and then attaches a decimal filter and a
 * clamping watcher to both center edit fields. Calling init later clears isDefaultInit and hands
 * the view to the payment helper for the chosen account, and the cap may then come from setMaxFee.
 * isDefaultInit only decides which toast explains a clamp.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View

import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.customlib.widget.filter.NumInputFilter
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.manager.CorpManager
import cn.selvolix.puma.support.thirdpay.ThirdPayHelper
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView
import cn.selvolix.puma.util.FmtUtil

class ItemAmountFeeInputView : ItemInputView{

    /**
     * Upper bound for both edit fields; at the default 0.0 any positive entry is clamped back.
     */
    private var maxFee=0.0
    /**
     * True after defaultInit and false after init; it picks the wording of the clamp toast.
     */
    private var isDefaultInit=false
    var totalAmount=0.0

    constructor(context: Context):super(context)

    constructor(context: Context, attrs: AttributeSet?):super(context,attrs){
        defaultInit()
        initFeeEvent()
    }

    private fun initFeeEvent() {
        if(etCenterLeft != null){
            etCenterLeft.filters = arrayOf<InputFilter>(NumInputFilter(CorpManager.getAmountScale()))
            etCenterLeft.addTextChangedListener(object : CustomTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // With maxFee 5.0, typing 6 replaces the text with the formatted 5.0 and shows
                    // a toast. The new text re-enters this watcher, which stops once the parsed
                    // value is no longer above maxFee.
                    if (FmtUtil.parseDouble(s.toString()) > maxFee) {
                        etCenterLeft.setText(FmtUtil.fmtAmountNoTs(maxFee))
                        if(isDefaultInit){
                            ToastUtil.toast("手续费金额不能超出个性设置-收付款设置的手续费金额")
                        }else{
                            ToastUtil.toast("手续费最高可填$maxFee")
                        }
                    }
                }
            })
        }

        // Same clamp as the left field, so whichever center field the layout shows is bounded.
        if(etCenterRight != null){
            etCenterRight.filters = arrayOf<InputFilter>(NumInputFilter(CorpManager.getAmountScale()))
            etCenterRight.addTextChangedListener(object : CustomTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    if (FmtUtil.parseDouble(s.toString()) > maxFee) {
                        etCenterRight.setText(FmtUtil.fmtAmountNoTs(maxFee))
                        if(isDefaultInit){
                            ToastUtil.toast("手续费金额不能超出个性设置-收付款设置的手续费金额")
                        }else{
                            ToastUtil.toast("手续费最高可填$maxFee")
                        }
                    }
                }
            })
        }
    }

    override fun getAttrs(attrs: AttributeSet) {
        super.getAttrs(attrs)
        // -1 means the layout gave no input type, so decimal entry becomes the default.
        if (mInputType == -1) mInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
        // A text-only center is upgraded to the text-plus-edit variant so the row can accept
        // input.
        if (mCenterViewType == TYPE_TEXTVIEW) mCenterViewType = TYPE_TEXTVIEW_EDITTEXT
    }

    fun init(paymentAccount: Account?,receiptAccount: BuildDialogItem?) {
        isDefaultInit=false
        // isDefaultInit is cleared before delegating, so any clamp after this shows the message
        // that quotes maxFee.
        ThirdPayHelper.instance.createThirdPay(paymentAccount).initFeeView(this,receiptAccount)
    }

    fun defaultInit(){
        isDefaultInit=true
        // Clears any earlier entry before the cap is reloaded.
        this.setCenterRightEditString("")
        val indexConfigsBean = BizConfigHelper.getInstance().indexConfigsBean
        if (indexConfigsBean != null) {
            val paymentConfigs = indexConfigsBean.paymentConfigs
            if (paymentConfigs != null) {
                maxFee = paymentConfigs.fee
            }
        }
        // Missing config leaves maxFee at its previous value; a cap of zero hides the whole row.
        visibility = if (maxFee != 0.0) View.VISIBLE else View.GONE
    }

    /**
     * A null argument keeps the current cap instead of resetting it.
     */
    fun setMaxFee(maxFee:Double?){
        if(maxFee != null){
            this.maxFee = maxFee
        }
    }

    fun showTipIcon(){
        val drawable = ViewUtil.getDrawable(context, R.drawable.icon_question)
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set first.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tvCenterLeft.setCompoundDrawables(null,null,drawable,null)
        // This value is in pixels, not dp.
        tvCenterLeft.compoundDrawablePadding = 5
        tvCenterLeft.setOnClickListener {
            DialogUtil.show(context, ViewUtil.getString(R.string.tips),
                "若实际收取手续费金额跟当前填写的手续费金额不一致，可在付款成功后在手续费付款单详情页进行修改",
                "知道了")
        }
    }

    fun hideTipIcon(){
        // Removes both the icon and the click handler that opened the hint dialog.
        tvCenterLeft.setCompoundDrawables(null,null,null,null)
        tvCenterLeft.setOnClickListener(null)
    }

}
