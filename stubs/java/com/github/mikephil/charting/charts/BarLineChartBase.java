// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.charts.BarLineChartBase, charts on x/y axes. Draws axes, grid
// lines, labels, then bars and lines (whichever data the subclass has), values when enabled, and the
// selected value. Zoom and drag are not offered; their switches are kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private float borderWidth = 1f;
    private boolean highlightPerDragEnabled = true;
    protected boolean mDrawBarShadow;
    protected boolean mDrawValueAboveBar = true;
    protected boolean mHighlightFullBarEnabled;
    /** Drawing area of the data, px; set on each draw. */
    protected final RectF mContent = new RectF();
    private float xMin, xMax, leftMin, leftMax, rightMin, rightMax;
    private final Path path = new Path();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Bar data of this chart, or null. */
    protected abstract BarData barData();

    /** Line data of this chart, or null. */
    protected abstract LineData lineData();

    /** Whether bars are drawn before lines. */
    protected boolean barsFirst() {
        return true;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** Border width in dp. */
    public void setBorderWidth(float widthDp) {
        borderWidth = widthDp;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    // ---- value <-> pixel ----

    private float barWidth() {
        BarData bars = barData();
        return bars != null && bars.getDataSetCount() > 0 ? bars.getBarWidth() : 0f;
    }

    private void computeRanges() {
        float half = barWidth() / 2f;
        float dataXMin = Float.MAX_VALUE, dataXMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE}, right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (SetRef ref : sets()) {
            DataSet<?> s = ref.set;
            if (s.getEntryCount() == 0) continue;
            dataXMin = Math.min(dataXMin, s.getXMin() - (ref.bars ? half : 0));
            dataXMax = Math.max(dataXMax, s.getXMax() + (ref.bars ? half : 0));
            float[] r = s.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            r[0] = Math.min(r[0], ref.bars ? Math.min(0f, s.getYMin()) : s.getYMin());
            r[1] = Math.max(r[1], ref.bars ? Math.max(0f, s.getYMax()) : s.getYMax());
        }
        if (dataXMin == Float.MAX_VALUE) {
            dataXMin = 0f;
            dataXMax = 1f;
        }
        xMin = mXAxis.hasCustomMinimum() ? mXAxis.getAxisMinimum() : dataXMin;
        xMax = mXAxis.hasCustomMaximum() ? mXAxis.getAxisMaximum() : dataXMax;
        if (xMax <= xMin) xMax = xMin + 1f;
        if (left[0] == Float.MAX_VALUE) left = right[0] == Float.MAX_VALUE ? new float[]{0f, 1f} : right.clone();
        if (right[0] == Float.MAX_VALUE) right = left.clone();
        float[] l = axisRange(mAxisLeft, left), r = axisRange(mAxisRight, right);
        leftMin = l[0];
        leftMax = l[1];
        rightMin = r[0];
        rightMax = r[1];
    }

    private static float[] axisRange(YAxis axis, float[] data) {
        float min = axis.hasCustomMinimum() ? axis.getAxisMinimum() : data[0];
        float max = axis.hasCustomMaximum() ? axis.getAxisMaximum() : data[1];
        float range = Math.abs(max - min);
        if (range == 0f) range = Math.max(1f, Math.abs(max));
        if (!axis.hasCustomMaximum()) max += range * axis.getSpaceTop() / 100f;
        // Only the top spacing percentage is used here, and below the data only when the minimum
        // is negative. The library pads the minimum by the axis's own bottom spacing. When min
        // equals max, the library widens the range by one on each side instead.
        if (!axis.hasCustomMinimum() && min < 0f) min -= range * axis.getSpaceTop() / 100f;
        if (max <= min) max = min + 1f;
        return new float[]{min, max};
    }

    protected float px(float x) {
        return mContent.left + (x - xMin) / (xMax - xMin) * mContent.width();
    }

    protected float py(float y, YAxis.AxisDependency dependency) {
        boolean right = dependency == YAxis.AxisDependency.RIGHT;
        float min = right ? rightMin : leftMin, max = right ? rightMax : leftMax;
        return mContent.bottom - (y - min) / (max - min) * mContent.height();
    }

    private void prepare() {
        computeRanges();
        // The edge margin is a fixed 10 dp here. The library keeps a minimum offset of 15 dp,
        // which can be changed with setMinOffset.
        float pad = dp(10);
        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float left = pad, right = getWidth() - pad, top = pad, bottom = getHeight() - pad - dp(mExtraBottomOffset);
        if (labelsShown(mAxisLeft)) left += maxLabelWidth(mAxisLeft, leftMin, leftMax) + dp(mAxisLeft.getXOffset());
        if (labelsShown(mAxisRight)) right -= maxLabelWidth(mAxisRight, rightMin, rightMax) + dp(mAxisRight.getXOffset());
        float legend = legendSpace();
        if (legendIsVertical()) right -= legend;
        else bottom -= legend;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            float h = mTextPaint.getFontSpacing() + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom -= h;
            else top += h;
        }
        mContent.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private static boolean labelsShown(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float maxLabelWidth(YAxis axis, float min, float max) {
        float w = 0f;
        for (float v : labelValues(axis, min, max)) w = Math.max(w, mTextPaint.measureText(axis.getFormattedLabel(v)));
        return w;
    }

    private static List<Float> labelValues(com.github.mikephil.charting.components.AxisBase axis, float min, float max) {
        List<Float> out = new ArrayList<>();
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float step = (max - min) / (count - 1);
            for (int i = 0; i < count; i++) out.add(min + step * i);
            return out;
        }
        float step = (max - min) / count;
        if (axis.getGranularity() > 0f) step = Math.max(step, axis.getGranularity());
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double normal = step / magnitude;
        step = (float) ((normal > 5 ? 10 : normal > 2 ? 5 : normal > 1 ? 2 : 1) * magnitude);
        if (axis.getGranularity() > 0f && step < axis.getGranularity()) step = axis.getGranularity();
        float first = (float) (Math.ceil(min / step) * step);
        for (float v = first; v <= max + step * 1e-3f && out.size() < 50; v += step) out.add(v);
        return out;
    }

    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (mContent.isEmpty()) prepare();
        return new MPPointF(px(e.getX()), py(e.getY(), axis));
    }

    // ---- data sets ----

    protected static final class SetRef {
        final DataSet<?> set;
        final boolean bars;
        final int setIndex;
        final int dataIndex;

        SetRef(DataSet<?> set, boolean bars, int setIndex, int dataIndex) {
            this.set = set;
            this.bars = bars;
            this.setIndex = setIndex;
            this.dataIndex = dataIndex;
        }
    }

    /** Index of line data in highlights (0 unless the chart has both kinds). */
    protected int lineDataIndex() {
        return 0;
    }

    protected List<SetRef> sets() {
        List<SetRef> out = new ArrayList<>();
        BarData bars = barData();
        LineData lines = lineData();
        if (bars != null) for (int i = 0; i < bars.getDataSetCount(); i++) out.add(new SetRef(bars.set(i), true, i, 0));
        if (lines != null) for (int i = 0; i < lines.getDataSetCount(); i++) out.add(new SetRef(lines.set(i), false, i, lineDataIndex()));
        return out;
    }

    private int visibleCount(DataSet<?> s) {
        return (int) Math.ceil(s.getEntryCount() * mPhaseX);
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        prepare();
        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, leftMin, leftMax, true);
        drawYAxis(canvas, mAxisRight, rightMin, rightMax, false);
        int save = canvas.save();
        canvas.clipRect(mContent.left, mContent.top - dp(4), mContent.right, mContent.bottom);
        List<SetRef> all = sets();
        for (int pass = 0; pass < 2; pass++) {
            boolean bars = (pass == 0) == barsFirst();
            for (SetRef ref : all) {
                if (ref.bars != bars) continue;
                if (bars) drawBars(canvas, (BarDataSet) ref.set, ref);
                else drawLine(canvas, (LineDataSet) ref.set, ref);
            }
        }
        canvas.restoreToCount(save);
        if (drawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(borderColor);
            mPaint.setStrokeWidth(dp(borderWidth));
            canvas.drawRect(mContent, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? mContent.bottom : mContent.top;
        List<Float> values = labelValues(mXAxis, xMin, xMax);
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isDrawGridLinesEnabled()) {
            // Grid lines use a fixed light grey and a width of 1 dp. The library draws them in the
            // axis's own grid colour and grid line width, whose default is grey.
            mPaint.setColor(Color.rgb(220, 220, 220));
            mPaint.setStrokeWidth(dp(1));
            for (float v : values) canvas.drawLine(px(v), mContent.top, px(v), mContent.bottom, mPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float y = bottom ? axisY + dp(mXAxis.getYOffset()) - mTextPaint.ascent() : axisY - dp(mXAxis.getYOffset());
            for (float v : values) canvas.drawText(mXAxis.getFormattedLabel(v), px(v), y, mTextPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max, boolean left) {
        if (!axis.isEnabled()) return;
        YAxis.AxisDependency dep = axis.getAxisDependency();
        List<Float> values = labelValues(axis, min, max);
        mPaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(Color.rgb(220, 220, 220));
            mPaint.setStrokeWidth(dp(1));
            for (float v : values) canvas.drawLine(mContent.left, py(v, dep), mContent.right, py(v, dep), mPaint);
        }
        if (axis.isDrawZeroLineEnabled() && min <= 0f && max >= 0f) {
            mPaint.setColor(Color.GRAY);
            mPaint.setStrokeWidth(dp(1));
            canvas.drawLine(mContent.left, py(0f, dep), mContent.right, py(0f, dep), mPaint);
        }
        float x = left ? mContent.left : mContent.right;
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            mTextPaint.setTextSize(dp(axis.getTextSize()));
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float off = dp(axis.getXOffset()) * (left == outside ? -1 : 1);
            for (float v : values) {
                canvas.drawText(axis.getFormattedLabel(v), x + off, py(v, dep) - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
            }
        }
    }

    private String valueText(DataSet<?> set, Entry e, int setIndex) {
        if (set.getValueFormatter() != null) return set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex);
        return new java.text.DecimalFormat("###,###,##0.0").format(e.getY());
    }

    private void barRect(BarEntry e, YAxis.AxisDependency dep, float bottomValue, float topValue, RectF out) {
        float half = barWidth() / 2f;
        out.set(px(e.getX() - half), py(topValue * mPhaseY, dep), px(e.getX() + half), py(bottomValue * mPhaseY, dep));
        out.sort();
    }

    /** Pixel bounds of a bar. */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        if (mContent.isEmpty()) prepare();
        YAxis.AxisDependency dep = YAxis.AxisDependency.LEFT;
        for (SetRef ref : sets()) if (ref.bars && ref.set.getValues().contains(e)) dep = ref.set.getAxisDependency();
        barRect(e, dep, 0f, e.getY(), outputRect);
    }

    private boolean isHighlighted(SetRef ref, Entry e) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h.getX() == e.getX() && h.getDataIndex() == ref.dataIndex
                    && (h.getDataSetIndex() == ref.setIndex || (ref.bars && mHighlightFullBarEnabled))) return true;
        }
        return false;
    }

    private void drawBars(Canvas canvas, BarDataSet set, SetRef ref) {
        YAxis.AxisDependency dep = set.getAxisDependency();
        RectF r = new RectF();
        int count = visibleCount(set);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (mDrawBarShadow) {
                barRect(e, dep, 0f, 0f, r);
                r.top = mContent.top;
                mPaint.setColor(Color.rgb(215, 215, 215));
                canvas.drawRect(r, mPaint);
            }
            float[] parts = e.getYVals();
            if (parts == null) {
                barRect(e, dep, 0f, e.getY(), r);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(r, mPaint);
            } else {
                float pos = 0f, neg = 0f;
                for (int k = 0; k < parts.length; k++) {
                    float v = parts[k];
                    float from = v >= 0 ? pos : neg;
                    float to = from + v;
                    if (v >= 0) pos = to;
                    else neg = to;
                    barRect(e, dep, from, to, r);
                    mPaint.setColor(set.getColor(k));
                    canvas.drawRect(r, mPaint);
                }
            }
            if (isHighlighted(ref, e)) {
                barRect(e, dep, 0f, e.getY(), r);
                mPaint.setColor(Color.argb(120, 0, 0, 0));
                canvas.drawRect(r, mPaint);
            }
            if (set.isDrawValuesEnabled()) {
                barRect(e, dep, 0f, e.getY(), r);
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float y = mDrawValueAboveBar ? r.top - dp(4) : r.top + dp(4) - mTextPaint.ascent();
                canvas.drawText(valueText(set, e, ref.setIndex), r.centerX(), y, mTextPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, SetRef ref) {
        YAxis.AxisDependency dep = set.getAxisDependency();
        int count = visibleCount(set);
        if (count == 0) return;
        path.reset();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY() * mPhaseY, dep);
            if (i == 0) path.moveTo(x, y);
            else if (set.getMode() == LineDataSet.Mode.LINEAR) path.lineTo(x, y);
            else {
                float mid = (prevX + x) / 2f;
                path.cubicTo(mid, prevY, mid, y, x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(prevX, mContent.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), mContent.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                // The fill takes the line colour here. The library fills with the data set's
                // separate fill colour.
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY() * mPhaseY, dep);
            if (set.isDrawCirclesEnabled()) {
                float radius = dp(set.getCircleRadius());
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mPaint);
                mPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, radius / 2f, mPaint);
            }
            // Only a vertical highlight line is drawn. The library also draws a horizontal one by
            // default.
            if (isHighlighted(ref, e)) {
                mPaint.setColor(Color.rgb(255, 187, 115));
                mPaint.setStrokeWidth(dp(1));
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(valueText(set, e, ref.setIndex), x, y - dp(6), mTextPaint);
            }
        }
    }

    // ---- selection, legend ----

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mContent.isEmpty()) prepare();
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (SetRef ref : sets()) {
            for (int i = 0; i < ref.set.getEntryCount(); i++) {
                Entry e = ref.set.getValues().get(i);
                float dx = Math.abs(px(e.getX()) - x);
                float dy = Math.abs(py(e.getY(), ref.set.getAxisDependency()) - y);
                // The nearest point wins, with horizontal distance weighted four times. For
                // example, a point 10 px off in x and 5 px off in y scores 45, and loses to one 0
                // px and 30 px off, which scores 30. The library first takes the x value nearest
                // the touch, then the nearest data set at that x, and ignores touches beyond its
                // maximum highlight distance.
                float dist = dx * 4 + dy;
                if (dist < bestDist) {
                    bestDist = dist;
                    best = new Highlight(e.getX(), e.getY(), ref.setIndex, ref.dataIndex);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        for (SetRef ref : sets()) {
            if (ref.dataIndex != h.getDataIndex() || ref.setIndex != h.getDataSetIndex()) continue;
            for (Object o : ref.set.getValues()) {
                Entry e = (Entry) o;
                if (e.getX() == h.getX()) return e;
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        YAxis.AxisDependency dep = YAxis.AxisDependency.LEFT;
        for (SetRef ref : sets()) {
            if (ref.dataIndex == h.getDataIndex() && ref.setIndex == h.getDataSetIndex()) dep = ref.set.getAxisDependency();
        }
        return new float[]{px(h.getX()), py(h.getY(), dep)};
    }

    @Override
    protected List<Pair<String, Integer>> getLegendEntries() {
        List<Pair<String, Integer>> out = new ArrayList<>();
        for (SetRef ref : sets()) {
            String label = ref.set.getLabel();
            if (label != null && !label.isEmpty()) out.add(new Pair<>(label, ref.set.getColor()));
        }
        return out;
    }
}
