/*
 * Keeps one selection fraction per dot in mFractions; onDraw turns each fraction into a colour
 * blended by ArgbEvaluator and a radius between the 3 dp and 4 dp limits. onPageScrolled splits
 * the selection between the current and the next dot by positionOffset, and onPageSelected snaps
 * it to a single dot. Drawing and tap handling both place dots through circleX, so hits match what
 * is drawn. setCircleCount sizes the fraction array and must come before any page callback.
 */
package cn.selvolix.customlib.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * MagicIndicator navigator drawing one dot per page: the selected dot is larger and takes the
 * selected colour, and both size and colour follow the pager while it scrolls. Tapping a dot
 * reports its index to the {@link OnCircleClickListener}.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private final int mMinRadius;
    private final int mMaxRadius;
    private final int mCircleSpacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private int mCircleCount;
    private int mNormalCircleColor = 0xFFAAAAAA;
    private int mSelectedCircleColor = 0xFF444444;
    /** Per dot: 0 = normal, 1 = fully selected. */
    private float[] mFractions = new float[0];
    private OnCircleClickListener mCircleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        // Radii and spacing are converted to pixels once and truncated toward zero, e.g. 3 dp at
        // density 2.625 gives 7.875, so 7.
        mMinRadius = dp(context, 3);
        mMaxRadius = dp(context, 4);
        mCircleSpacing = dp(context, 8);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        // A fresh array discards earlier fractions; dot 0 starts fully selected.
        mFractions = new float[count];
        if (count > 0) {
            mFractions[0] = 1f;
        }
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        mNormalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        mSelectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    private float circleX(int index) {
        // Every dot gets a slot as wide as the largest dot, so dots do not shift as they grow;
        // e.g. 3 dots, max radius 8 px and spacing 16 px give 3*16 + 2*16 = 80 px, centred in the
        // view's width.
        float total = mCircleCount * 2 * mMaxRadius + Math.max(0, mCircleCount - 1) * mCircleSpacing;
        float start = (getWidth() - total) / 2f + mMaxRadius;
        return start + index * (2 * mMaxRadius + mCircleSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same total as in circleX plus padding; resolveSize then fits it to the parent's spec.
        int width = mCircleCount * 2 * mMaxRadius + Math.max(0, mCircleCount - 1) * mCircleSpacing
                + getPaddingLeft() + getPaddingRight();
        int height = 2 * mMaxRadius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            float f = mFractions[i];
            // ArgbEvaluator returns an Object, hence the Integer cast; f = 0.5 gives the colour
            // halfway between normal and selected.
            mPaint.setColor((Integer) mArgbEvaluator.evaluate(f, mNormalCircleColor, mSelectedCircleColor));
            canvas.drawCircle(circleX(i), cy, mMinRadius + (mMaxRadius - mMinRadius) * f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null || mCircleCount == 0) {
            return super.onTouchEvent(event);
        }
        // Only ACTION_UP reports a click; the nearest dot by x alone is chosen, so a tap anywhere
        // in the view selects some dot.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < mCircleCount; i++) {
                float d = Math.abs(event.getX() - circleX(i));
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            mCircleClickListener.onClick(nearest);
        }
        // Returning true for every event keeps this view receiving the rest of the gesture,
        // including the ACTION_UP.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Before setCircleCount the array is empty, so there is nothing to update.
        if (mCircleCount == 0) {
            return;
        }
        for (int i = 0; i < mCircleCount; i++) {
            mFractions[i] = 0f;
        }
        // Clamping keeps the index inside the array; e.g. position 1 at offset 0.3 gives dot 1 a
        // fraction of 0.7 and dot 2 a fraction of 0.3.
        int current = Math.min(position, mCircleCount - 1);
        mFractions[current] = 1f - positionOffset;
        if (current + 1 < mCircleCount) {
            mFractions[current + 1] = positionOffset;
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Out-of-range positions are ignored and leave the current selection as it is.
        if (position < 0 || position >= mCircleCount) {
            return;
        }
        for (int i = 0; i < mCircleCount; i++) {
            mFractions[i] = i == position ? 1f : 0f;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Only remeasures and redraws; the dot count changes solely through setCircleCount.
        requestLayout();
        invalidate();
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
