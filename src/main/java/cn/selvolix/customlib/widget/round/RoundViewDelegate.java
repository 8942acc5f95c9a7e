/*
 * Reads the attrs once into fields and applies them all to a single GradientDrawable, which
 * becomes the view's background. setBgSelector is the one place that pushes the fields into the
 * drawable, and the constructor, every setter and onLayout go through it.
 */
package cn.selvolix.customlib.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.widlib.R;

/**
 * Builds the rounded background of a Round* view from its XML attrs (RoundView styleable): fill
 * colour, corner radius (or half the height), stroke width and stroke colour. Setters redraw it.
 */
public class RoundViewDelegate {
    private final View mView;
    private final GradientDrawable mBackground = new GradientDrawable();
    private int mBackgroundColor;
    private int mCornerRadius;
    private int mStrokeWidth;
    private int mStrokeColor;
    private boolean mIsRadiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        mView = view;
        // Missing attrs fall back to 0: transparent fill and stroke, square corners and zero
        // stroke width.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        mBackgroundColor = ta.getColor(R.styleable.RoundView_rv_backgroundColor, 0);
        mCornerRadius = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        mStrokeColor = ta.getColor(R.styleable.RoundView_rv_strokeColor, 0);
        mIsRadiusHalfHeight = ta.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        ta.recycle();
        // Applied at once so the view has its background before the first layout; a half-height
        // radius is 0 here until onLayout supplies a height.
        setBgSelector();
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        setBgSelector();
    }

    /**
     * Called from the view's onLayout: a half-height radius depends on the measured height.
     */
    public void onLayout() {
        if (mIsRadiusHalfHeight) {
            setBgSelector();
        }
    }

    public void setBgSelector() {
        mBackground.setColor(mBackgroundColor);
        // Half the current height rounds the ends fully, e.g. a 48 px tall view gets a 24 px
        // radius; mCornerRadius is then ignored.
        float radius = mIsRadiusHalfHeight ? mView.getHeight() / 2f : mCornerRadius;
        mBackground.setCornerRadius(radius);
        mBackground.setStroke(mStrokeWidth, mStrokeColor);
        // The drawable is installed once; later calls change it in place and only invalidate the
        // view.
        if (mView.getBackground() != mBackground) {
            mView.setBackground(mBackground);
        } else {
            mView.invalidate();
        }
    }
}
