package cn.selvolix.puma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.util.web.interceptor.GlideHeaderInterceptor;
import cn.selvolix.customlib.support.manager.ExecutorManager;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.puma.contract.user.LoginContract;
import cn.selvolix.puma.contract.user.OpenCorpContract;
import cn.selvolix.stubserver.StubServer;

/**
 * Shared helper for job tests: the stand-in back end, idling the main looper, and a logged-in
 * user whose company is opened behind the licence gate (the stand-in answers every plan as
 * expired, vipValid "1003").
 */
public final class JobTestSupport {

    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "secret1";
    public static final String CORP_NAME = "测试公司";

    private static String oldBaseUrl;

    private JobTestSupport() {
    }

    /** Starts a stand-in server on a free port and points the app at it. */
    public static StubServer startServer() {
        clearStatics();
        StubServer server = new StubServer(0).start();
        oldBaseUrl = BaseUrl.INSTANCE.getBASE_URL();
        BaseUrl.INSTANCE.setBASE_URL(server.baseUrl());
        return server;
    }

    /** The app's static state outlives a test (one JVM runs them all, in an order CI may change): each starts from none. */
    private static void clearStatics() {
        GlideHeaderInterceptor.imageKey = ""; // else a wait for this test's picture code is met by the last test's key
        ParamsBean.sProducts.clear(); // rows the line forms hand back
        ParamsBean.invoiceItemList.clear();
    }

