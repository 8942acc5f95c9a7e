/*
 * Position popup that only supplies its layout, the same marker layout the profit bubble uses.
 */
package cn.selvolix.puma.ui.widget.home.widget

import android.content.Context

import cn.selvolix.puma.R

import com.lxj.xpopup.core.PositionPopupView

class QQMsgPopup(context: Context) : PositionPopupView(context) {
    override fun getImplLayoutId(): Int {
       return  R.layout.custom_marker_view
    }


}
