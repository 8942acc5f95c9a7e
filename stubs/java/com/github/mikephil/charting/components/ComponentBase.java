// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.components.ComponentBase (shown or not, text look, offsets in dp).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected float mTextSize = 10f;
    protected int mTextColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setXOffset(float xOffsetDp) {
        mXOffset = xOffsetDp;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setYOffset(float yOffsetDp) {
        mYOffset = yOffsetDp;
    }

    public float getYOffset() {
        return mYOffset;
    }

    /** Text size in dp, limited to 6..24. */
    public void setTextSize(float sizeDp) {
        mTextSize = Math.max(6f, Math.min(24f, sizeDp));
    }

    /**
     * This returns the clamped size in dp, while the library stores and returns it in pixels.
     */
    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
