/*
 * Password login screen built on BaseLoginFragment, which supplies the region, phone, image-code
 * and login-button views used here. It prefills the region and number from the stored value
 * "sp_user_mobile". The login button is enabled only while phone and password are both non-empty.
 * intoLogin first requires protocol agreement. It then sends the full mobile, an optional image
 * code and the MD5 password to the presenter's loginWithPsw. When the presenter calls
 * onNeedRandCode, the captcha row appears, so the next attempt includes randCode. A region picked
 * for request code 0x03 comes back through onActivityResult.
 */
package cn.selvolix.puma.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.helper.XPopupHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.listener.NClickListener;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.user.LoginContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.support.helper.QuickLoginHelper;
import cn.selvolix.puma.util.BizDataUtil;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.HashMap;

public class LoginWithMobileFragment extends BaseLoginFragment<LoginContract.P> {
    private EditText mEtPassword;
    private boolean mOpenAutoLogin;
    private RelativeLayout mRlImageCode;

    public static LoginWithMobileFragment newInstance(boolean openAutoLogin) {
        Bundle args = new Bundle();
        LoginWithMobileFragment fragment = new LoginWithMobileFragment();
        args.putBoolean("openAutoLogin", openAutoLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // newInstance always supplies this key, so the false default applies only to arguments
            // set some other way.
            mOpenAutoLogin = bundle.getBoolean("openAutoLogin", false);
        }
    }

    @Override
    protected void initView(@Nullable View view) {
        super.initView(view);
        mRlImageCode = (RelativeLayout) findViewById(R.id.rl_image_code);
        mEtPassword = (EditText) findViewById(R.id.et_password);
    }

    @Override
    protected void initData(@Nullable View view) {
        super.initData(view);
        String mobile = SpUtil.getValue("sp_user_mobile");
        if (!TextUtils.isEmpty(mobile)) {
            // The fields are filled only when the split yields exactly two parts, region then
            // number; a null or other result leaves them untouched.
            String[] phone = BizDataUtil.splitMobileText(mobile);
            if (phone != null && phone.length == 2) {
                mTvRegion.setText(phone[0]);
                mEtPhoneNumber.setText(phone[1]);
            }
        }
    }

    @Override
    protected void initEvent(@Nullable View view) {
        super.initEvent(view);
        View iv_logo = findViewById(R.id.iv_logo);
        iv_logo.setOnClickListener(new NClickListener(2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUrlList();
            }
        }));
        // Starts disabled; only the watcher below enables it again, once loginBtnIsEnable holds.
        mBtnLogin.setEnabled(false);
        CustomTextWatcher textWatcher = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (loginBtnIsEnable()) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }
            }
        };
        // One watcher serves both fields, so editing either one re-checks the button state.
        mEtPhoneNumber.addTextChangedListener(textWatcher);
        mEtPassword.addTextChangedListener(textWatcher);
    }

    private void quickLoginInit() {
        if (!mOpenAutoLogin) return;
        QuickLoginHelper quickLoginHelper = new QuickLoginHelper(mActivity);

        if (PermissionHelperV2.hasPermissions(this, "android.permission.READ_PHONE_STATE")) {
            quickLoginHelper.doQuickLogin(new QuickLoginHelper.CallBack() {
                @Override
                public void toLogin() {

                }
            });
        } else if (!QuickLoginHelper.isPermDenied("android.permission.READ_PHONE_STATE")) {
            XPopupHelper.getInstance().showPermissionPopup(mActivity, "1", new SimpleCallback() {
                @Override
                public void onShow(BasePopupView popupView) {
                    quickLoginHelper.initQuickLogin(mPermissionHelper, new QuickLoginHelper.CallBack() {
                        @Override
                        public void toLogin() {
                            popupView.dismiss();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void intoLogin() {
        // Without agreement the confirm dialog's callback re-enters intoLogin, which checks
        // isAgree again; the return stops this attempt.
        if (!mProtocolTextView.isAgree()) {
            mProtocolTextView.showConfirmDialog(new CustomOnClickCallBack<String>() {
                @Override
                public void callBack(String s) {
                    intoLogin();
                }
            });
            return;
        }
        showDialog("登录中...");
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("pumaLoginName", getFullMobileText());
        // randCode is sent only once onNeedRandCode has shown the captcha row and the user has
        // typed something into it.
        if (mRlImageCode.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mEtImageCode.getText().toString())) {
            queryMap.put("randCode", mEtImageCode.getText().toString());
        }
        // The server receives only the MD5 digest of the password under pumaPassword.
        queryMap.put("pumaPassword", MD5.getMD5(mEtPassword.getText().toString()));
        mPresenter.loginWithPsw(queryMap);
    }

    @Override
    public void onNeedRandCode() {
        // Closes the "登录中..." dialog opened by intoLogin before it reveals the captcha and loads a
        // fresh image.
        hideDialog();
        mRlImageCode.setVisibility(View.VISIBLE);
        BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
    }

    private void showUrlList() {
    }

    private int chooseColor(String id) {
        if (TextUtils.equals(BaseUrl.INSTANCE.getBASE_URL(), id)) {
            return R.color.text_red;
        } else {
            return 0;
        }
    }

    @Override
    protected boolean loginBtnIsEnable() {
        // The phone field is checked on its Editable and the password on its string; whitespace
        // counts as content for both.
        return !TextUtils.isEmpty(mEtPhoneNumber.getText()) && !TextUtils.isEmpty(mEtPassword.getText().toString());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login_with_mobile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // For request 0x03 the region label becomes name, "+", code; for example name "A" and code
        // "1" give "A+1". Every other result goes to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x03) {
            mTvRegion.setText(data.getStringExtra("name") + "+" + data.getStringExtra("code"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
