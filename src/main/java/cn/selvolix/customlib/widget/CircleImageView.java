/*
 * Clips the normal image drawing to a circle centred in the padded content area, with a radius of
 * half the shorter side; e.g. 100×60 content with no padding gives radius 30 centred at (50, 30).
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn inside the largest circle centred in its content area (for avatars).
 */
public class CircleImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        mClipPath.reset();
        // The Path is reset and reused on each draw, so onDraw does not allocate.
        mClipPath.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Saving and restoring to the count keeps the clip from affecting anything drawn after
        // super.onDraw.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
