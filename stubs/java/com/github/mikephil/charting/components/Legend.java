// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.components.Legend (colour key of the data sets or slices).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    /**
     * There is only one constant here, while the library's enum lists several other placements
     * that setPosition also handles.
     */
    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private boolean wordWrap;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public Legend() {
        mYOffset = 3f;
    }

    /** Old style placement: below the chart, centred. */
    public void setPosition(LegendPosition position) {
        if (position == LegendPosition.BELOW_CHART_CENTER) {
            horizontalAlignment = LegendHorizontalAlignment.CENTER;
            verticalAlignment = LegendVerticalAlignment.BOTTOM;
            orientation = LegendOrientation.HORIZONTAL;
            drawInside = false;
        }
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }

    /** Space between entries side by side, in dp. */
    public void setXEntrySpace(float spaceDp) {
        xEntrySpace = spaceDp;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** Space between entries one above the other, in dp. */
    public void setYEntrySpace(float spaceDp) {
        yEntrySpace = spaceDp;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
