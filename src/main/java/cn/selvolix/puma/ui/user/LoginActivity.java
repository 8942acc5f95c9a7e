/*
 * Hosts the login screens in container fl_container_login and is reachable through its router
 * path. The intent extra "loginType" chooses the first screen: "msg" opens SMS-code login, and any
 * other value, or none, opens password login. showTelLogin and showMsgCodeLogin are public so
 * fragments can switch modes; the SMS fragment calls showTelLogin. The static factories build
 * intents that carry the extras these methods read. Leaving with back clears the cached user info.
 */
package cn.selvolix.puma.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.selvolix.commonbiz.support.GroupApp;
import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.customlib.annotation.CrashActivityFilter;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;

@Route(path = GroupApp.LoginActivity)
@CrashActivityFilter(filter = true)
public class LoginActivity extends BaseActivity {

    /**
     * showTelLogin reads this flag and hands it to LoginWithMobileFragment.
     */
    public static Intent newInstance(Context context, boolean openAutoLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("openAutoLogin", openAutoLogin);
        return intent;
    }

    public static Intent toMsgLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", "msg");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_login);
        StatusBarUtil.setColor(mActivity, ViewUtil.getColor(R.color.white));
        String type = getIntent().getStringExtra("loginType");
        // TextUtils.equals accepts null, so a missing extra falls through to password login.
        if (TextUtils.equals(type, "msg")) {
            showMsgCodeLogin("");
        } else {
            showTelLogin();
        }
        initPermission();

    }

    private void initPermission() {
    }

    public void showTelLogin() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A missing extra defaults to true, so an intent built without newInstance still asks for
        // auto-login.
        LoginWithMobileFragment fragment = LoginWithMobileFragment.newInstance(getIntent().getBooleanExtra("openAutoLogin",true));
        // replace swaps out whichever login fragment is showing; commitAllowingStateLoss lets the
        // swap run even after state was saved, though that change can be lost on restore.
        fragmentTransaction.setCustomAnimations(R.anim.splash_activity_in, R.anim.splash_activity_out)
                .replace(R.id.fl_container_login, fragment)
                .commitAllowingStateLoss();
    }

    public void showMsgCodeLogin(String mMobileNumber) {
        // Writes the flag into the activity's own intent, so any later getIntent() reader sees it.
        getIntent().putExtra("isFromQuickLogin", true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LoginWithMsgFragment fragment = LoginWithMsgFragment.newInstance(mMobileNumber);
        fragmentTransaction.setCustomAnimations(R.anim.splash_activity_in, R.anim.splash_activity_out)
                .replace(R.id.fl_container_login, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so leaving the login screen by back also drops cached
        // user info.
        CacheManager.getInstance().clearUserInfo();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
