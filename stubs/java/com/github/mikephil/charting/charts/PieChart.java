// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.charts.PieChart: slices from the first data set, clockwise from
// the rotation angle, with optional hole, see-through ring, centre text, entry labels and values; a
// selected slice is drawn moved out by the set's selection shift. Highlights give the slice index as x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private final RectF circle = new RectF();
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Centre text size in dp (used for text without its own size spans). */
    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle % 360f;
    }

    /**
     * The flag is stored and returned, but no drag turns the pie, because touch handling here only
     * picks slices on a tap. The library's pie rotates under a drag while this flag is on.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    // ---- geometry ----

    private void prepare() {
        float legend = legendSpace();
        float left = 0, top = 0, right = getWidth(), bottom = getHeight();
        if (legendIsVertical()) right -= legend;
        else bottom -= legend;
        bottom -= dp(mExtraBottomOffset);
        PieDataSet set = mData == null ? null : mData.getDataSet();
        float shift = set == null ? 0f : dp(set.getSelectionShift());
        float radius = Math.max(1f, Math.min(right - left, bottom - top) / 2f - shift - dp(2));
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private float[] sweeps() {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float[] out = new float[set.getEntryCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f * mPhaseY;
        }
        return out;
    }

    private boolean selected(int index) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) if ((int) h.getX() == index) return true;
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        prepare();
        PieDataSet set = mData.getDataSet();
        if (set == null) return;
        float[] sweeps = sweeps();
        float radius = circle.width() / 2f;
        float gapDeg = (float) Math.toDegrees(dp(set.getSliceSpace()) / Math.max(1f, radius));
        float angle = rotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        RectF r = new RectF();
        for (int i = 0; i < sweeps.length; i++) {
            float sweep = sweeps[i];
            if (sweep > 0f) {
                r.set(circle);
                if (selected(i)) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    float shift = dp(set.getSelectionShift());
                    r.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
                }
                mPaint.setColor(set.getColor(i));
                float gap = sweeps.length > 1 && sweep > gapDeg ? gapDeg : 0f;
                canvas.drawArc(r, angle + gap / 2f, sweep - gap, true, mPaint);
            }
            angle += sweep;
        }
        if (drawHole) {
            mPaint.setColor(transparentCircleColor);
            mPaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * transparentCircleRadius / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(holeColor);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * holeRadius / 100f, mPaint);
        }
        drawSliceTexts(canvas, set, sweeps, radius);
        if (drawCenterText && centerText.length() > 0) drawCenterText(canvas, radius);
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, float[] sweeps, float radius) {
        float angle = rotationAngle;
        float textRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
        DecimalFormat format = new DecimalFormat("###,###,##0.0");
        for (int i = 0; i < sweeps.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(angle + sweeps[i] / 2f);
            float x = circle.centerX() + (float) Math.cos(mid) * textRadius;
            float y = circle.centerY() + (float) Math.sin(mid) * textRadius;
            angle += sweeps[i];
            if (sweeps[i] <= 0f) continue;
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            boolean label = drawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty();
            if (label) {
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTextSize(dp(10));
                canvas.drawText(e.getLabel(), x, y, mTextPaint);
            }
            if (set.isDrawValuesEnabled()) {
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, 0) : format.format(e.getY());
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(text, x, label ? y + mTextPaint.getFontSpacing() : y, mTextPaint);
            }
        }
    }

    private void drawCenterText(Canvas canvas, float radius) {
        centerPaint.setColor(centerTextColor);
        centerPaint.setTextSize(dp(centerTextSize));
        int width = (int) Math.max(1f, radius * (drawHole ? holeRadius / 100f : 1f) * 2f * 0.9f);
        StaticLayout layout = new StaticLayout(centerText, centerPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        int save = canvas.save();
        canvas.translate(circle.centerX() - width / 2f, circle.centerY() - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }

    // ---- selection, legend ----

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (circle.isEmpty()) prepare();
        float dx = x - circle.centerX(), dy = y - circle.centerY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist > circle.width() / 2f) return null;
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float rel = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
        float[] sweeps = sweeps();
        float acc = 0f;
        for (int i = 0; i < sweeps.length; i++) {
            acc += sweeps[i];
            if (rel < acc) return new Highlight(i, mData.getDataSet().getEntryForIndex(i).getY(), 0, 0);
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int index = (int) h.getX();
        return set != null && index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        float[] sweeps = sweeps();
        float angle = rotationAngle;
        int index = (int) h.getX();
        for (int i = 0; i < index && i < sweeps.length; i++) angle += sweeps[i];
        double mid = Math.toRadians(angle + (index < sweeps.length ? sweeps[index] / 2f : 0f));
        float r = circle.width() / 2f * 0.75f;
        return new float[]{circle.centerX() + (float) Math.cos(mid) * r, circle.centerY() + (float) Math.sin(mid) * r};
    }

    @Override
    protected List<Pair<String, Integer>> getLegendEntries() {
        List<Pair<String, Integer>> out = new ArrayList<>();
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) return out;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null && !label.isEmpty()) out.add(new Pair<>(label, set.getColor(i)));
        }
        return out;
    }
}
