/*
 * Drives the app-lock settings and main screens under Robolectric to check when the lock screen is
 * started. The first test turns the lock on through the stored fingerprint state, confirms that
 * the switch shows it, and expects the main screen, started as from the splash screen, to start
 * the lock screen. The second expects no such start when the main screen is recreated. Both share
 * the SPManager singleton, which unlock resets after every test.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.customlib.support.lock.SPManager;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.setting.applock.FingerprintPswMainActivity;
import cn.selvolix.puma.ui.activity.setting.applock.ScreenLockActivity;

/** J10: the app lock: its switch, and the lock screen shown when the app comes to the front with the lock on. */
public class J10AppLockJobTest extends DocJobBase {

    @Test
    public void lockShowsWhenTheAppComesToTheFront() {
        Activity settings = open(ScreenLockActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScreenLockActivity.class));
        SwitchCompat finger = settings.findViewById(R.id.switch_finger);
        assertFalse(finger.isChecked());
        finger.performClick(); // the lock stays off until a fingerprint is verified
        // Runs the work the click posted to the main looper, so the check below sees its result
        // rather than the state before it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(finger.isChecked());

        SPManager.getInstance().setFingerPrintState(true); // as a verified fingerprint leaves it
        Activity again = open(ScreenLockActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScreenLockActivity.class));
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_finger)).isChecked());

        // Empties the queue of started activities, so the scan below sees only what the main
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(MainActivity.class,
                MainActivity.newInstance(RuntimeEnvironment.getApplication(), MainActivity.FROM_SPLASH_ACTIVITY)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = null;
        // Drains the whole queue and keeps the last lock-screen intent; intents without a
        // component are skipped before getClassName is read.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(FingerprintPswMainActivity.class.getName())) lock = i;
        }
        assertTrue("the lock screen was not started", lock != null);
        // Opens the lock screen with the very intent the main screen started, extras included.
        Activity lockScreen = open(FingerprintPswMainActivity.class, lock);
        assertTrue(screenText(lockScreen).contains("其他方式登录"));
    }

    @Test
    public void turningTheScreenDoesNotShowTheLock() {
        SPManager.getInstance().setFingerPrintState(true);
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newInstance(RuntimeEnvironment.getApplication(), MainActivity.FROM_SPLASH_ACTIVITY)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after the first start, which may itself start the lock screen, so only starts
        // caused by recreate are checked.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.recreate(); // as turning the device does
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse("the lock screen was started", i.getComponent() != null
                    && i.getComponent().getClassName().equals(FingerprintPswMainActivity.class.getName()));
        }
    }

    @After
    public void unlock() {
        SPManager.getInstance().clearFingerPsw(); // the singleton outlives the test: the next one starts unlocked, passed or not
    }
}