    public static void stopServer(StubServer server) {
        settle();
        BaseUrl.INSTANCE.setBASE_URL(oldBaseUrl);
        server.stop();
        settle(); // requests still open when it stopped fail now, within this test
        // the test's windows go now: an answer that comes back later (after the looper's reset) then lays out no old
        // window in the next test's set-up, where no activity thread is left to measure its text
        for (View root : android.view.inspector.WindowInspector.getGlobalWindowViews()) {
            try {
                ((android.view.WindowManager) root.getContext().getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(root);
            } catch (RuntimeException e) {
                // it no longer bears on the test
            }
        }
    }

    /**
     * Lets the answers a test left in flight come back within it: else the pool thread posts them into
     * the next test's main looper (RxAndroid's handler outlives the test), where the old screens'
     * callbacks show a toast or dialog, start a screen or lay out an old window in the middle (or the
     * set-up) of another test. Idles until the looper and the app's worker threads (requests, their
     * answers read, layouts inflated, files fetched) have stayed idle a while (bounded); on a busy
     * machine these take longer than any fixed spell. What a callback throws now no longer bears on
     * the test, which has made its checks.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && workersIdle() ? quiet + 1 : 0;
            try {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            } catch (RuntimeException | AssertionError | InterruptedException e) {
                quiet = 0;
            }
        }
        try {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a frame or timer an old window still has due
        } catch (RuntimeException | AssertionError e) {
            // it no longer bears on the test
        }
    }

    /** True when no app pool task (NetManager's requests, AsyncLayoutInflater) and no Rx io or Glide thread is at work. */
    private static boolean workersIdle() {
        java.util.concurrent.ThreadPoolExecutor pool = ExecutorManager.getThreadPoolExecutor();
        if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) return false;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ((t.getName().startsWith("RxCachedThreadScheduler") || t.getName().startsWith("glide-"))
                    && t.getState() == Thread.State.RUNNABLE) return false;
        }
        return true;
    }

    /** NetManager answers are posted to the main looper from a pool thread: idle it until the condition holds (evaluated once per round). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("condition not reached in time", met);
    }

    /**
     * Taps a menu item as a user does: on the screen's one bar (the shown R.id.toolbar), laid out at
     * 1080x1920, where it is drawn once the menu is made; fails when the screen shows no bar, more
     * than one, or not the item.
     */
    public static void tapMenuItem(Activity activity, int itemId) {
        View decor = activity.getWindow().getDecorView();
        View[] item = new View[1];
        List<View> bars = new ArrayList<>();
        BooleanSupplier drawn = () -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            bars.clear();
            find(decor, v -> v instanceof Toolbar && v.getId() == R.id.toolbar, bars);
            List<View> items = new ArrayList<>();
            if (bars.size() == 1) {
                find(bars.get(0), v -> v instanceof ActionMenuItemView && v.getWidth() > 0
                        && ((ActionMenuItemView) v).getItemData().getItemId() == itemId, items);
            }
            item[0] = items.isEmpty() ? null : items.get(0);
            return item[0] != null;
        };
        try {
            idleUntil(drawn);
        } catch (AssertionError e) {
            throw new AssertionError("the screen shows " + bars.size() + " bar(s), without the item on one", e);
        }
        item[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown views under v that the test accepts. */
    private static void find(View v, Predicate<View> test, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (test.test(v)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), test, found);
        }
    }

    /** The next screen the activity (or the app) starts, once it has (some go through a request or a LiveData first). */
    public static android.content.Intent nextStarted(android.content.ContextWrapper activity) {
        android.content.Intent[] next = new android.content.Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in on the login screen (mobile, password, the agreement ticked, 登录); returns the screen it goes on to. */
    public static android.content.Intent logIn(String mobile, String password) {
        cn.selvolix.puma.ui.user.LoginActivity login = org.robolectric.Robolectric.buildActivity(cn.selvolix.puma.ui.user.LoginActivity.class,
                cn.selvolix.puma.ui.user.LoginActivity.newInstance(RuntimeEnvironment.getApplication(), false)).setup().get();
        ((android.widget.TextView) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((android.widget.TextView) login.findViewById(R.id.et_password)).setText(password);
        ((cn.selvolix.puma.ui.widget.textView.ProtocolTextView) login.findViewById(R.id.protocol_text_view)).mCheckBoxAgree.performClick();
        while (shadowOf(login).getNextStartedActivity() != null) { } // the screens the earlier steps started
        login.findViewById(R.id.btn_login).performClick();
        return nextStarted(login); // the company list or new-company screen, or the licence gate
    }

    /**
     * Seeds a user and a company, logs in through LoginContract, opens the company through
     * OpenCorpContract (which stores "hasLogin" and the corp info, then meets the licence gate:
     * onHideDialog and the expiry page), and finally stores the global config as
     * OpenCorpContract.P.initGlobalConfig does on success. Returns the seeded company's id.
     */
    public static String openCorpBehindGate(StubServer server) {
        return openCorpBehindGate(server, new HashMap<>());
    }

    /** As above, the company seeded with these fields as well (e.g. its plan's expireTime). */
    public static String openCorpBehindGate(StubServer server, Map<String, Object> corpFields) {
        cn.selvolix.puma.bean.main.MyUserInfoBean.getInstance().setMyUserInfoBean(null); // as a fresh process: no earlier test's user cached
        Map<String, Object> user = new HashMap<>();
        user.put("mobile", MOBILE);
        user.put("password", PASSWORD);
        String userId = String.valueOf(server.seed(StubServer.USERS, user).get("id"));
        Map<String, Object> corp = new HashMap<>(corpFields);
        corp.put("corpName", CORP_NAME);
        corp.put("userId", userId);
        String corpId = String.valueOf(server.seed(StubServer.CORPS, corp).get("id"));
        Context context = RuntimeEnvironment.getApplication();

        List<String> calls = new ArrayList<>();
        LoginContract.P login = new LoginContract.P();
        login.attachView(context, new Recorder(calls));
        HashMap<String, Object> params = new HashMap<>();
        params.put("pumaLoginName", MOBILE);
        params.put("pumaPassword", MD5.getMD5(PASSWORD));
        login.loginWithPsw(params);
        idleUntil(() -> !calls.isEmpty());
        assertEquals("intoCorpManager", calls.remove(0));

        OpenCorpContract.P open = new OpenCorpContract.P();
        open.attachView(context, new Recorder(calls));
        HashMap<String, Object> corpParams = new HashMap<>();
        corpParams.put("corpId", corpId);
        open.openCorp(corpParams);
        idleUntil(() -> !calls.isEmpty());
        assertEquals("onHideDialog", calls.remove(0));
        assertEquals(corpId, UserInfo.getInstance().getCorpId());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the expiry page

        open.initGlobalConfig();
        idleUntil(() -> !calls.isEmpty());
        assertEquals("onOpenSuccess", calls.remove(0));
        return corpId;
    }

    /** Records which view method the presenters called. */
    private static final class Recorder implements LoginContract.View {
        private final List<String> calls;

        Recorder(List<String> calls) {
            this.calls = calls;
        }

        @Override public void onOpenSuccess() { calls.add("onOpenSuccess"); }
        @Override public void onOpenError() { calls.add("onOpenError"); }
        @Override public void corpInit() { calls.add("corpInit"); }
        @Override public void onHideDialog() { calls.add("onHideDialog"); }
        @Override public void intoCorpManager() { calls.add("intoCorpManager"); }
        @Override public void intoCorpAdd() { calls.add("intoCorpAdd"); }
        @Override public void onLoginError() { calls.add("onLoginError"); }
        @Override public void onNeedRandCode() { calls.add("onNeedRandCode"); }
    }
}
