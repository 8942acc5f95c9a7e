/*
 * Shows a fingerprint lock screen with the user's portrait and starts biometric authentication as
 * soon as it opens, if the device supports it. A successful match finishes the activity, which
 * uncovers whatever screen lies beneath it. Tapping the fingerprint icon or the verify text starts
 * another attempt. Choosing the other-login option clears the stored fingerprint setting and logs
 * out without a confirmation step. One BiometricPromptManager is shared by onCreate, onClick and
 * onDestroy, and onDestroy cancels any authentication still running.
 */
package cn.selvolix.puma.ui.activity.setting.applock;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.selvolix.commonbiz.annotation.InterceptClass;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.support.manager.UserManager;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.support.lock.SPManager;
import cn.selvolix.customlib.support.lock.fingerprint.BiometricPromptManager;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.CircleImageView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.UserUtil;
import com.alibaba.android.arouter.facade.annotation.Route;

@InterceptClass(intercept = true)
@Route(path = "/app/FingerprintPswMainActivity")
public class FingerprintPswMainActivity extends AppCompatActivity implements View.OnClickListener {

    private PermissionHelperV2 mHelperV2;
    private BiometricPromptManager mManager;
    private CircleImageView mIvUserPortrait;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finger_activity_fingerprint_psw_main);
        // This permission helper is only used later, when the other-login option passes it to the
        // logout call.
        mHelperV2 = new PermissionHelperV2(this, this);
        mManager = BiometricPromptManager.from(this);
        mIvUserPortrait = (CircleImageView) findViewById(R.id.iv_user_portrait);
        findViewById(R.id.iv_finger_icon).setOnClickListener(this);
        findViewById(R.id.tv_verify).setOnClickListener(this);
        findViewById(R.id.tv_other_login).setOnClickListener(this);
        ImageUtils.loadUserFigure(this, UserInfo.getInstance().getFigureUrl(), mIvUserPortrait);
        // When biometrics are unavailable, only a toast appears, and the user is left with the
        // other-login option or back.
        if (mManager.isBiometricPromptEnable()) {
            mManager.authenticate(authenticate);
        } else {
            ToastUtil.toast("不支持");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finger_icon:
            case R.id.tv_verify:
                // Retrying repeats the same check as onCreate, so a tap does nothing on devices
                // without biometric support.
                if (mManager.isBiometricPromptEnable()) {
                    mManager.authenticate(authenticate);
                }
                break;
            case R.id.tv_other_login:
                // The stored fingerprint data is cleared before logging out.
                SPManager.getInstance().clearFingerPsw();
                UserUtil.logOutNoConfirm(mHelperV2, this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this screen; the app is then closed as well, rather
        // than returning to the previous screen.
        UserManager.getInstance().finishApp();
    }

    /**
     * Only onSucceeded does anything. Failures, errors, cancellation and the use-password request
     * are ignored, so the lock screen stays up until another attempt succeeds.
     */
    BiometricPromptManager.OnBiometricIdentifyCallback authenticate = new BiometricPromptManager.OnBiometricIdentifyCallback() {
        @Override
        public void onUsePassword() {
        }

        @Override
        public void onSucceeded() {
            finish();
        }

        @Override
        public void onFailed(int failedCount, CharSequence tip) {
        }

        @Override
        public void onError(int code, String reason) {
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate ended before the manager was assigned.
        if (mManager != null) {
            mManager.cancelAuthenticate();
            mManager.cancel();
        }
    }
}
