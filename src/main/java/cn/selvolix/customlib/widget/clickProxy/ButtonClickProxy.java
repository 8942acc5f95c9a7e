/*
 * Button that hands every click listener set on it to the framework wrapped in a new ClickProxy.
 */
package cn.selvolix.customlib.widget.clickProxy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import cn.selvolix.customlib.support.proxy.ClickProxy;

/**
 * 按钮点击监听代理
 * 绑定的点击监听器将被ClickProxy代理
 */
public class ButtonClickProxy extends AppCompatButton {

    public ButtonClickProxy(Context context) {
        super(context);
    }

    public ButtonClickProxy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Even a null listener is wrapped, so the view always gets a non-null listener and is made
        // clickable.
        super.setOnClickListener(new ClickProxy(l));
    }
}
