package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import java.time.Duration;
import java.time.LocalDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.puma.bean.app.AppVersion;
import cn.selvolix.commonbiz.support.ARouterHub;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.customlib.widget.bottomtab.BottomTabUnitView;
import cn.selvolix.puma.support.manager.DownLoadManager;
import cn.selvolix.puma.ui.activity.setting.NoviceGuidanceActivity;
import cn.selvolix.puma.ui.fragment.ApprovalFragment;
import cn.selvolix.puma.ui.fragment.HomeFragment;
import cn.selvolix.puma.ui.fragment.MineFragment;
import cn.selvolix.puma.ui.fragment.setting.order.OrderDetailFragment;
import cn.selvolix.stubserver.StubServer;

/** The main shell behind the licence gate (J12): five named bottom tabs, each showing its fragment (no 取消 on it); the start-up popups. */
@RunWith(RobolectricTestRunner.class)
public class J12MainShellJobTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer(); // each test opens its company
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void bottomTabsShowTheirFragments() {
        JobTestSupport.openCorpBehindGate(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] tabs = {R.id.btv_one, R.id.btv_two, R.id.btv_three, R.id.btv_four, R.id.btv_five};
        String[] names = {"首页", "审批", "报表", "服务", "我的"};
        Class<?>[] shown = {HomeFragment.class, ApprovalFragment.class,
                ARouterHub.Utils.getDestinationClass("/report/ReportFragment"), OrderDetailFragment.class, MineFragment.class};
        assertEquals(HomeFragment.class, visibleIn(main).get(0).getClass());
        for (int i = tabs.length - 1; i >= 0; i--) {
            BottomTabUnitView tab = main.findViewById(tabs[i]);
            assertEquals(names[i], ((TextView) tab.mllLayout.getChildAt(1)).getText().toString());
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> visible = visibleIn(main);
            assertEquals(1, visible.size());
            assertEquals(shown[i], visible.get(0).getClass());
            assertEquals(null, DocJobBase.find(visible.get(0).getView(), "取消")); // no stray 取消 that closes the shell
            for (int bar : new int[]{R.id.toolbar, R.id.tv_title}) { // 报表/服务/我的 set no title of their own: no empty bar or line
                View v = i >= 2 ? visible.get(0).getView().findViewById(bar) : null;
                assertTrue(v == null || v.getVisibility() != View.VISIBLE);
            }
        }
    }

    /** A new user's first start opens the novice guide by itself, which is then closed on the server: the next start opens none. */
    @Test
    public void noviceGuideStartsOnceByItself() {
        JobTestSupport.openCorpBehindGate(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.content.Intent[] guide = {null};
        JobTestSupport.idleUntil(() -> {
            android.content.Intent i = shadowOf(main).getNextStartedActivity();
            if (i != null && i.getComponent() != null && NoviceGuidanceActivity.class.getName().equals(i.getComponent().getClassName())) guide[0] = i;
            return guide[0] != null;
        });
        JobTestSupport.idleUntil(() -> server.requests().contains("PUT main/index/noviceGuide/close"));
        Robolectric.buildActivity(NoviceGuidanceActivity.class, guide[0]).setup(); // the guide's pages show

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.idleUntil(() -> server.requests().stream().filter("GET main/index/infoNew"::equals).count() == 2);
        long asked = System.currentTimeMillis();
        JobTestSupport.idleUntil(() -> System.currentTimeMillis() - asked > 500); // its answer is handled
        android.content.Intent next;
        while ((next = shadowOf(again).getNextStartedActivity()) != null) {
            assertTrue(next.getComponent() == null || !NoviceGuidanceActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** The start-up popup chain shows the update popup when a newer version was kept at start. */
    @Test
    public void updatePopupShowsOnStart() {
        JobTestSupport.openCorpBehindGate(server);
        AppVersion.LastVersionEntity newer = new Gson().fromJson(
                "{\"versionNo\":9999,\"versionName\":\"9.9.9\",\"content\":\"新版本说明\",\"required\":\"0\"}",
                AppVersion.LastVersionEntity.class);
        new DownLoadManager(RuntimeEnvironment.getApplication()).addAppVersionInfoCache(newer); // as the start screen keeps it
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitDialog("新版本说明");
    }

    /** A plan running out within 30 days: the popup greets the company by name and gives its plan's user count. */
    @Test
    public void expiryPopupNamesTheCompanyAndItsUsers() {
        Map<String, Object> corp = new HashMap<>();
        corp.put("expireTime", LocalDate.now().plusDays(10).toString()); // the plan runs out in ten days
        JobTestSupport.openCorpBehindGate(server, corp);
        Robolectric.buildActivity(MainActivity.class).setup();
        String text = awaitDialog("您的套餐还有");
        assertTrue(text, text.contains("尊敬的" + JobTestSupport.CORP_NAME + "，您好！"));
        assertTrue(text, text.contains("最大用户数：1人"));
    }

    /** With notifications off, the chain ends with the prompt to turn them on. */
    @Test
    public void notificationPromptShowsWhenNotificationsAreOff() {
        JobTestSupport.openCorpBehindGate(server);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(awaitDialog("请允许我们推送通知").contains("立即开启"));
    }

    /** The texts of the shown dialog once it holds the words: the popup by its own text, the latest dialog may be another of the start-up chain. */
    private static String awaitDialog(String words) {
        StringBuilder text = new StringBuilder();
        try {
            JobTestSupport.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Dialog d = ShadowDialog.getLatestDialog();
                text.setLength(0);
                if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), text);
                return text.toString().contains(words);
            });
        } catch (AssertionError e) {
            throw new AssertionError("latest dialog: " + text, e);
        }
        return text.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static List<Fragment> visibleIn(MainActivity main) {
        List<Fragment> visible = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main_fragment_content && !f.isHidden()) visible.add(f);
        }
        return visible;
    }
}
