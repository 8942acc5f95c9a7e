// Stand-in for ExpandableLayout (net.cachapa.expandablelayout.ExpandableLayout): a FrameLayout whose
// height (or width, android:orientation="horizontal") animates between 0 and its content's size.
// XML: app:el_expanded, app:el_duration (stubs/res/values/attrs.xml).
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.selvolix.puma.R;

/**
 * The library also saves whether it is expanded in onSaveInstanceState, but this class keeps no
 * saved state, so a recreated view starts again from el_expanded.
 */
public class ExpandableLayout extends FrameLayout {

    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private int duration = 300;
    private int orientation = LinearLayout.VERTICAL;
    private float expansion;
    private int state;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            duration = a.getInt(R.styleable.ExpandableLayout_el_duration, duration);
            expansion = a.getBoolean(R.styleable.ExpandableLayout_el_expanded, false) ? 1f : 0f;
            orientation = a.getInt(R.styleable.ExpandableLayout_android_orientation, LinearLayout.VERTICAL);
            a.recycle();
        }
        state = expansion == 0f ? State.COLLAPSED : State.EXPANDED;
        if (expansion == 0f) setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        boolean vertical = orientation == LinearLayout.VERTICAL;
        int size = vertical ? height : width;
        int shown = Math.round(size * expansion);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children always slide by the whole hidden size, which matches the library's default
            // parallax of 1. There is no el_parallax here, and horizontal mode does not flip the
            // direction for right-to-left layouts as the library does.
            if (vertical) child.setTranslationY(shown - size);
            else child.setTranslationX(shown - size);
        }
        if (vertical) setMeasuredDimension(width, shown);
        else setMeasuredDimension(shown, height);
    }

    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public int getState() {
        return state;
    }

    public float getExpansion() {
        return expansion;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (isExpanded()) collapse(animate);
        else expand(animate);
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) return;
        float target = expand ? 1f : 0f;
        if (animator != null) animator.cancel();
        if (!animate) {
            setExpansion(target, expand ? State.EXPANDED : State.COLLAPSED);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target).setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        final int moving = expand ? State.EXPANDING : State.COLLAPSING;
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue(), moving));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) setExpansion(target, expand ? State.EXPANDED : State.COLLAPSED);
            }
        });
        setExpansion(expansion, moving);
        animator.start();
    }

    private void setExpansion(float value, int newState) {
        expansion = value;
        state = newState;
        setVisibility(value == 0f && newState == State.COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) listener.onExpansionUpdate(value, newState);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }
}
