/*
 * SMS-code login screen built on BaseLoginFragment. It splits the mobile passed in arguments into
 * region and number and loads an image captcha at once, since sending a code needs the captcha
 * text. MsgImageCodeHelper sends an SMS code (resend link) or a voice code (voice link). A
 * successful send starts the resend countdown; an invalid captcha clears the input and loads a new
 * image. intoLogin requires protocol agreement, then sends mobile, SMS code and OAID to the
 * presenter's loginWithMsgCode. detachView disposes the countdown.
 */
package cn.selvolix.puma.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.RxUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.user.MsgCodeBean;
import cn.selvolix.puma.contract.user.LoginContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.support.helper.MsgImageCodeHelper;
import cn.selvolix.puma.util.BizDataUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class LoginWithMsgFragment extends BaseLoginFragment<LoginContract.P> {

    private EditTextWithDel mSmsCode;
    private TextView mTvVoiceMsgCode;
    private AlphaTextView mTvResend;
    private MsgImageCodeHelper mMsgImageCodeHelper;
    private Disposable mDisposable;
    private String mobile;

    public static LoginWithMsgFragment newInstance(String mobile) {
        Bundle args = new Bundle();
        LoginWithMsgFragment fragment = new LoginWithMsgFragment();
        args.putString("mobile", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // LoginActivity passes an empty string when it opens this screen directly, so the
            // fields then start unfilled.
            mobile = bundle.getString("mobile");
        }
    }

    @Override
    protected void initView(@Nullable View view) {
        super.initView(view);
        mSmsCode = (EditTextWithDel) findViewById(R.id.smsCode);
        mTvVoiceMsgCode = (TextView) findViewById(R.id.tv_voice_msg_code);
        mTvResend = (AlphaTextView) findViewById(R.id.tv_resend);
        mTvResend.setOnClickListener(this);
    }

    @Override
    protected void initData(@Nullable View view) {
        super.initData(view);
        // Region and number are set only when the split yields exactly two parts.
        String[] phone = BizDataUtil.splitMobileText(mobile);
        if (phone != null && phone.length == 2) {
            mTvRegion.setText(phone[0]);
            mEtPhoneNumber.setText(phone[1]);
        }
        BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
        // Successful sends start the countdown; an invalid captcha runs the base handling, then
        // clears the typed code and fetches a new image.
        mMsgImageCodeHelper = new MsgImageCodeHelper(mActivity) {
            @Override
            public void onGetMsgCodeSuccess(MsgCodeBean response) {
                startCountDown();
            }

            @Override
            public void onRandCodeInValid() {
                super.onRandCodeInValid();
                mEtImageCode.setText("");
                BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
            }
        };
    }

    @Override
    protected void initEvent(@Nullable View view) {
        super.initEvent(view);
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
        // Shared by both fields, so login is enabled only while SMS code and phone are both
        // non-empty.
        mSmsCode.setCustomTextWatcher(textWatcher);
        mEtPhoneNumber.setCustomTextWatcher(textWatcher);
        mMsgImageCodeHelper.setVoiceCodeStringBuilder(mActivity, mTvVoiceMsgCode, new CustomOnClickListener() {
            @Override
            public void onClick(View view, int what) {
                // Voice sends build the mobile from region and number text with
                // getMobileTextString, while SMS resend uses getFullMobileText; both pass the
                // current captcha text.
                mMsgImageCodeHelper.sendMsgCode(mEtImageCode.getText().toString(), "login", BizDataUtil.getMobileTextString(mTvRegion.getText().toString(), mEtPhoneNumber.getText().toString())
                        , "voice");
            }
        });
    }

    @Override
    protected boolean loginBtnIsEnable() {
        return !TextUtils.isEmpty(mSmsCode.getText()) && !TextUtils.isEmpty(mEtPhoneNumber.getText());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login_with_msg;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Resend asks for an SMS code, the switch link returns the host to password login, and
        // every other view goes to the base handler.
        if (i == R.id.tv_resend) {
            mMsgImageCodeHelper.sendMsgCode(mEtImageCode.getText().toString(), "login", getFullMobileText(), "sms");
        } else if (i == R.id.tv_to_msg_login) {
            mActivity.showTelLogin();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void intoLogin() {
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
        queryMap.put("mobile", getFullMobileText());
        queryMap.put("smsCode", mSmsCode.getText().toString());
        // The device OAID from ImeiHelper travels along with mobile and SMS code.
        queryMap.put("oaid",ImeiHelper.getOaid());
        mPresenter.loginWithMsgCode(queryMap);
    }

    private void startCountDown() {
        // Releases any running countdown first, so repeated sends do not leave two timers writing
        // the resend label.
        RxBus.unRegister(mDisposable);
        // Each value disables resend and appears in the label; for example 50 gives "重发（50s）", and
        // reaching 50 also reveals the voice-code option, which then stays visible.
        mDisposable = RxUtil.countdown(60).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                mTvResend.setEnabled(false);
                mTvResend.setText(String.format("重发（%ds）", integer));
                if (integer == 50) {
                    mTvVoiceMsgCode.setVisibility(View.VISIBLE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // On completion resend becomes clickable again with its original prompt.
                mTvResend.setEnabled(true);
                mTvResend.setText("获取验证码");
            }
        });
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Disposes the countdown so its callbacks stop touching views after detach.
        RxBus.unRegister(mDisposable);
    }
}
