/*
 * Focus-change callback with the view and its new focus state.
 */
package cn.selvolix.customlib.listener;

import android.view.View;

/**
 * 焦点变化回调.
 */
public interface CustomOnFocusChangeListener {
    void onFocusChange(View view, boolean hasFocus);
}
