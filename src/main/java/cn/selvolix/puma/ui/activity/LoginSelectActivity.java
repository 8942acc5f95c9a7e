/*
 * Offers two ways to sign in: the main button runs quick login through QuickLoginHelper, and the
 * other-login link opens the message-code login screen and closes this one.
 */
package cn.selvolix.puma.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.QuickLoginHelper;
import cn.selvolix.puma.ui.user.LoginActivity;

public class LoginSelectActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnLogin;
    private PermissionHelperV2 mHelperV2;
    private QuickLoginHelper mQuickLoginHelper;

    public static Intent newInstance(Context context) {
        return new Intent(context, LoginSelectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.account_login_select_acitivity);
        mHelperV2 = new PermissionHelperV2(this, this);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        // The link calls this activity directly, while the login button goes through ClickProxy;
        // both end in onClick.
        findViewById(R.id.tv_other_login).setOnClickListener(this);
        mBtnLogin.setOnClickListener(new ClickProxy(this));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void setDarkStatus() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other_login:
                intoLogin();
                break;
            case R.id.btn_login:
                quickLoginInit();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化一键登录设备
     */
    private void quickLoginInit() {
        // The helper is created on the first tap and reused on later taps. Its toLogin callback is
        // empty, so this screen takes no action when the helper calls it.
        if (mQuickLoginHelper == null) mQuickLoginHelper = new QuickLoginHelper(mActivity);
        mQuickLoginHelper.initQuickLogin(mHelperV2, new QuickLoginHelper.CallBack() {
            @Override
            public void toLogin() {

            }
        });
    }

    /**
     * 进入登录页面
     */
    public void intoLogin(){
        quitAuthActivity();
        hideDialog();
        // finish() removes this screen from the back stack, so Back from the login screen does not
        // return here.
        startActivity(LoginActivity.toMsgLogin(mActivity));
        finish();
    }

    private void quitAuthActivity() {
    }
}
