// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.charts.Chart, base of the charts: keeps the data and the
// settings handed to it and draws them plainly (no-data text, description, legend, marker at the selected
// value). A tap selects the nearest value (listener onValueSelected) or clears the selection
// (onNothingSelected). animateX/animateY grow the drawing from nothing over the given time.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Only taps are handled: a press and release within the touch slop select or clear a value, while
 * drags, flings and pinches do nothing. The library's charts also scroll, zoom or rotate on those
 * gestures.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    protected OnChartValueSelectedListener mSelectionListener;
    protected MarkerView mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mHighlightPerTapEnabled = true;
    protected float mPhaseX = 1f, mPhaseY = 1f;
    protected float mExtraBottomOffset;
    private float dragDecelerationFrictionCoef = 0.9f;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and the selection. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** The data changed; redraws from it. */
    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /** Selects these values (null clears) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /**
     * The clamped value is stored but nothing in this stub reads it. In the library it slows the
     * momentum left after a drag when deceleration is enabled.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    /** Extra room below the chart, in dp. */
    public void setExtraBottomOffset(float offsetDp) {
        mExtraBottomOffset = offsetDp;
    }

    public void animateX(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        a.addUpdateListener(an -> {
            mPhaseX = (float) an.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        if (easing != null) a.setInterpolator(easing::getInterpolation);
        a.addUpdateListener(an -> {
            mPhaseY = (float) an.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    // ---- drawing ----

    /** Draws the data (called only when there is some). */
    protected abstract void drawChart(Canvas canvas);

    /** The value under a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The entry a highlight names, or null. */
    protected abstract Entry getEntryForHighlight(Highlight h);

    /** Where on the view (px) a highlighted value is. */
    protected abstract float[] getMarkerPosition(Highlight h);

    /** Legend entries: label and colour. */
    protected abstract List<Pair<String, Integer>> getLegendEntries();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The no-data text also shows when the data is present but has no entries. The library
        // draws it only when the data is null.
        if (isEmpty()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                mTextPaint.setColor(noDataTextColor);
                mTextPaint.setTextSize(dp(12));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        drawChart(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    private void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText().isEmpty()) return;
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - dp(mDescription.getXOffset()),
                getHeight() - dp(mDescription.getYOffset()), mTextPaint);
    }

    private void drawMarkers(Canvas canvas) {
        // Every highlight whose entry is found gets a marker, with no check that the point lies
        // inside the content area and no marker toggle. The library skips points outside the view
        // port and draws markers only when drawing markers is enabled.
        if (mMarker == null || mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            Entry e = getEntryForHighlight(h);
            if (e == null) continue;
            float[] pos = getMarkerPosition(h);
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    /** Height (horizontal legend) or width (vertical legend) the legend takes from the chart, in px. */
    protected float legendSpace() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || getLegendEntries().isEmpty()) return 0f;
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        float line = mTextPaint.getFontSpacing() + dp(mLegend.getYEntrySpace());
        if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            float w = 0f;
            for (Pair<String, Integer> item : getLegendEntries()) w = Math.max(w, mTextPaint.measureText(item.first));
            return w + line + dp(mLegend.getXOffset()) * 2;
        }
        return line + dp(mLegend.getYOffset()) * 2;
    }

    protected boolean legendIsVertical() {
        return mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
    }

    /**
     * Each colour box is as tall as the legend text. The library sizes legend forms by the
     * legend's own form size instead.
     */
    private void drawLegend(Canvas canvas) {
        List<Pair<String, Integer>> items = getLegendEntries();
        if (!mLegend.isEnabled() || items.isEmpty()) return;
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float box = mTextPaint.getTextSize();
        float line = mTextPaint.getFontSpacing() + dp(mLegend.getYEntrySpace());
        float gap = dp(mLegend.getXEntrySpace());
        boolean vertical = legendIsVertical();
        float total = 0f, widest = 0f;
        for (Pair<String, Integer> item : items) {
            float w = box + gap / 2 + mTextPaint.measureText(item.first);
            widest = Math.max(widest, w);
            total += w + gap;
        }
        float blockW = vertical ? widest : total - gap;
        float blockH = vertical ? line * items.size() : line;
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT: x = getWidth() - dp(mLegend.getXOffset()) - blockW; break;
            case CENTER: x = (getWidth() - blockW) / 2f; break;
            default: x = dp(mLegend.getXOffset());
        }
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP: y = dp(mLegend.getYOffset()); break;
            case CENTER: y = (getHeight() - blockH) / 2f; break;
            default: y = getHeight() - dp(mLegend.getYOffset()) - blockH;
        }
        float cx = x, cy = y;
        for (Pair<String, Integer> item : items) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(item.second);
            canvas.drawRect(cx, cy + (line - box) / 2, cx + box, cy + (line + box) / 2, mPaint);
            canvas.drawText(item.first, cx + box + gap / 2, cy + line / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
            if (vertical) cy += line;
            else cx += box + gap / 2 + mTextPaint.measureText(item.first) + gap;
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    onTap(event.getX(), event.getY());
                    performClick();
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        if (!mHighlightPerTapEnabled) return;
        Highlight h = getHighlightByTouchPoint(x, y);
        boolean same = h != null && mIndicesToHighlight != null && mIndicesToHighlight.length == 1
                && mIndicesToHighlight[0].getX() == h.getX() && mIndicesToHighlight[0].getDataSetIndex() == h.getDataSetIndex()
                && mIndicesToHighlight[0].getDataIndex() == h.getDataIndex();
        if (h == null || same) {
            mIndicesToHighlight = null;
            invalidate();
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
            return;
        }
        mIndicesToHighlight = new Highlight[]{h};
        invalidate();
        Entry e = getEntryForHighlight(h);
        if (mSelectionListener != null && e != null) mSelectionListener.onValueSelected(e, h);
    }
}
