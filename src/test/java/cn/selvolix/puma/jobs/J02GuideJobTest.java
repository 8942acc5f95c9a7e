/*
 * Runs GuideActivity under Robolectric against a stub server that each test starts and stops. It
 * checks that the guide's only visible text is the login label, then follows its login button to
 * the started LoginActivity.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.GuideActivity;
import cn.selvolix.puma.ui.user.LoginActivity;
import cn.selvolix.stubserver.StubServer;

/** J02: the first-run guide; its login button tries the one-tap login and, without a carrier, falls back to the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J02GuideJobTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void guideFallsBackToTheLoginScreen() {
        // The explicit intent is built against the test application, and setup() carries the
        // activity through create, start and resume, so its views exist before they are read.
        Activity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)).setup().get();
        assertEquals("立即登录", DocJobBase.screenText(guide).trim());
        guide.findViewById(R.id.btn_login).performClick();
        // JobTestSupport.nextStarted reads the intent that the click started, and only that
        // intent's component class name is compared.
        assertEquals(LoginActivity.class.getName(), JobTestSupport.nextStarted(guide).getComponent().getClassName());
    }
}
