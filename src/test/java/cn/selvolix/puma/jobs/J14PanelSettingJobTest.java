package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.HomeFragment;
import cn.selvolix.stubserver.StubServer;

/**
 * J14: the home tab's 自定义设置 needs the paid '自定义仪表盘' add-on; the stand-in never opens it,
 * so the tap only points to the expansion centre and the panel settings screen stays closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J14PanelSettingJobTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void panelSettingStaysRefusedWithoutTheAddOn() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                IntentUtil.getFragmentIntent(app, HomeFragment.class, null)).setup().get();
        JobTestSupport.idleUntil(() -> server.requests().contains("GET main/panelType"));

        TextView setting = activity.findViewById(R.id.tv_panelTypeSetting);
        assertEquals("自定义设置", setting.getText().toString());
        setting.performClick();

        Dialog d = ShadowDialog.getLatestDialog();
        TextView desc = d.findViewById(R.id.tv_desc);
        assertTrue(String.valueOf(desc.getText()).contains("自定义仪表盘"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
