package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.ui.activity.webview.ProtocolActivity;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.puma.AppData;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.SplashActivity;
import cn.selvolix.puma.support.manager.DownLoadManager;
import cn.selvolix.puma.ui.activity.GuideActivity;
import cn.selvolix.stubserver.StubServer;

/**
 * Starts the program as a user would (J01): the manifest's AppData, SplashActivity, the privacy
 * dialog (its 《隐私政策》 page, with its bar and back arrow), its agree button, the version check
 * (a newer version is kept for the update popup; a required one stops at that popup), then (first run) the guide. `mvn -B test -Dtest=J01AppStartJobTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class J01AppStartJobTest {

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
        Map<String, Object> version = new HashMap<>();
        version.put("versionNo", 9999);
        version.put("versionName", "9.9.9");
        version.put("content", "新版本说明");
        version.put("required", "0");
        server.seed("global/version", version);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("privacy dialog not shown", dialog != null && dialog.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // 《隐私政策》 in its text opens the policy page, with its bar, title and back arrow
        TextView links = dialog.findViewById(R.id.tv_protocol);
        ClickableSpan privacy = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0];
        privacy.onClick(links);
        Activity page = Robolectric.buildActivity(ProtocolActivity.class, JobTestSupport.nextStarted(splash)).setup().get();
        Toolbar bar = page.findViewById(R.id.toolbar);
        assertTrue(bar.isShown() && bar.getNavigationIcon() != null);
        assertTrue(bar.getTitle().length() > 0);
        android.webkit.WebView web = page.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("privacy.html"));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // loaded, the bar reads the page's title
        assertEquals(web.getTitle(), String.valueOf(bar.getTitle()));
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick(); // the back arrow
        }
        assertTrue(page.isFinishing());
        dialog.findViewById(R.id.bw_btn_right).performClick();

        assertEquals("1", SpUtil.getValue(SpUtil.Key.IS_AGREE_PROTOCOL));
        assertEquals(GuideActivity.class.getName(), JobTestSupport.nextStarted(app).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(server.requests().contains("GET global/version"));
        // the newer version is kept for the update popup of the main screen
        assertEquals(9999, new DownLoadManager(app).getLastVersion().getVersionNo());
    }

    @Test
    public void aRequiredUpdateStopsAtItsPopup() {
        Map<String, Object> version = new HashMap<>();
        version.put("versionNo", 9999);
        version.put("versionName", "9.9.9");
        version.put("content", "新版本说明");
        version.put("required", "1");
        server.seed("global/version", version);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.bw_btn_right).performClick(); // 同意

        // the version check puts up the update popup, on its own white card, with no way past it
        JobTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != privacy && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        TextView title = update.findViewById(R.id.tv_update_title);
        assertEquals("版本更新9.9.9", title.getText().toString());
        assertTrue(((android.view.View) title.getParent()).getBackground() != null);
        assertTrue(update.findViewById(R.id.btn_update).isShown());
        assertFalse(update.findViewById(R.id.tv_cancel).isShown());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The back key does not take a required update's popup away. */
    @Test
    public void aRequiredUpdateOutlastsTheBackKey() {
        Map<String, Object> version = new HashMap<>(Map.of("versionNo", 9999, "versionName", "9.9.9", "required", "1"));
        server.seed("global/version", version);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.bw_btn_right).performClick(); // 同意
        JobTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != privacy && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        update.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(update.isShowing());
    }

    /** A user who logged in before is logged in again at start: the stored password goes in the request's body, in no URL. */
    @Test
    public void theAutomaticLoginAtStartPostsTheStoredPassword() {
        JobTestSupport.openCorpBehindGate(server);
        int before = server.requests().size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.bw_btn_right).performClick(); // 同意
        JobTestSupport.idleUntil(() -> server.requests().lastIndexOf("GET my/corp/sessionCorpInfo") >= before); // logged in, the company opens
        List<String> sent = server.requests();
        sent = sent.subList(before, sent.size());
        assertTrue(sent.contains("POST main/login/userInfo"));
        assertFalse(sent.contains("GET main/login/userInfo"));
    }
}
