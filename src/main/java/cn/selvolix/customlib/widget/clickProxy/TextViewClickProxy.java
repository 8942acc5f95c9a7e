/*
 * Text view that wraps each click listener in a new ClickProxy, as the button variant does, and
 * ties its opacity to its enabled state.
 */
package cn.selvolix.customlib.widget.clickProxy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.selvolix.customlib.support.proxy.ClickProxy;

/**
 * 文本视图点击事件代理
 * 重写{@link #setEnabled(boolean)}方法,当控件不可用时,视图透明度为50%
 */
public class TextViewClickProxy extends AppCompatTextView {

    public TextViewClickProxy(Context context) {
        super(context);
    }

    public TextViewClickProxy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewClickProxy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(new ClickProxy(l));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled views are drawn at half opacity and re-enabling restores full opacity; any
        // alpha set elsewhere is overwritten on each call.
        if (enabled) {
            setAlpha(1.0F);
        } else {
            setAlpha(0.5F);
        }
    }
}
