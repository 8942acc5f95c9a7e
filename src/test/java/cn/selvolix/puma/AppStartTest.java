package cn.selvolix.puma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.puma.ui.activity.GuideActivity;
import cn.selvolix.stubserver.StubServer;

/**
 * Starts the program as a user would (J01): the manifest's AppData, SplashActivity, the privacy
 * dialog, its agree button, then (first run) the guide. `mvn -B test -Dtest=AppStartTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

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
    public void agreeingToThePrivacyDialogLeadsToTheGuideOnAFirstRun() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppData);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("privacy dialog not shown", dialog != null && dialog.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        dialog.findViewById(R.id.bw_btn_right).performClick();

        assertEquals("1", SpUtil.getValue(SpUtil.Key.IS_AGREE_PROTOCOL));
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(server.requests().contains("GET global/version"));
    }
}
