/*
 * Animates a view's height open from zero to its measured content height, or closed from its
 * current height to zero, and builds fade animations; all last DURATION ms. The height animations
 * rewrite the view's LayoutParams height on every frame and request layout, then hand the height
 * back to WRAP_CONTENT at the end so later content changes resize the view normally.
 */
package cn.selvolix.customlib.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 常用动画: 竖直展开/收起, 淡入淡出.
 */
public class AnimationUtil {

    /**
     * Length of every animation here, in milliseconds.
     */
    private static final long DURATION = 300;

    private AnimationUtil() {
    }

    /** 从 0 高度展开到内容高度, 结束后高度为 WRAP_CONTENT. */
    public static void expandVertical(final View view) {
        // Measuring at the parent's current width with EXACTLY makes wrapping text report the
        // height it will really take at that width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0,
                View.MeasureSpec.EXACTLY);
        // A parent not yet laid out reports width 0, and measuring at exactly 0 would give a wrong
        // height, so the width is left unconstrained instead.
        if (View.MeasureSpec.getSize(widthSpec) == 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // The view is shrunk before it is made visible so it does not appear at full height before
        // the first frame; each frame then keeps it at 1 px or more.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: targetHeight 200 at interpolatedTime 0.5 gives 100 px; at exactly 1 the
                // height becomes WRAP_CONTENT.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : Math.max(1, (int) (targetHeight * interpolatedTime));
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation system that the layout bounds change on every frame.
                return true;
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    /** 从当前高度收起到 0, 结束后 GONE 并恢复 WRAP_CONTENT. */
    public static void collapseVertical(final View view) {
        // Uses the last measured height, so the view must already have been measured for the
        // collapse to start from its real size. Example: 200 px at time 0.25 gives 200 - 50 = 150
        // px.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // At the end the view is hidden and its height reset to WRAP_CONTENT, so a
                    // later expandVertical or setVisibility(VISIBLE) lays it out at its natural
                    // size.
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha, Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(DURATION);
        // fillAfter keeps the final alpha on screen after the animation ends; the view's
        // visibility and alpha property are left unchanged.
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        return animation;
    }

    /** 从不透明淡出到透明. */
    public static AlphaAnimation getHiddenAlphaAnimation(Animation.AnimationListener listener) {
        return getAlphaAnimation(1, 0, listener);
    }
}
