package cn.selvolix.customlib.widget.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rectangle outline of the given radius; with setClipToOutline(true) it clips the view.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;

    public RoundOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
