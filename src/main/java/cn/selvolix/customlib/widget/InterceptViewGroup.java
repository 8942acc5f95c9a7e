package cn.selvolix.customlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that, once {@link #setIntercept(boolean)} is true, takes every touch so its
 * children receive none.
 */
public class InterceptViewGroup extends FrameLayout {
    private boolean mIntercept;

    public InterceptViewGroup(Context context) {
        super(context);
    }

    public InterceptViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        mIntercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIntercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Intercepted touches are consumed here rather than passed to the views behind.
        return mIntercept || super.onTouchEvent(event);
    }
}
