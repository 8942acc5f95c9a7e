/*
 * Draws one line in three parts across the padded width: a reached bar, the "N%" label, then an
 * unreached bar. The label's width and two gaps are taken out first and the rest is split by
 * progress, so the label slides right as progress grows. setProgress stores a clamped value and
 * invalidates; onMeasure asks for the taller of a text line and the bar.
 */
package cn.selvolix.customlib.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal progress bar with the percentage drawn between the reached (left) and unreached
 * (right) parts of the bar. Progress runs from 0 to 100.
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private static final int REACHED_COLOR = 0xFF3498DB;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = dp(2);
        mTextOffset = dp(3);
        mReachedPaint.setColor(REACHED_COLOR);
        mUnreachedPaint.setColor(UNREACHED_COLOR);
        mTextPaint.setColor(REACHED_COLOR);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted height is the taller of one text line and the bar, plus vertical padding, which
        // resolveSize fits to the parent's limit; width always takes the spec's size.
        int wanted = (int) Math.max(mTextPaint.descent() - mTextPaint.ascent(), mBarHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Length left for the bars after the label and its two gaps: 300 px wide, no padding, a 30
        // px label and 6 px gaps leave 258, so 50% ends the reached bar at 129, the label runs
        // from 135 to 165 and the unreached bar from 171 to 300.
        float usable = right - left - textWidth - 2 * mTextOffset;
        float reachedEnd = left + Math.max(0, usable) * mProgress / MAX;
        if (mProgress > 0) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        // At 0% there is no reached bar and no gap, so the label starts right at the left padding.
        float textStart = reachedEnd + (mProgress > 0 ? mTextOffset : 0);
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
