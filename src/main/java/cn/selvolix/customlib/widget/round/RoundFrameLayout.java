/*
 * Hands its background to a RoundViewDelegate built from the XML attrs and reachable through
 * getDelegate for runtime changes; each layout pass ends by calling the delegate.
 */
package cn.selvolix.customlib.widget.round;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * FrameLayout whose background (colour, corner radius, stroke) comes from RoundViewDelegate.
 */
public class RoundFrameLayout extends FrameLayout {
    private final RoundViewDelegate delegate;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays out first, so the height is final before the delegate reads it.
        super.onLayout(changed, left, top, right, bottom);
        delegate.onLayout();
    }
}
