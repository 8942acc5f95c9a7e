/*
 * Pins down behaviour of customlib helpers under Robolectric. It covers MathUtil's decimal
 * arithmetic and RegularUtil's number and Chinese-text checks. It also covers RxBus filtering by
 * event type and stopping after unRegister, BuilderDialog shown from a themed wrapper of an
 * activity, and how MaxMinInputFilter treats digits typed past the maximum or below the minimum.
 */
package cn.selvolix.customlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.customlib.widget.filter.MaxMinInputFilter;
import io.reactivex.disposables.Disposable;

/**
 * Rules of customlib that the amount, input and refresh jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomlibRulesTest {

    @Test
    public void mathUtil_decimalArithmeticAndRounding() {
        // Tax backed out of a tax-inclusive amount: 113 at 13% -> 113 * 0.13 / 1.13 = 13, exactly.
        assertEquals(13.0, MathUtil.div(MathUtil.mul(113, 13, 0.01), MathUtil.add(1.0, MathUtil.mul(13, 0.01))), 0);
        // Decimal, not binary, sums: 0.1 + 0.2 is 0.3 and 1.1 * 3 is 3.3.
        assertEquals(0.3, MathUtil.add(0.1, 0.2), 0);
        assertEquals(3.3, MathUtil.mul(1.1, 3), 0);
        assertEquals(0.7, MathUtil.sub(1.0, 0.3), 0);
        // Division keeps 10 decimals, half up.
        assertEquals(0.6666666667, MathUtil.div(2, 3), 0);
    }

    @Test
    public void regularUtil_numberChecks() {
        // IsPNDNumber accepts a signed decimal but not a trailing dot or letters. IsDaYuLing
        // rejects 0 and accepts 0.5. IsIntNumberL rejects "2.0" even though its value is whole.
        // isChinese fails as soon as any character is Latin.
        assertTrue(RegularUtil.IsPNDNumber("-12.5"));
        assertFalse(RegularUtil.IsPNDNumber("12."));
        assertFalse(RegularUtil.IsPNDNumber("1a"));
        assertFalse(RegularUtil.IsDaYuLing("0"));
        assertTrue(RegularUtil.IsDaYuLing("0.5"));
        assertFalse(RegularUtil.IsIntNumberL("2.0"));
        assertTrue(RegularUtil.isChinese("张三"));
        assertFalse(RegularUtil.isChinese("张san"));
    }

    @Test
    public void rxBus_deliversOnlyMatchingEventsUntilUnregistered() {
        List<String> got = new ArrayList<>();
        // The subscription is for String, so the Integer 1 is filtered out. "late" is sent after
        // unRegister(d, null), so only "refresh" is collected.
        Disposable d = RxBus.getInstance().toObservable(String.class).subscribe(got::add);
        RxBus.getInstance().send("refresh");
        RxBus.getInstance().send(1);
        RxBus.unRegister(d, null);
        RxBus.getInstance().send("late");
        assertEquals(1, got.size());
        assertEquals("refresh", got.get(0));
    }

    @Test
    public void builderDialog_showsOnAThemedWrapperOfAScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog gets a ContextThemeWrapper around a started activity rather than the activity
        // itself, and showPopup must still show it.
        BuilderDialog dialog = new BuilderDialog(new ContextThemeWrapper(screen, screen.getTheme()));
        dialog.showPopup();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void maxMinInputFilter_aDigitPastTheMaximumSetsTheFieldToIt() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // With the leading flag true and a range of 0 to 200, appending "0" to "25" would make
        // 250. The filter replaces the text with the maximum, written as the decimal "200.0".
        field.setFilters(new InputFilter[]{new MaxMinInputFilter(true, 0, 200)});
        field.setText("25");
        field.getText().append("0");
        assertEquals("200.0", field.getText().toString());
    }

    @Test
    public void maxMinInputFilter_aNumberAboveTheMinimumIsTypedDigitByDigit() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // With a minimum of 10, the first digit 1 is below the minimum yet is kept, so a value
        // such as 15 can be typed one digit at a time.
        field.setFilters(new InputFilter[]{new MaxMinInputFilter(10, 200)});
        field.getText().append("1");
        field.getText().append("5");
        assertEquals("15", field.getText().toString());
    }
}
