/*
 * Runs the first step of phone-number registration: the user picks a region code, enters a number,
 * types the image captcha to request an SMS or voice code, then enters the received code. Pressing
 * next checks the agreement, asks the presenter whether the number is already registered, and, if
 * it is not, hands the combined mobile string and SMS code to RegSetKeyFragment. A successful code
 * request starts a resend countdown and sets mMsgCodeIsSend, which changes how back is handled.
 * When the next step reports success, this screen's activity also finishes with RESULT_OK.
 */
package cn.selvolix.puma.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.support.listener.FragmentBackHandler;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.RxUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.indexList.search.IndexListItem;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.user.MsgCodeBean;
import cn.selvolix.puma.contract.user.MobileExistedContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.support.helper.MsgImageCodeHelper;
import cn.selvolix.puma.ui.fragment.component.pick.PickCountryCodeFragment;
import cn.selvolix.puma.ui.widget.textView.CsTextView;
import cn.selvolix.puma.ui.widget.textView.ProtocolTextView;
import cn.selvolix.puma.util.BizDataUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RegFragment extends BaseMvpFragment<MobileExistedContract.P> implements View.OnClickListener, FragmentBackHandler, MobileExistedContract.View {


    protected ProtocolTextView mProtocolTextView;
    protected AlphaTextView mTvRegion;
    protected EditTextWithDel mEtPhoneNumber;
    private ProgressBar mProgressBar;
    private EditTextWithDel mSmsCode;
    private TextView mTvVoiceMsgCode;
    private AlphaTextView mTvResend;
    private Button mBtnNext;
    protected CsTextView mCsTextView;
    private PermissionHelper mPermissionHelper;
    /**
     * Subscription of the running resend countdown, kept so it can be released on restart and in
     * detachView.
     */
    private Disposable mDisposable;
    private ParamsBean mParamsBean;
    private EditTextWithDel mEtImageCode;
    private ImageView mIvImageCode;
    private MsgImageCodeHelper mMsgImageCodeHelper;
    /**
     * Set only after a code request succeeds and never reset; once true, back shows a confirmation
     * instead of leaving.
     */
    private boolean mMsgCodeIsSend = false;

    /**
     * The bundle is empty, so an instance built here has no "paramsBean" and skips the prefill in
     * initData.
     */
    public static RegFragment newInstance() {
        Bundle args = new Bundle();
        RegFragment fragment = new RegFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Optional; when present, its mobile is used to prefill the region and number fields.
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_reg;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("");
        mEtImageCode = (EditTextWithDel) findViewById(R.id.et_image_code);
        mIvImageCode = (ImageView) findViewById(R.id.iv_image_code);
        mIvImageCode.setOnClickListener(this);
        mTvRegion = (AlphaTextView) findViewById(R.id.tv_region);
        mTvRegion.setOnClickListener(this);
        mEtPhoneNumber = (EditTextWithDel) findViewById(R.id.et_phone_number);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mSmsCode = (EditTextWithDel) findViewById(R.id.smsCode);
        mTvVoiceMsgCode = (TextView) findViewById(R.id.tv_voice_msg_code);
        mTvResend = (AlphaTextView) findViewById(R.id.tv_resend);
        mTvResend.setOnClickListener(this);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);

        mCsTextView = (CsTextView) findViewById(R.id.cs_text_view);
        mProtocolTextView = (ProtocolTextView) findViewById(R.id.protocol_text_view);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        mPermissionHelper = new PermissionHelper(this);
        mCsTextView.init(mActivity, mPermissionHelper);
        mProtocolTextView.init("阅读并同意");
        //用传入的手机号预填区号和号码
        if (mParamsBean != null) {
            // Prefill happens only when the split yields exactly two parts: index 0 becomes the
            // region code and index 1 the local number; any other result leaves both fields as
            // laid out.
            String[] strings = BizDataUtil.splitMobileText(mParamsBean.getMobile());
            if (strings != null && strings.length == 2) {
                mTvRegion.setText(strings[0]);
                mEtPhoneNumber.setText(strings[1]);
            }
        }
        // Fetches the first captcha image, which is needed before any SMS or voice code can be
        // requested.
        BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
    }


    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        //需要图形验证码发送短信
        mMsgImageCodeHelper = new MsgImageCodeHelper(mActivity) {
            @Override
            public void onGetMsgCodeSuccess(MsgCodeBean response) {
                // Restarts the resend countdown and marks that a code was sent.
                startCountDown();
                mMsgCodeIsSend = true;
            }

            @Override
            public void onRandCodeInValid() {
                super.onRandCodeInValid();
                // A rejected captcha clears the typed value and loads a fresh image, since the old
                // answer no longer matches.
                mEtImageCode.setText("");
                BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
            }
        };

        // One watcher is shared by the SMS-code and phone fields so either edit re-evaluates the
        // next button.
        CustomTextWatcher customTextWatcher = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                mBtnNext.setEnabled(loginBtnIsEnable());
            }
        };
        mSmsCode.setCustomTextWatcher(customTextWatcher);
        mEtPhoneNumber.setCustomTextWatcher(customTextWatcher);
        mMsgImageCodeHelper.setVoiceCodeStringBuilder(mActivity, mTvVoiceMsgCode, new CustomOnClickListener() {
            @Override
            public void onClick(View v, int code) {
                // Same request as tv_resend but with the "voice" channel, using the current
                // captcha text and the combined region plus number.
                mMsgImageCodeHelper.sendMsgCode(mEtImageCode.getText().toString(), "reg", BizDataUtil.getMobileTextString(mTvRegion.getText().toString(), mEtPhoneNumber.getText().toString()), "voice");
            }
        });
    }

    /**
     * True only when both the SMS code and the phone number are non-empty; the captcha field is
     * not considered.
     */
    protected boolean loginBtnIsEnable() {
        return !(TextUtils.isEmpty(mSmsCode.getText()) || TextUtils.isEmpty(mEtPhoneNumber.getText()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // If the agreement is not ticked, the number check runs only from the dialog's
                // confirm callback, and the return keeps it from also running immediately.
                if (!mProtocolTextView.isAgree()) {
                    mProtocolTextView.showConfirmDialog(new CustomOnClickCallBack<String>() {

                        @Override
                        public void callBack(String object) {
                            mPresenter.mobileExisted(BizDataUtil.getMobileTextString(mTvRegion.getText().toString(), mEtPhoneNumber.getText().toString()));
                        }
                    });
                    return;
                }
                mPresenter.mobileExisted(BizDataUtil.getMobileTextString(mTvRegion.getText().toString(), mEtPhoneNumber.getText().toString()));
                break;
            case R.id.iv_image_code:
                BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
                break;
            case R.id.tv_region:
                // The chosen country comes back in onActivityResult under
                // Constants.Request.COUNTRY_CODE.
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, PickCountryCodeFragment.class, new ParamsBean()), Constants.Request.COUNTRY_CODE);
                break;
            case R.id.tv_resend:
                // Requests an SMS code; on success the helper's onGetMsgCodeSuccess starts the
                // countdown.
                mMsgImageCodeHelper.sendMsgCode(mEtImageCode.getText().toString(), "reg", BizDataUtil.getMobileTextString(mTvRegion.getText().toString(), mEtPhoneNumber.getText().toString()), "sms");
                break;
        }
    }


    @Override
    public void onValidCallBack(boolean existed, String imageCode) {
        // An already registered number only gets a toast and the user stays here.
        if (existed) {
            ToastUtil.toast("手机号已注册");
        } else {
            ParamsBean paramsBean = new ParamsBean();
            paramsBean.setMobile(BizDataUtil.getMobileTextString(mTvRegion.getText().toString(), mEtPhoneNumber.getText().toString()));
            // The SMS code is forwarded as typed, to be sent with the registration request in the
            // next step.
            paramsBean.setSmsCode(mSmsCode.getText().toString());
            startActivityForResult(IntentUtil.getFragmentIntent(mActivity, RegSetKeyFragment.class, paramsBean), Constants.Request.REG);
        }
    }

    private void startCountDown() {
        // The previous subscription is passed to RxBus.unRegister before the field is overwritten,
        // so pressing resend again does not leave the old countdown untracked.
        RxBus.unRegister(mDisposable);
        mDisposable = RxUtil.countdown(60).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Each emitted value disables resend and shows the remaining seconds in the label.
                mTvResend.setEnabled(false);
                mTvResend.setText("重发（" + integer + "s）");
                // When the emitted value reaches 50 the voice-code link appears, so voice is
                // offered only after the SMS has had time to arrive.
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
                // On completion resend is enabled again and its label reset.
                mTvResend.setEnabled(true);
                mTvResend.setText("获取验证码");
            }
        });
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Releases the countdown so it stops touching views after they are detached.
        RxBus.unRegister(mDisposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REG) {
                // The registration step succeeded, so this activity also reports RESULT_OK and
                // closes.
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else if (requestCode == Constants.Request.COUNTRY_CODE) {
                // The picker returns an IndexListItem under the "data" extra; its code replaces
                // the region text.
                IndexListItem indexListItem = (IndexListItem) data.getSerializableExtra("data");
                mTvRegion.setText(indexListItem.code);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // After a code has been sent, back shows a confirmation dialog and returns false; before
        // that it returns true.
        if (mMsgCodeIsSend) {
            DialogUtil.showIfBack(mActivity);
            return false;
        } else {
            return true;
        }
    }

}
