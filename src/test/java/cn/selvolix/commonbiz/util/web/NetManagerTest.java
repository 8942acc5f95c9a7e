/*
 * Sends two real HTTP requests through NetManager to a local StubServer and checks which callback
 * each answer reaches. setUp points BaseUrl at the server, and tearDown restores the previous base
 * URL so later tests do not target it. Answers reach the callbacks through the main looper, so
 * await runs that looper until a result slot fills. A login with the seeded user's password digest
 * lands in onSuccess. A user-info request with a wrong password lands in onFail, whose default
 * handling shows the returnMsg as a toast.
 */
package cn.selvolix.commonbiz.util.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.LoginSessionBean;
import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.stubserver.StubServer;

/** A request through NetManager to the local stand-in server: a success, then a refusal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class NetManagerTest {

    private StubServer server;
    private String oldBaseUrl;

    @Before
    public void setUp() {
        server = new StubServer(0).start();
        oldBaseUrl = BaseUrl.INSTANCE.getBASE_URL();
        BaseUrl.INSTANCE.setBASE_URL(server.baseUrl());
    }

    @After
    public void tearDown() {
        BaseUrl.INSTANCE.setBASE_URL(oldBaseUrl);
        server.stop();
    }

    /** Answers are posted to the main looper from the pool thread: idle it until one arrives. */
    private static void await(Object[] seen) throws InterruptedException {
        // Polls for up to 10 seconds in 20 ms steps. On timeout, the assert fails with a message
        // instead of the test hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (seen[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer reached the callback", seen[0]);
    }

    @Test
    public void successGoesToOnSuccessAndRefusalToOnFailWithReturnMsg() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> user = new HashMap<>();
        user.put("mobile", "13800000001");
        user.put("password", "secret1");
        // seed stores the user and returns the record. Its id addresses the user-info request
        // below.
        String userId = String.valueOf(server.seed(StubServer.USERS, user).get("id"));

        // A one-slot array lets the anonymous callback hand back its result. onFail stores a
        // String here, so a failed login breaks the test at the cast below rather than passing.
        final Object[] success = new Object[1];
        HashMap<String, Object> login = new HashMap<>();
        login.put("pumaLoginName", "13800000001");
        // The client sends the MD5 digest of the password, not the plain text.
        login.put("pumaPassword", MD5.getMD5("secret1"));
        NetManager.getInstance().requestPost(context, "/main/login/sessions", login, false,
                new CommonResponseCallBack<LoginSessionBean>() {
                    @Override
                    public void onSuccess(Object tag, LoginSessionBean response) {
                        success[0] = response;
                    }

                    @Override
                    public void onFail(Object tag, ApiException e, BaseData<LoginSessionBean> data) {
                        success[0] = "onFail " + data.getReturnMsg();
                    }
                });
        await(success);
        LoginSessionBean bean = (LoginSessionBean) success[0];
        assertEquals("1", bean.loginCode);
        assertEquals("13800000001", bean.userInfo.getMobile());

        final Object[] failed = new Object[1];
        HashMap<String, Object> check = new HashMap<>();
        check.put("uUserId", userId);
        check.put("password", MD5.getMD5("wrong"));
        NetManager.getInstance().requestGet(context, "/main/login/userInfo", check,
                new CommonResponseCallBack<LoginSessionBean>() {
                    @Override
                    public void onSuccess(Object tag, LoginSessionBean response) {
                        failed[0] = response;
                    }

                    @Override
                    public void onFail(Object tag, ApiException e, BaseData<LoginSessionBean> data) {
                        failed[0] = data.getReturnMsg();
                        // Calling super keeps the default failure handling, which raises the toast
                        // checked at the end.
                        super.onFail(tag, e, data);
                    }
                });
        await(failed);
        assertEquals("登录已失效，请重新登录", failed[0]);
        // The toast uses a custom view, so its text is read from tv_toast_show.
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show);
        assertEquals("登录已失效，请重新登录", shown.getText().toString());
    }
}
