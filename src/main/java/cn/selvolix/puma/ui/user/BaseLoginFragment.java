/*
 * Shared base for the login screens: binds the common views, routes taps to other screens and
 * turns presenter outcomes into navigation. It must be attached to a LoginActivity, because
 * onAttach casts the context and later code calls its showMsgCodeLogin, setResult and finish.
 * Subclasses supply loginBtnIsEnable and override intoLogin, which the login button calls. Child
 * screens get a ParamsBean with the full mobile, and onActivityResult writes returned values back
 * into the fields. Each success or corp-routing callback hides the dialog, starts the next screen
 * and finishes the login activity.
 */
package cn.selvolix.puma.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.indexList.search.IndexListItem;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.user.LoginContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.fragment.component.pick.PickCountryCodeFragment;
import cn.selvolix.puma.ui.setting.corp.CorpAddForNewUserFragment;
import cn.selvolix.puma.ui.setting.corp.CorpManagerFragment;
import cn.selvolix.puma.ui.widget.textView.CsTextView;
import cn.selvolix.puma.ui.widget.textView.ProtocolTextView;
import cn.selvolix.puma.util.BizDataUtil;

public abstract class BaseLoginFragment<P extends LoginContract.P> extends BaseMvpFragment<P> implements LoginContract.View, View.OnClickListener {

   /**
    * Typed as LoginActivity so the click and result paths can call that activity's own methods.
    */
   protected  LoginActivity mActivity;
    protected Button mBtnLogin;
    protected EditTextWithDel mEtPhoneNumber;
    protected EditTextWithDel mEtImageCode;
    protected ImageView mIvImageCode;
    protected AlphaTextView mTvReg;
    protected AlphaTextView mTvToMsgLogin;
    protected AlphaTextView mTvForgetPsw;
    protected AlphaTextView mTvRegion;
    protected ProgressBar mProgressBar;
    protected CsTextView mCsTextView;
    protected PermissionHelperV2 mPermissionHelper;
    protected ProtocolTextView mProtocolTextView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a LoginActivity.
        mActivity = (LoginActivity) context;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        mBtnLogin = findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);
        mTvReg = findViewById(R.id.tv_reg);
        mTvReg.setOnClickListener(this);

        mEtPhoneNumber = findViewById(R.id.et_phone_number);
        mTvToMsgLogin = findViewById(R.id.tv_to_msg_login);
        mTvToMsgLogin.setOnClickListener(this);
        mTvForgetPsw = findViewById(R.id.tv_forget_psw);
        mTvForgetPsw.setOnClickListener(this);
        mTvRegion = findViewById(R.id.tv_region);
        mTvRegion.setOnClickListener(this);

        mEtImageCode = findViewById(R.id.et_image_code);
        mIvImageCode = findViewById(R.id.iv_image_code);
        mIvImageCode.setOnClickListener(this);
        mProgressBar = findViewById(R.id.progress_bar);
        mCsTextView = findViewById(R.id.cs_text_view);
        mProtocolTextView = findViewById(R.id.protocol_text_view);
    }

    @Override
    protected void initData(View contentView) {
        super.initData(contentView);

        // Created here, after initView has bound the views, because mCsTextView needs this helper
        // in its init call.
        mPermissionHelper = new PermissionHelperV2(this, this);
        mCsTextView.init(mActivity, mPermissionHelper);
        mProtocolTextView.init("阅读并同意");

    }

    @Override
    protected void initEvent(View contentView) {
        super.initEvent(contentView);
    }

    protected String getFullMobileText(){
        // Combines the region label and the typed number through BizDataUtil; ForgetPswFragment
        // splits the same format back with splitMobileText, so the two must stay in step.
        return BizDataUtil.getMobileTextString(mTvRegion.getText().toString(),mEtPhoneNumber.getText().toString());
    }
    /**
     * Each subclass decides when its login button may be enabled.
     */
    protected abstract boolean loginBtnIsEnable();

    /**
     * Left empty in this base.
     */
    @Override
    public void onNeedRandCode() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                intoLogin();
                break;
            case R.id.iv_image_code:
                BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar);
                break;
            case R.id.tv_forget_psw:
                // The forgot-password and registration screens receive the current full mobile to
                // prefill; each uses its own request code so onActivityResult can tell their
                // replies apart.
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, ForgetPswFragment.class, new ParamsBean().setMobile(getFullMobileText())), Constants.Request.FORGET_PSW);
                break;
            case R.id.tv_reg:
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, RegFragment.class, new ParamsBean().setMobile(getFullMobileText())), Constants.Request.REG);
                break;
            case R.id.tv_region:
               startActivityForResult(IntentUtil.getFragmentIntent(mActivity,PickCountryCodeFragment.class,new ParamsBean()),Constants.Request.COUNTRY_CODE);
                break;
            case R.id.tv_to_msg_login:
                    // Switches the login activity to message-code login, carrying over the number
                    // already entered.
                    mActivity.showMsgCodeLogin(getFullMobileText());
                break;
        }
    }

    /**
     * Does nothing here; the login button calls it, so a subclass must override it for a tap to
     * have any effect.
     */
    protected void intoLogin(){

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled here; cancelled results and unknown request codes go
        // to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REG) {
                // A finished registration ends the login flow, so the login activity reports OK to
                // its own caller and closes.
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else if (requestCode == Constants.Request.COUNTRY_CODE) {
                // The country picker returns an IndexListItem under "data"; only its code is shown
                // in the region field.
                IndexListItem item = (IndexListItem)data.getSerializableExtra("data");
                mTvRegion.setText(item.code);
            }else if (requestCode == Constants.Request.FORGET_PSW){
                // ForgetPswFragment returns the full mobile under "mobile"; it is applied only
                // when splitMobileText yields exactly two segments, region and number, otherwise
                // the fields keep their text.
                if (data.hasExtra("mobile")){
                    String mobile = data.getStringExtra("mobile");
                    String[] mobileSegment = BizDataUtil.splitMobileText(mobile);
                    if (mobileSegment != null && mobileSegment.length == 2){
                        mTvRegion.setText(mobileSegment[0]);
                        mEtPhoneNumber.setText(mobileSegment[1]);
                    }
                }
            }else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginError() {
        hideDialog();
    }

    @Override
    public void onOpenError() {
        // An open error routes to the corp manager instead of the main screen.
        intoCorpManager();
    }

    @Override
    public void onHideDialog() {
        hideDialog();
    }

    @Override
    public void intoCorpManager() {
        hideDialog();
        // The corp manager is started and the login activity finished, so Back does not return to
        // login.
        Intent intent = IntentUtil.getFragmentIntent(mActivity, CorpManagerFragment.class, new ParamsBean());
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void onOpenSuccess() {
        hideDialog();
        // On a successful open, MainActivity replaces the login activity.
        Intent intent = MainActivity.newInstance(mActivity);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void corpInit() {
        // Corp initialisation takes the same route as an open error.
        intoCorpManager();
    }

    @Override
    public void intoCorpAdd() {
        hideDialog();
        Intent intent = IntentUtil.getFragmentIntent(mActivity, CorpAddForNewUserFragment.class, new ParamsBean());
        mActivity.startActivity(intent);
        mActivity.finish();
    }
}
