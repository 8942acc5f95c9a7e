/*
 * Runs the first step of password recovery: region and number, image code, an SMS or voice code,
 * then on to setting a new password. A full mobile in the arguments is split back into region and
 * number to prefill the fields. A MsgImageCodeHelper subclass sends the code and, on success,
 * starts a countdown that locks the resend button and reveals the voice option. The next button
 * opens ForgetPswSetPswFragment, and when that returns OK this screen passes the mobile back to
 * its caller and closes. The countdown lives in mDisposable and is released in detachView.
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
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.RxUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.indexList.search.IndexListItem;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.user.MsgCodeBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.support.helper.MsgImageCodeHelper;
import cn.selvolix.puma.ui.fragment.component.pick.PickCountryCodeFragment;
import cn.selvolix.puma.ui.widget.textView.CsTextView;
import cn.selvolix.puma.util.BizDataUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ForgetPswFragment extends BaseFragment implements View.OnClickListener{


    private Button mBtnNext;
    protected CsTextView mCsTextView;
    private EditTextWithDel mEtImageCode;
    private ImageView mIvImageCode;
    private TextView mTvVoiceMsgCode;
    private EditTextWithDel mSmsCode;
    protected AlphaTextView mTvRegion;
    protected EditTextWithDel mEtPhoneNumber;
    private AlphaTextView mTvResend;
    private Disposable mDisposable;

    private MsgImageCodeHelper mMsgImageCodeHelper;
    private ProgressBar mProgressBar;
    private PermissionHelper mPermissionHelper;
    /**
     * The launcher's ParamsBean, read in onCreate; it stays null when no arguments were passed.
     */
    private ParamsBean mParamsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_forget_psw;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        mActivity.setTitle("");

        mEtImageCode = findViewById(R.id.et_image_code);
        mIvImageCode = findViewById(R.id.iv_image_code);
        mIvImageCode.setOnClickListener(this);
        mTvVoiceMsgCode = findViewById(R.id.tv_voice_msg_code);
        mTvRegion = findViewById(R.id.tv_region);
        mTvRegion.setOnClickListener(this);
        mEtPhoneNumber = findViewById(R.id.et_phone_number);
        // The incoming mobile uses the getMobileTextString format; it fills both fields only when
        // splitMobileText gives exactly two parts, otherwise they stay empty.
        if (mParamsBean != null){
            String mobile = mParamsBean.getMobile();
            String[] mobileSegment = BizDataUtil.splitMobileText(mobile);
            if (mobileSegment != null && mobileSegment.length == 2){
                mTvRegion.setText(mobileSegment[0]);
                mEtPhoneNumber.setText(mobileSegment[1]);
            }
        }
        mProgressBar = findViewById(R.id.progress_bar);
        mSmsCode = findViewById(R.id.smsCode);
        mTvResend = findViewById(R.id.tv_resend);
        mTvResend.setOnClickListener(this);
        mBtnNext = findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mCsTextView = findViewById(R.id.cs_text_view);

    }

    @Override
    protected void initData(View contentView) {
        super.initData(contentView);
        // Must run after initView, since mCsTextView is bound there and takes this helper in its
        // init.
        mPermissionHelper = new PermissionHelper(this);
        mCsTextView.init(mActivity, mPermissionHelper);

        //加载图形验证码
        BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
    }

    @Override
    protected void initEvent(View contentView) {
        super.initEvent(contentView);

        //验证码  ----获取
        mMsgImageCodeHelper = new MsgImageCodeHelper(mActivity) {
            // Called once the code has been sent, and this is the only place the resend countdown
            // starts.
            @Override
            public void onGetMsgCodeSuccess(MsgCodeBean response) {
                //这里开始倒计时
                startCountDown();
            }

            // After the superclass handling, the stale image answer is cleared and a new image
            // loaded, so the next request uses a fresh code.
            @Override
            public void onRandCodeInValid() {
                super.onRandCodeInValid();
                mEtImageCode.setText("");
                //加载图形验证码
                BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
            }
        };




        // One watcher serves both the SMS code field and the phone field, so the next button's
        // state is recomputed after an edit to either.
        CustomTextWatcher watcher =  new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mBtnNext.setEnabled(loginBtnIsEnable());
            }
        };
        mSmsCode.setCustomTextWatcher(watcher);
        mEtPhoneNumber.setCustomTextWatcher(watcher);


        //语音验证码
        mMsgImageCodeHelper.setVoiceCodeStringBuilder(mActivity,mTvVoiceMsgCode, new CustomOnClickListener() {
            @Override
            public void onClick(View v, int type) {
                // Requests the same forgetPwd code as the resend button but on the voice channel,
                // using the current image code and full mobile.
                mMsgImageCodeHelper.sendMsgCode(mEtImageCode.getText().toString(),"forgetPwd", BizDataUtil.getMobileTextString(mTvRegion.getText().toString(),mEtPhoneNumber.getText().toString()),"voice");
            }
        });



    }
    /**
     * True only when both the SMS code and the phone number are non-empty; the image code is not
     * checked here.
     */
    protected boolean loginBtnIsEnable(){
        boolean canSave = !TextUtils.isEmpty(mSmsCode.getText()) &&// 需要判断验证码
                !TextUtils.isEmpty(mEtPhoneNumber.getText()) ;

        if (canSave)
            return true;
        return false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.setMobile(BizDataUtil.getMobileTextString(mTvRegion.getText().toString(),mEtPhoneNumber.getText().toString()));
                paramsBean.setSmsCode(mSmsCode.getText().toString());
                // Carries the full mobile and the SMS code to the set-password screen; the
                // FORGET_PSW request code is matched again in onActivityResult.
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity,ForgetPswSetPswFragment.class,paramsBean),Constants.Request.FORGET_PSW);
                break;
            case R.id.iv_image_code:
                BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
                break;
            // Sends the image code, the forgetPwd scene, the full mobile and the sms channel; a
            // tap alone does not lock the button, only the helper's success callback does.
            case R.id.tv_resend:
                mMsgImageCodeHelper.sendMsgCode(mEtImageCode.getText().toString(),"forgetPwd", BizDataUtil.getMobileTextString(mTvRegion.getText().toString(),mEtPhoneNumber.getText().toString()),"sms");
                break;
            case R.id.tv_region:
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity,PickCountryCodeFragment.class,new ParamsBean()),Constants.Request.COUNTRY_CODE);
                break;
        }
    }


    private void startCountDown() {
        // Any earlier countdown is handed to RxBus.unRegister before mDisposable is overwritten,
        // so a second request does not leave the old subscription unreferenced.
        RxBus.unRegister(mDisposable);
        // Each tick disables resend and shows the tick value as seconds, e.g. "重发（50s）"; at the
        // value 50 the voice-code link appears, and on completion the button is enabled again with
        // the get-code text.
        mDisposable = RxUtil.countdown(60)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer second) throws Exception {
                        mTvResend.setEnabled(false);
                        mTvResend.setText("重发（" + second + "s）");
                        if (second == 50) {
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
                        mTvResend.setEnabled(true);
                        mTvResend.setText("获取验证码");
                    }
                });
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Releases the countdown when the view goes away, so ticks stop updating views that are no
        // longer shown.
        RxBus.unRegister(mDisposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The set-password screen finished OK, so the full mobile goes back under "mobile",
            // where BaseLoginFragment splits it into its region and number fields.
            if (requestCode == Constants.Request.FORGET_PSW) {
                Intent intent = new Intent();
                intent.putExtra("mobile",BizDataUtil.getMobileTextString(mTvRegion.getText().toString(),mEtPhoneNumber.getText().toString()));
                mActivity.setResult(Activity.RESULT_OK,intent);
                mActivity.finish();
            }else if (requestCode == Constants.Request.COUNTRY_CODE){
                // Same country-picker reply as on the login screen: only the item's code is shown.
                IndexListItem item = (IndexListItem)data.getSerializableExtra("data");
                mTvRegion.setText(item.code);
            }else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
