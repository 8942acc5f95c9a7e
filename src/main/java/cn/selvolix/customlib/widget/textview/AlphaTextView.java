package cn.selvolix.customlib.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that dims to half its alpha while pressed, as click feedback. An alpha set by the
 * caller is kept as the resting value.
 */
public class AlphaTextView extends AppCompatTextView {
    private static final float PRESSED_FACTOR = 0.5f;
    private float mNormalAlpha;

    public AlphaTextView(Context context) {
        super(context);
        mNormalAlpha = getAlpha();
    }

    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android:alpha from XML was applied inside super, before this field could record it.
        mNormalAlpha = getAlpha();
    }

    @Override
    public void setAlpha(float alpha) {
        mNormalAlpha = alpha;
        super.setAlpha(isPressed() ? alpha * PRESSED_FACTOR : alpha);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        super.setAlpha(pressed ? mNormalAlpha * PRESSED_FACTOR : mNormalAlpha);
    }
}
