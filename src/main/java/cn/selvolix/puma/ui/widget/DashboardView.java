/*
 * Draws a progress gauge made of four parts: a 240-degree grey track arc starting at 150 degrees,
 * and a coloured arc whose sweep is the clamped percentage of that span. The percentage text sits
 * at the arc centre, with a title below it. The two setters only store a value and call
 * invalidate. onDraw recomputes the arc rectangle from the current size on every pass, and
 * drawTitleDial relies on that rectangle having been set first.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.customlib.util.DimensionUtility;

/**
 * Semicircle-style gauge: a grey track arc, a coloured arc for the completed share, the percentage
 * in the middle and a title (e.g. "收款进度") under it. The completed degree is a percentage; values
 * outside 0..100 are drawn clamped but shown as given.
 */
public class DashboardView extends View {

    /**
     * Angles are in degrees, clockwise from the positive x axis. Starting at 150 and sweeping 240
     * ends at 390, which is 30, leaving a 120-degree gap centred on 90, the bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    /**
     * Title drawn below the percentage.
     */
    public String titleDial = "";

    private float mCompleteDegree;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final int mDefaultSize;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The preferred size is 160dp wide, and onMeasure asks for three quarters of that in
        // height.
        mDefaultSize = DimensionUtility.dip2px(context, 160);
        float stroke = DimensionUtility.dip2px(context, 10);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.parseColor("#1F79FF"));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setColor(Color.parseColor("#333333"));
        mValuePaint.setTextSize(DimensionUtility.dip2px(context, 24));
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setColor(Color.parseColor("#666666"));
        mTitlePaint.setTextSize(DimensionUtility.dip2px(context, 13));
    }

    public void setTitleDial(String titleDial) {
        this.titleDial = titleDial == null ? "" : titleDial;
        invalidate();
    }

    /**
     * @param completeDegree completed percentage, e.g. 25 for a quarter
     */
    public void setCompleteDegree(float completeDegree) {
        // NaN (0 planned amount divides to NaN or infinity) counts as nothing completed.
        mCompleteDegree = Float.isNaN(completeDegree) || Float.isInfinite(completeDegree) ? 0f : completeDegree;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(mDefaultSize, widthMeasureSpec);
        // The 3:4 height-to-width ratio matches onDraw, which fits a circle whose diameter is at
        // most the height times 4/3. For example, 160dp gives 120dp; the integer division
        // truncates.
        int height = resolveSize(mDefaultSize * 3 / 4, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mTrackPaint.getStrokeWidth();
        // The diameter fits both the width and the height scaled by 4/3, minus one stroke on each
        // side. For example, 400x300 px with a 30 px stroke gives min(400, 400) - 60 = 340. A view
        // too small for two strokes draws nothing at all, not even the text.
        float diameter = Math.min(getWidth(), getHeight() * 4f / 3f) - stroke * 2;
        if (diameter <= 0) {
            return;
        }
        // Centred horizontally. The top is inset by a full stroke width, which leaves room for the
        // stroke's outer half.
        float left = (getWidth() - diameter) / 2f;
        float top = stroke;
        mArcRect.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        // Only the arc is clamped. A value of 150 draws the full 240 degrees and -10 draws no
        // progress arc, yet the text still shows 150% or -10%. A value of 25 sweeps 60 degrees.
        float clamped = Math.max(0f, Math.min(100f, mCompleteDegree));
        if (clamped > 0f) {
            canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE * clamped / 100f, false, mProgressPaint);
        }
        // The text baseline sits on the arc centre, so the digits rise above the centre line.
        canvas.drawText(fmtPercent(mCompleteDegree), mArcRect.centerX(), mArcRect.centerY(), mValuePaint);
        drawTitleDial(canvas);
    }

    /**
     * Draws {@link #titleDial} under the percentage.
     */
    public void drawTitleDial(Canvas canvas) {
        // The title baseline sits 1.6 title-text sizes below the arc centre, which keeps it clear
        // of the larger percentage text.
        float y = mArcRect.centerY() + mTitlePaint.getTextSize() * 1.6f;
        canvas.drawText(titleDial == null ? "" : titleDial, mArcRect.centerX(), y, mTitlePaint);
    }

    private static String fmtPercent(float degree) {
        // Whole values print without decimals, for example 25.0 gives "25%". Other values keep two
        // decimals, for example 33.333 gives "33.33%". Locale.ROOT keeps a dot as the separator.
        if (degree == Math.rint(degree)) {
            return (long) degree + "%";
        }
        return String.format(java.util.Locale.ROOT, "%.2f%%", degree);
    }
}
