/*
 * Builds a RoundTextView from a Robolectric attribute set and checks that the rv_ attributes turn
 * into a GradientDrawable background with those corners, stroke and fill. It then checks that a
 * colour set through the view's delegate replaces the fill.
 */
package cn.selvolix.customlib.widget.round;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGradientDrawable;

import cn.selvolix.widlib.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoundTextViewTest {

    @Test
    public void xmlAttrsShapeTheBackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sizes are given in px rather than dp, so the expected 8 and 2 stay the same whatever
        // screen density is emulated.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_cornerRadius, "8px")
                .addAttribute(R.attr.rv_strokeWidth, "2px")
                .addAttribute(R.attr.rv_strokeColor, "#FF0000")
                .addAttribute(R.attr.rv_backgroundColor, "#00FF00")
                .build();

        RoundTextView view = new RoundTextView(activity, attrs);

        assertTrue(view.getBackground() instanceof GradientDrawable);
        GradientDrawable bg = (GradientDrawable) view.getBackground();
        ShadowGradientDrawable shadow = shadowOf(bg);
        assertEquals(8f, bg.getCornerRadius(), 0.01f);
        assertEquals(2, shadow.getStrokeWidth());
        assertEquals(Color.RED, shadow.getStrokeColor());
        assertEquals(Color.GREEN, bg.getColor().getDefaultColor());

        // The delegate setters used by the list adapters redraw the same background.
        view.getDelegate().setBackgroundColor(Color.BLUE);
        // The background is fetched again instead of reusing bg, so the check holds whether the
        // delegate recolours the old drawable or sets a new one.
        assertEquals(Color.BLUE, ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
    }
}
