/*
 * Drives the home tab's 自定义设置 entry under Robolectric against a stub server. Without the add-on,
 * the tap shows a dialog that mentions 自定义仪表盘 and starts no screen. With the add-on set on the
 * shared user info, the tap opens the panel list, where a plain row toggles its own switch and a
 * tabbed row opens the same list screen again with its tabs. Rows are found by their text, then
 * checked for which control is visible.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Checkable;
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

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.ExtensionDTO;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.HomeFragment;
import cn.selvolix.puma.ui.setting.panel.SettingPanelListActivity;
import cn.selvolix.stubserver.StubServer;

/**
 * J14: the home tab's 自定义设置 needs the paid '自定义仪表盘' add-on; the stand-in never opens it,
 * so the tap only points to the expansion centre and the panel settings screen stays closed.
 * Behind the add-on (its switch set), the screen lists the panels: a plain one with its switch, a tabbed one with its arrow, opening its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J14PanelSettingJobTest {

    /**
     * Created fresh before each test and stopped after it, so seeded data and recorded requests
     * never carry over between tests.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        // Acts on the server just started, so it must follow startServer.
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
        // Waits until the home has asked for its panel type, so the entry is tapped on a loaded
        // screen.
        JobTestSupport.idleUntil(() -> server.requests().contains("GET main/panelType"));

        TextView setting = activity.findViewById(R.id.tv_panelTypeSetting);
        assertEquals("自定义设置", setting.getText().toString());
        setting.performClick();

        Dialog d = ShadowDialog.getLatestDialog();
        TextView desc = d.findViewById(R.id.tv_desc);
        assertTrue(String.valueOf(desc.getText()).contains("自定义仪表盘"));
        // Null here means the tap queued no activity start with the application at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void panelRowsSwitchOrOpenBehindTheAddOn() {
        Activity home = Robolectric.buildActivity(FragmentContainerActivity.class,
                IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), HomeFragment.class, null)).setup().get();
        JobTestSupport.idleUntil(() -> server.requests().contains("GET main/panelType"));
        UserInfo.getInstance().setExtensionDTO(new ExtensionDTO("0", "0", "0", "0", "0", "0", "9", "0")); // 自定义仪表盘 bought
        home.findViewById(R.id.tv_panelTypeSetting).performClick();
        // Robolectric only records started intents, so the settings screen is built here from the
        // intent the home tab started.
        Activity settings = Robolectric.buildActivity(SettingPanelListActivity.class, JobTestSupport.nextStarted(home)).setup().get();
        View funds = row(settings, "资金概况"), arap = row(settings, "应收应付");
        assertTrue(funds.findViewById(R.id.sb_enable).isShown() && !funds.findViewById(R.id.icon_right).isShown());
        assertTrue(arap.findViewById(R.id.icon_right).isShown() && !arap.findViewById(R.id.sb_enable).isShown());
        funds.performClick(); // the row flips its switch
        // One click leaves the switch unchecked, so 资金概况's switch starts checked.
        assertFalse(((Checkable) funds.findViewById(R.id.sb_enable)).isChecked());
        arap.performClick();
        // The tabbed row starts the same list class again, this time listing its tabs; the started
        // intent is what tells the two lists apart.
        Activity tabs = Robolectric.buildActivity(SettingPanelListActivity.class, JobTestSupport.nextStarted(settings)).setup().get();
        assertTrue(row(tabs, "应收款").findViewById(R.id.sb_enable).isShown() && row(tabs, "应付款").findViewById(R.id.sb_enable).isShown());
    }

    /** The list row (the recycler's child) showing the text, once drawn. */
    private static View row(Activity activity, String text) {
        // The list fills only after the looper idles, so this waits for the text and then looks it
        // up again, because the lambda cannot hand the view back.
        JobTestSupport.idleUntil(() -> DocJobBase.find(activity.getWindow().getDecorView(), text) != null);
        View v = DocJobBase.find(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
