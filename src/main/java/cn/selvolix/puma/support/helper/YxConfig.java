/*
 * Configures and launches a carrier one-tap login through the GenAuthnHelper SDK and reports the
 * outcome through the CallBack interface. init must run first: it stores the context, obtains the
 * SDK helper and builds the auth page theme. That theme's custom layout shows a service line
 * derived from the network type, wires a loading dialog to the login button, and routes the back
 * key and the other-login link to CallBack.otherLogin. doQuickLogin then stores the callback,
 * starts the SDK flow and maps the returned resultCode to at most one CallBack method. destroy
 * closes the auth activity and drops the helper, so init is needed again before another login.
 */
package cn.selvolix.puma.support.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.support.helper.LoadingDialogHelper;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenBackPressedListener;
import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.orhanobut.logger.Logger;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class YxConfig {

    private static final String TAG = "一键登录";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    private GenAuthnHelper mYxAuthHelper;
    private Context mContext;

    private CallBack mCallBack;
    private LoadingDialogHelper mDialogHelper;

    /**
     * Each call returns a fresh object rather than a shared one, so the helper, callback and
     * dialog set on one instance are not visible through another call to getInstance.
     */
    public static YxConfig getInstance() {
        return new YxConfig();
    }

    /**
     * Both fields are assigned before getAuthPageConfig runs because that method reads mContext
     * and mYxAuthHelper. The SDK gets the application context, while the given context is kept for
     * inflating the layout and resolving colours.
     */
    public YxConfig init(Context context) {
        mContext = context;
        mYxAuthHelper = GenAuthnHelper.getInstance(context.getApplicationContext());
        mYxAuthHelper.setAuthThemeConfig(getAuthPageConfig());
        return this;
    }

    /**
     * Returns null before init and after destroy.
     */
    public GenAuthnHelper getYxAuthHelper() {
        return mYxAuthHelper;
    }

    private GenAuthThemeConfig getAuthPageConfig() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The FrameLayout serves only as the layout-params parent (attach is false), so the
        // inflated view stays detached until it is handed to setAuthContentView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_qucik_login, frameLayout, false);
        TextView tvService = view.findViewById(R.id.tv_service);
        // This result decides whether the service line is shown: a null result, or a JSONException
        // when "networktype" is missing, hides it.
        JSONObject jsonObject = mYxAuthHelper.getNetworkType(mContext.getApplicationContext());

        if (jsonObject != null) {
            try {
                String networktype = jsonObject.getString("networktype");
                String carrier = "";

                // Values "1", "2" and "3" each select a carrier name. Any other value leaves
                // carrier empty, and the line is still made visible; for example "5" yields the
                // sentence with nothing inserted into the placeholder.
                switch (String.valueOf(networktype)) {
                    case "1":
                        carrier = "中国移动";
                        break;

                    case "2":
                        carrier = "中国联通";
                        break;

                    case "3":
                        carrier = "中国电信";
                        break;

                }
                tvService.setText(MessageFormat.format("认证服务由{0}提供", carrier));
                tvService.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
                tvService.setVisibility(View.GONE);
            }
        } else {
            tvService.setVisibility(View.GONE);
        }

        // The login button listener brackets the SDK login click with the loading dialog. The
        // privacy checkbox starts checked only when SpUtil holds a non-empty LOGIN_AGREE_POLICY
        // value. The two privacy links are built from BaseUrl's portal URL.
        GenAuthThemeConfig config = new GenAuthThemeConfig.Builder()
                .setNavTextColor(ViewUtil.getColor(R.color.white))
                .setStatusBar(ViewUtil.getColor(R.color.white), true)//状态栏颜色
                .setStatusBar(Color.WHITE, true)
                .setLogBtnText("一键登录/注册")
                .setAuthContentView(view)
                .setLogBtnClickListener(new GenLoginClickListener() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObject) {
                        showDialog(context, "登录中...");
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                        hideDialog();
                    }
                })
                .setLogBtnImgPath("selector_primary_radius_10")
                .setLogBtnOffsetY(330)
                .setNumFieldOffsetY(240)
                .setNumberColor(ViewUtil.getColor(R.color.black))
                .setNumberSize(28, true)
                .setLogBtn(-1, 48)
                .setLogBtnMargin(25, 25)
                .setPrivacyAlignment("同意$$运营商条款$$、用户协议、隐私政策并授权取得本机号码",
                        "用户协议", BaseUrl.INSTANCE.getBASE_PORTAL_URL() + "licence.html",
                        "隐私政策", BaseUrl.INSTANCE.getBASE_PORTAL_URL() + "privacy.html",
                        "",
                        "",
                        "",
                        "")
                .setPrivacyText(12, ViewUtil.getColor(mContext, R.color.tv_color_main_text)
                        , ViewUtil.getColor(R.color.colorPrimary)
                        , false
                        , false)
                .setClauseColor(ViewUtil.getColor(mContext, R.color.tv_color_main_text)
                        , ViewUtil.getColor(R.color.colorPrimary))
                .setCheckBoxImgPath("icon_check_box_selected_reg", "icon_check_box_un_selected_reg", 14, 14)
                .setPrivacyState(!TextUtils.isEmpty(SpUtil.getValue(SpUtil.Key.LOGIN_AGREE_POLICY)))
                .setCheckTipText("请勾选同意相关政策后再登录")
                .setPrivacyMargin(20, 20)
                .setPrivacyOffsetY_B(30)
                .setGenBackPressedListener(new GenBackPressedListener() {
                    @Override
                    public void onBackPressed() {
                        // Both the back key and the other-login link call otherLogin and then
                        // destroy, but only once doQuickLogin has stored a callback; before that,
                        // both actions do nothing here.
                        if (mCallBack != null) {
                            mCallBack.otherLogin();
                            destroy();
                        }
                    }
                })
                .build();

        // The other-login link is looked up in the view returned by the built config; when that
        // view is null, the link gets no listener.
        View genContentView = config.getContentView();
        if (genContentView != null) {
            genContentView.findViewById(R.id.tv_other_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.otherLogin();
                        destroy();
                    }
                }
            });
        }
        return config;
    }


    /**
     * The SDK's resultCode is compared as a string against these codes; STATUS_SUCCESS marks a
     * response that carries a token.
     */
    public static final String STATUS_CLOSE = "80200";
    public static final String STATUS_OTHER_LOGIN = "80201";
    public static final String STATUS_SUCCESS = "103000";//获取 token 成功

    /**
     * The dialog helper is created lazily from the first context passed in and reused afterwards,
     * so later calls with a different context still use the first helper.
     */
    public void showDialog(Context context, String message) {
        if (mDialogHelper == null) {
            mDialogHelper = new LoadingDialogHelper(context);
        }
        mDialogHelper.showDialog(message);
    }

    /**
     * Does nothing when no dialog helper has been created yet.
     */
    public void hideDialog() {
        if (mDialogHelper != null) {
            mDialogHelper.dismissDialog();
        }
    }

    /**
     * Stores the callback in mCallBack so the back-key and other-login handlers can reach it, then
     * starts the SDK login. init must have run first, since mYxAuthHelper is used without a null
     * check.
     */
    public void doQuickLogin(final CallBack callBack) {
        this.mCallBack = callBack;
        mYxAuthHelper.loginAuth(APP_ID, APP_KEY, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int SDKRequestCode, JSONObject jsonObject) {
                try {
                    // optString is used for the log line so that logging cannot throw. The
                    // getString that follows throws JSONException when resultCode is missing, and
                    // the catch turns that into fail with the exception message.
                    Logger.t(TAG).d("resultCode=" + jsonObject.optString("resultCode"));
                    String resultCode = jsonObject.getString("resultCode");

                    // On success the "token" value is passed to the callback; this branch does not
                    // hide the dialog itself.
                    if (TextUtils.equals(STATUS_SUCCESS, resultCode)) {
                        if (callBack != null) {
                            callBack.success(jsonObject.getString("token"));
                        }
                    } else if (TextUtils.equals("200020", resultCode)) {
                        // For this code, only the dialog is dismissed and no callback method is
                        // called.
                        hideDialog();
                    } else if (TextUtils.equals("200022", resultCode)) {
                        // This branch and the next two follow one pattern: toast, matching network
                        // callback, then hide the dialog. For example, a resultCode of "200023"
                        // produces the timeout toast and a call to networkTimeoutError.
                        ToastUtil.toastLong("一键登录需要开通流量网络支持，请先开通流量或使用其他登录方式。");
                        if (callBack != null) {
                            callBack.networkNotConnected();
                        }
                        hideDialog();
                    } else if (TextUtils.equals("200028", resultCode)) {
                        ToastUtil.toast("网络异常");
                        if (callBack != null) {
                            callBack.networkError();
                        }
                        hideDialog();
                    } else if (TextUtils.equals("200023", resultCode)) {
                        ToastUtil.toastLong("连接超时,请检查网络或稍后再试");
                        if (callBack != null) {
                            callBack.networkTimeoutError();
                        }
                        hideDialog();
                    } else {
                        // Any other code reports authTypeDes through fail and does not hide the
                        // dialog. If that key is missing, getString throws and the catch reports
                        // the exception message instead.
                        if (callBack != null) {
                            callBack.fail(jsonObject.getString("authTypeDes"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.fail(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * success, fail and the three network methods come from the token result, with at most one
     * called per result; otherLogin comes from the back key or the other-login link.
     */
    public interface CallBack {
        void success(String token);

        void fail(String message);

        void otherLogin();

        void networkNotConnected();

        void networkError();

        void networkTimeoutError();
    }

    /**
     * 资源释放
     */
    public void destroy() {
        // The null check lets destroy run more than once, for example from both the back key and
        // the link. quitAuthActivity closes the SDK page before the reference is dropped.
        if (mYxAuthHelper != null) {
            mYxAuthHelper.quitAuthActivity();
            mYxAuthHelper = null;
        }
    }
}
