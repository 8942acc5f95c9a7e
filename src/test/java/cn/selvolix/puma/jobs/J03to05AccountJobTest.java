/*
 * Drives the account flows in two ways: through the presenters directly, with hand-made views
 * whose callbacks append a tag to a shared list, and through the real screens built by
 * Robolectric. Each test starts its own stub server, which stores the users and logs the SMS and
 * picture codes it issues. A test reads a code back from that server and types it in or passes it
 * on. Presenter tests wait until the tag list reaches a count, while screen tests wait on server
 * records, toasts, finishing activities or the next started intent.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.web.interceptor.GlideHeaderInterceptor;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.user.MsgCodeBean;
import cn.selvolix.puma.contract.user.GlobalMsgCodeContract;
import cn.selvolix.puma.contract.user.LoginContract;
import cn.selvolix.puma.contract.user.RegContract;
import cn.selvolix.puma.ui.setting.corp.CorpAddForNewUserFragment;
import cn.selvolix.puma.ui.user.ForgetPswFragment;
import cn.selvolix.puma.ui.user.LoginActivity;
import cn.selvolix.puma.ui.user.RegFragment;
import cn.selvolix.puma.ui.widget.textView.ProtocolTextView;
import cn.selvolix.stubserver.StubServer;

/** Jobs J03-J05: register with an SMS code, log in by password and by SMS code (presenters and screens), refused on a wrong password, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J03to05AccountJobTest {

    /**
     * Stored form of the number, with its area code in brackets; codes are requested and looked up
     * under this exact string, while the screens type only the bare digits.
     */
    private static final String MOBILE = "(+86)13900000042";
    private StubServer server;
    private Context context;
    /**
     * Tags appended by the presenter views in the order their callbacks run. Indexes into it are
     * absolute within one test, since JUnit makes a new instance, and so a new list, for each
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    /**
     * Waits until at least n tags are recorded; n counts from the start of the test, not from the
     * last wait.
     */
    private void await(int n) {
        JobTestSupport.idleUntil(() -> calls.size() >= n);
    }

    /**
     * Asks for an SMS code of the given type through the presenter, waits for its view to record
     * one more "code" tag, then returns the last code the stub server logged for MOBILE.
     */
    private String sendCode(String smsType) {
        GlobalMsgCodeContract.P codes = new GlobalMsgCodeContract.P();
        codes.attachView(context, (GlobalMsgCodeContract.View) (MsgCodeBean b) -> calls.add("code"));
        // Counting from the current size lets this helper be called mid-test: in the first test
        // the reg code is tag 0 and the later login code is tag 3.
        int before = calls.size();
        codes.getMsgCode(smsType, MOBILE, "sms", "");
        await(before + 1);
        return server.lastSmsCode(MOBILE);
    }

    /**
     * Fresh presenter whose view maps each outcome to a tag; onHideDialog records nothing, so
     * hiding the loading dialog does not shift the counts the tests wait for.
     */
    private LoginContract.P loginPresenter() {
        LoginContract.P p = new LoginContract.P();
        p.attachView(context, new LoginContract.View() {
            public void onLoginError() { calls.add("loginError"); }
            public void onNeedRandCode() { calls.add("randCode"); }
            public void onOpenSuccess() { calls.add("open"); }
            public void onOpenError() { calls.add("openError"); }
            public void corpInit() { calls.add("corpInit"); }
            public void onHideDialog() { }
            public void intoCorpManager() { calls.add("corpManager"); }
            public void intoCorpAdd() { calls.add("corpAdd"); }
        });
        return p;
    }

    @Test
    public void registersThenLogsInByPasswordAndBySmsCode() {
        String code = sendCode("reg");
        assertNotNull(code);
        RegContract.P reg = new RegContract.P();
        reg.attachView(context, new RegContract.View() {
            public void onRegSuccess() { calls.add("reg"); }
            public void onRegError() { calls.add("regError"); }
        });
        HashMap<String, Object> regMap = new HashMap<>();
        regMap.put("mobile", MOBILE);
        regMap.put("smsCode", code);
        // The password is hashed before it is sent, and the later password login sends the same
        // hash, so the two must match for that login to succeed.
        regMap.put("regPassword", MD5.getMD5("pw-123456"));
        regMap.put("nickname", "Lin");
        reg.doReg(regMap);
        // Tag 0 is the reg code, so the registration outcome lands at index 1.
        await(2);
        assertEquals("reg", calls.get(1));
        // The first stored user is the one just registered; its nickname shows the form data
        // reached the server.
        Map<String, Object> user = server.records(StubServer.USERS).get(0);
        assertEquals("Lin", user.get("nickname"));

        // Password login: the session is cached, the user has no company yet, so the app goes to add one.
        HashMap<String, Object> psw = new HashMap<>();
        psw.put("pumaLoginName", MOBILE);
        psw.put("pumaPassword", MD5.getMD5("pw-123456"));
        loginPresenter().loginWithPsw(psw);
        await(3);
        assertEquals("corpAdd", calls.get(2));
        // The server's id is turned into text so it can be compared with the cached session's user
        // id.
        assertEquals(String.valueOf(user.get("id")), UserInfo.getInstance().getuUserId());

        // SMS-code login.
        String loginCode = sendCode("login");
        HashMap<String, Object> sms = new HashMap<>();
        sms.put("mobile", MOBILE);
        sms.put("smsCode", loginCode);
        loginPresenter().loginWithMsgCode(sms);
        // The second sendCode added tag 3, so the SMS login's outcome is tag 4 and the wait is for
        // five tags.
        await(5);
        assertEquals("corpAdd", calls.get(4));
    }

    /** Through the login screen: pick a region, type mobile and a wrong password, tap 登录; the screen stays with a toast. */
    @Test
    public void wrongPasswordIsRefusedOnTheLoginScreen() {
        // The seeded user's password differs from the wrong-pw typed below.
        Map<String, Object> seed = new HashMap<>();
        seed.put("mobile", MOBILE);
        seed.put("password", "right-pw");
        server.seed(StubServer.USERS, seed);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newInstance(context, false)).setup().get();
        // Idling runs the main-looper work queued during setup before the region view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // +86 opens the region picker; the region picked shows on the login
        TextView region = activity.findViewById(R.id.tv_region);
        region.performClick();
        // The click started the region picker, which is driven by its row label; afterwards the
        // field shows only the area code.
        DocJobBase.pickInStartedScreen(activity, "中国香港 (+852) ");
        assertEquals("+852", region.getText().toString());
        ((TextView) activity.findViewById(R.id.et_phone_number)).setText("13900000042");
        ((TextView) activity.findViewById(R.id.et_password)).setText("wrong-pw");
        ((ProtocolTextView) activity.findViewById(R.id.protocol_text_view)).mCheckBoxAgree.performClick();
        // With number, password and agreement set, the button must be enabled, or the click below
        // would do nothing.
        Button login = activity.findViewById(R.id.btn_login);
        assertTrue(login.isEnabled());
        login.performClick();
        // The loading dialog is up straight after the click, before any server answer is handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // The refusal arrives as a toast once the login request is answered, and its custom view
        // holds the message in tv_toast_show.
        JobTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(cn.selvolix.widlib.R.id.tv_toast_show);
        assertEquals("密码错误", text.getText().toString());
        assertFalse(loading.isShowing()); // onLoginError hid the loading dialog
        assertFalse(activity.isFinishing());
        assertTrue(server.requests().contains("POST main/login/sessions"));
    }

    /**
     * Stores a user under MOBILE with the given password, for the tests that go through the
     * screens.
     */
    private void seedUser(String password) {
        Map<String, Object> seed = new HashMap<>();
        seed.put("mobile", MOBILE);
        seed.put("password", password);
        server.seed(StubServer.USERS, seed);
    }

    /** Types the picture code the screen loaded, then asks for the SMS code; returns it. */
    private String pictureThenSmsCode(android.view.View screen) {
        // Both conditions must hold before the code is typed, so that the typed value is the code
        // for the picture the screen loaded.
        JobTestSupport.idleUntil(() -> server.lastRandCode() != null && !GlideHeaderInterceptor.imageKey.isEmpty());
        ((TextView) screen.findViewById(R.id.et_image_code)).setText(server.lastRandCode());
        // tv_resend submits the picture code and asks for the SMS code; the helper then waits for
        // the server to log that code.
        screen.findViewById(R.id.tv_resend).performClick();
        JobTestSupport.idleUntil(() -> server.lastSmsCode(MOBILE) != null);
        return server.lastSmsCode(MOBILE);
    }

    /** J03 by SMS code: the login screen switches to the SMS form, which checks the picture code, sends the code and logs in. */
    @Test
    public void logsInWithTheSmsCodeScreen() {
        seedUser("right-pw");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newInstance(context, false)).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone_number)).setText("13900000042");
        // Switching to the SMS form replaces the fragment in fl_container_login; the idle lets
        // that transaction commit before findFragmentById reads it.
        activity.findViewById(R.id.tv_to_msg_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View msg = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container_login).requireView();
        Button login = msg.findViewById(R.id.btn_login);
        // Disabled until both code and agreement are in.
        assertFalse(login.isEnabled());
        ((TextView) msg.findViewById(R.id.smsCode)).setText(pictureThenSmsCode(msg));
        ((ProtocolTextView) msg.findViewById(R.id.protocol_text_view)).mCheckBoxAgree.performClick();
        assertTrue(login.isEnabled());
        login.performClick();
        // toUri(0) turns the intent, extras included, into text, so the fragment class named in it
        // can be matched.
        assertTrue(JobTestSupport.nextStarted(activity).toUri(0).contains(CorpAddForNewUserFragment.class.getName())); // no company yet
        assertTrue(server.requests().contains("POST main/login/smsCodeSessions"));
    }

    /** J05: the forgotten password is reset with the SMS code; the new one logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        seedUser("old-pw");
        android.app.Activity forget = Robolectric.buildActivity(FragmentContainerActivity.class,
                IntentUtil.getFragmentIntent(context, ForgetPswFragment.class, new ParamsBean().setMobile(MOBILE))).setup().get();
        Button next = forget.findViewById(R.id.btn_next);
        assertFalse(next.isEnabled());
        ((TextView) forget.findViewById(R.id.smsCode)).setText(pictureThenSmsCode(forget.getWindow().getDecorView()));
        next.performClick();
        // The screen that forget started next is taken from this activity's shadow and built as a
        // new container activity.
        android.app.Activity set = Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(forget).getNextStartedActivity()).setup().get();
        Button complete = set.findViewById(R.id.btn_complete);
        assertFalse(complete.isEnabled());
        ((TextView) set.findViewById(R.id.et_password)).setText("new-pw");
        assertTrue(complete.isEnabled());
        complete.performClick();
        // The set screen finishing marks the reset as done before the new password is tried.
        JobTestSupport.idleUntil(set::isFinishing);

        HashMap<String, Object> psw = new HashMap<>();
        psw.put("pumaLoginName", MOBILE);
        psw.put("pumaPassword", MD5.getMD5("new-pw"));
        loginPresenter().loginWithPsw(psw);
        // No tags were added earlier in this test, so one is enough, and the last tag is the one
        // read.
        await(1);
        assertEquals("corpAdd", calls.get(calls.size() - 1));
    }

    /** J04 through its screens: mobile, picture and SMS code, then nickname and password; the new user goes on to add a company. */
    @Test
    public void registersThroughTheScreens() {
        android.app.Activity reg = Robolectric.buildActivity(FragmentContainerActivity.class,
                IntentUtil.getFragmentIntent(context, RegFragment.class, new ParamsBean().setMobile(MOBILE))).setup().get();
        Button next = reg.findViewById(R.id.btn_next);
        assertFalse(next.isEnabled());
        ((TextView) reg.findViewById(R.id.smsCode)).setText(pictureThenSmsCode(reg.getWindow().getDecorView()));
        ((ProtocolTextView) reg.findViewById(R.id.protocol_text_view)).mCheckBoxAgree.performClick();
        next.performClick();
        // The nickname-and-password step is the intent that reg started, built as its own
        // container activity.
        android.app.Activity key = Robolectric.buildActivity(FragmentContainerActivity.class, JobTestSupport.nextStarted(reg)).setup().get();
        Button complete = key.findViewById(R.id.btn_complete);
        assertFalse(complete.isEnabled());
        ((TextView) key.findViewById(R.id.et_nick_name)).setText("Lin");
        ((TextView) key.findViewById(R.id.et_password)).setText("pw-123456");
        assertTrue(complete.isEnabled());
        complete.performClick();
        assertTrue(JobTestSupport.nextStarted(key).toUri(0).contains(CorpAddForNewUserFragment.class.getName()));
        // The nickname typed on the second screen is the one the server stored.
        assertEquals("Lin", server.records(StubServer.USERS).get(0).get("nickname"));
    }

    /** J04: back on the registration screens, once the SMS code went out, asks first; the screen stays until answered. */
    @Test
    public void backOnRegistrationAsksBeforeLeaving() {
        android.app.Activity reg = Robolectric.buildActivity(FragmentContainerActivity.class,
                IntentUtil.getFragmentIntent(context, RegFragment.class, new ParamsBean().setMobile(MOBILE))).setup().get();
        ((TextView) reg.findViewById(R.id.smsCode)).setText(pictureThenSmsCode(reg.getWindow().getDecorView()));
        JobTestSupport.idleUntil(() -> !reg.findViewById(R.id.tv_resend).isEnabled()); // the code's answer came back
        // Back, once the SMS code went out, opens a dialog instead of finishing; the idle lets
        // that dialog show.
        reg.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reg.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Answering 等待 keeps the registration screen open, so the flow can go on to the next step.
        J32FundAccountJobTest.clickText(ask.getWindow().getDecorView(), "等待");
        ((ProtocolTextView) reg.findViewById(R.id.protocol_text_view)).mCheckBoxAgree.performClick();
        reg.findViewById(R.id.btn_next).performClick();
        android.app.Activity key = Robolectric.buildActivity(FragmentContainerActivity.class, JobTestSupport.nextStarted(reg)).setup().get();
        key.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(key.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(DocJobBase.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "只差一步注册就成功咯，确定要返回吗？"));
    }
}
