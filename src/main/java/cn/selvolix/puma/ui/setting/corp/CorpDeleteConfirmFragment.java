/*
 * Collects a phone number, an image code and an SMS code to confirm one kind of corporation
 * deletion, then hands them to the presenter. onCreate reads the corporation, delete type and tip
 * text from the ParamsBean argument. initView shows the tip and may fill and lock the phone fields
 * from the user's stored mobile. initData loads the first image code, sets up the SMS helper and
 * wires the Next-button watcher. Sending an SMS starts a 60-step countdown on the resend label,
 * and Next builds the request map for mPresenter.delete. A successful delete returns RESULT_OK to
 * the caller and finishes the screen.
 */
package cn.selvolix.puma.ui.setting.corp;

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

import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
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
import cn.selvolix.puma.ui.setting.corp.contract.CorpDeleteContract;
import cn.selvolix.puma.util.BizDataUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Acts as the View side of CorpDeleteContract, whose presenter calls back through onDeleteSuccess.
 */
public class CorpDeleteConfirmFragment extends BaseMvpFragment<CorpDeleteContract.P>
        implements CorpDeleteContract.View, View.OnClickListener {

    private EditTextWithDel mEtImageCode;
    private ImageView mIvImageCode;
    private ProgressBar mProgressBar;
    protected AlphaTextView mTvRegion;
    protected EditTextWithDel mEtPhoneNumber;
    private EditTextWithDel mSmsCode;
    private AlphaTextView mTvResend;
    private Disposable mDisposable;
    private MsgImageCodeHelper mMsgImageCodeHelper;
    private Button mBtnNext;
    private String desc;
    /**
     * Holds the type string set by CorpDeleteFragment ("1", "2" or "3"), which is sent unchanged
     * as deleteType.
     */
    private String mDeleteType;
    private CorpInfo mCorpInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // If either the arguments or the bean are missing, desc, mDeleteType and mCorpInfo all
        // stay null.
        if (arguments != null) {
            ParamsBean bean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (bean != null) {
                mCorpInfo = bean.getCorpInfo();
                mDeleteType = bean.getType();
                desc = bean.getDesc();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("温馨提示");

        ((TextView) findViewById(R.id.tv_corp_del_tip)).setText(desc);
        mEtImageCode = (EditTextWithDel) findViewById(R.id.et_image_code);
        mIvImageCode = (ImageView) findViewById(R.id.iv_image_code);
        mIvImageCode.setOnClickListener(this);

        mTvRegion = (AlphaTextView) findViewById(R.id.tv_region);
        mTvRegion.setOnClickListener(this);
        mEtPhoneNumber = (EditTextWithDel) findViewById(R.id.et_phone_number);
        String mobile = UserInfo.getInstance().getMobile();
        // Only when the stored mobile splits into exactly two parts are the region and number
        // filled in and both fields disabled, so the code goes to the account's own number.
        // Otherwise the user picks a region and types a number.
        if(!TextUtils.isEmpty(mobile)){
            String[] split = BizDataUtil.splitMobileText(mobile);
            if(split != null && split.length == 2){
                mTvRegion.setText(split[0]);
                mEtPhoneNumber.setText(split[1]);
                mTvRegion.setEnabled(false);
                mEtPhoneNumber.setEnabled(false);
            }
        }

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mSmsCode = (EditTextWithDel) findViewById(R.id.smsCode);
        mTvResend = (AlphaTextView) findViewById(R.id.tv_resend);
        mTvResend.setOnClickListener(this);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Loads the first image code right away, so the user has one to type before sending an
        // SMS.
        BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
        mMsgImageCodeHelper = new MsgImageCodeHelper(mActivity) {
            @Override
            public void onGetMsgCodeSuccess(MsgCodeBean response) {
                // The resend label is locked only after the server accepts the request, not when
                // the user taps it.
                startCountDown();
            }

            @Override
            public void onRandCodeInValid() {
                // On a rejected image code, clears the input and fetches a new image so the next
                // attempt uses a fresh code.
                super.onRandCodeInValid();
                mEtImageCode.setText("");
                BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
            }
        };

        CustomTextWatcher textWatcher = new CustomTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // One watcher is shared by both fields and reads both each time, so editing either
                // one re-checks the pair. Next is enabled only when both are non-empty, and the
                // image code is not checked here.
                if(TextUtils.isEmpty(mSmsCode.getText().toString())
                        || TextUtils.isEmpty(mEtPhoneNumber.getText().toString())) {
                    mBtnNext.setEnabled(false);
                }else{
                    mBtnNext.setEnabled(true);
                }
            }
        };

        mSmsCode.setCustomTextWatcher(textWatcher);
        mEtPhoneNumber.setCustomTextWatcher(textWatcher);
    }


    private void startCountDown() {
        // Passes any earlier countdown subscription to RxBus.unRegister before storing the new
        // one, so only the newest countdown is kept in mDisposable.
        RxBus.unRegister(mDisposable);
        mDisposable = RxUtil.countdown(60)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Sets disabled on every tick and shows the remaining count in the label.
                        mTvResend.setEnabled(false);
                        mTvResend.setText("重发（" + integer + "s）");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // On completion the label is re-enabled so another code can be requested.
                        mTvResend.setEnabled(true);
                        mTvResend.setText("获取验证码");
                    }
                });
    }


    @Override
    protected void detachView() {
        super.detachView();
        // Releases the countdown subscription when the view detaches, so its callbacks stop
        // updating the label.
        RxBus.unRegister(mDisposable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_image_code) {
            BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
        }else if(id == R.id.tv_region){
            // Opens the country-code picker; its result comes back in onActivityResult under
            // COUNTRY_CODE.
            startActivityForResult(IntentUtil.getFragmentIntent(mActivity, PickCountryCodeFragment.class, new ParamsBean()),
                    Constants.Request.COUNTRY_CODE);
        }else if(id == R.id.tv_resend){
            // Rebuilds the full mobile from the current region and number text, so a picked region
            // is used even when it was changed after loading.
            mMsgImageCodeHelper.sendMsgCode(mEtImageCode.getText().toString(), "clearValid",
                    BizDataUtil.getMobileTextString(mTvRegion.getText().toString(), mEtPhoneNumber.getText().toString()), "sms");
        }else if(id == R.id.btn_next){
            // Builds the request with the same mobile string used for the SMS, the typed code, the
            // delete type and the corporation id.
            HashMap<String,Object> map = new HashMap<>();
            map.put("mobile", BizDataUtil.getMobileTextString(mTvRegion.getText().toString(), mEtPhoneNumber.getText().toString()));
            map.put("smsCode", mSmsCode.getText().toString());
            map.put("deleteType", mDeleteType);
            map.put("corpId", mCorpInfo.getCorpId());
            mPresenter.delete(map);
        }
    }

    @Override
    public void onDeleteSuccess() {
        // RESULT_OK reaches CorpDeleteFragment's request-code-1 handler, which then closes that
        // screen too.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.COUNTRY_CODE:
                    // The picker returns an IndexListItem under the extra "data", and its code
                    // replaces the region text.
                    IndexListItem indexListBean = (IndexListItem) data.getSerializableExtra("data");
                    mTvRegion.setText(indexListBean.code);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }else{
            // Cancelled or failed results from any request go to the base class unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_delete_confirm;
    }
}
