/*
 * Dims itself to half opacity and takes every touch from its children while viewTreeIsEnable is
 * false, running the registered callback on ACTION_DOWN.
 */
package cn.selvolix.customlib.widget.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class InterceptViewGroup(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private var mDisableCallBack: (() -> Unit)? = null

    var viewTreeIsEnable = true
        set(value) {
            field = value
            alpha = if (value) 1.0f else 0.5f

        }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (viewTreeIsEnable) {
            super.onInterceptTouchEvent(ev)
        } else {
            if (ev?.action == MotionEvent.ACTION_DOWN) {
                mDisableCallBack?.invoke()
            }
            // Returning true keeps the children from getting this gesture's events, including when
            // ev is null.
            true
        }
    }

    fun setDisableCallBack(disableCallBack: () -> Unit) {
        mDisableCallBack = disableCallBack
    }
}
