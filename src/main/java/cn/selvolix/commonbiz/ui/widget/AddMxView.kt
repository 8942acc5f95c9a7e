/*
 * A text view whose label comes from BizMxUtil's add-button text for the business type, set once
 * init is called.
 */
package cn.selvolix.commonbiz.ui.widget

import android.content.Context
import android.util.AttributeSet

import cn.selvolix.commonbiz.util.BizMxUtil
import cn.selvolix.customlib.widget.textview.AlphaTextView

class AddMxView : AlphaTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun init(bizType: String) {
        text = BizMxUtil.getAddMxBtnText(bizType)
    }
}
