/*
 * Draws the 27 index characters in equal slices of the padded height and maps each touch to a
 * slice index. A touch reports a letter only when the slice under the finger differs from
 * mCurrentIndex; an up or cancel resets that to -1, so the next touch reports its first letter
 * even if it is the same one. Each change goes to both listener methods, first as a char, then as
 * a one-letter string.
 */
package cn.selvolix.customlib.widget.indexList.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical strip of index letters A-Z and '#'. Touching or dragging over it reports the letter
 * under the finger (each change once); lifting the finger reports a null selection.
 */
public class CharIndexView extends View {
    /**
     * This order is both the top-to-bottom drawing order and the order a touch index picks from,
     * so '#' sits in the bottom slice.
     */
    private static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCharIndexChangedListener mListener;
    private int mCurrentIndex = -1;

    public CharIndexView(Context context) {
        this(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        mListener = listener;
    }

    /**
     * Each character gets an equal share of the height inside the padding, e.g. 540 px with no
     * padding gives 20 px per character.
     */
    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) CHARS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float x = getWidth() / 2f;
        // Offset from a slice's centre to the text baseline, so each character is centred
        // vertically in its slice.
        float baseline = -(mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < CHARS.length; i++) {
            float centerY = getPaddingTop() + h * i + h / 2;
            canvas.drawText(String.valueOf(CHARS[i]), x, centerY + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float h = itemHeight();
                // With no height there are no slices to pick from, so the touch is consumed
                // without a report.
                if (h <= 0) {
                    return true;
                }
                // Truncation maps y to its slice: with 20 px slices, y = 45 gives 2, the letter C;
                // points above or below the strip are clamped to A or '#' on the next line.
                int index = (int) ((event.getY() - getPaddingTop()) / h);
                index = Math.max(0, Math.min(CHARS.length - 1, index));
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mListener != null) {
                        mListener.onCharIndexChanged(CHARS[index]);
                        mListener.onCharIndexSelected(String.valueOf(CHARS[index]));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentIndex = -1;
                if (mListener != null) {
                    mListener.onCharIndexSelected(null);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnCharIndexChangedListener {
        void onCharIndexChanged(char currentIndex);

        void onCharIndexSelected(String currentIndex);
    }
}
