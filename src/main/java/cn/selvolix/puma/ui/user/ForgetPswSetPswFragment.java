/*
 * Final step of a password reset: takes the mobile number and SMS code gathered earlier from a
 * ParamsBean argument, and lets the user type a new password. The complete button is enabled only
 * while the password field is non-empty. A click sends mobile, SMS code and the MD5 digest of the
 * password to the presenter's doSetPsw. On success the fragment shows a toast, reports RESULT_OK
 * to its activity and finishes it. The lifecycle order matters: onCreate reads arguments, initView
 * binds views, initData creates the permission helper for the bound text view, and initEvent
 * attaches the watcher.
 */
package cn.selvolix.puma.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.user.ForgetPswContract;
import cn.selvolix.puma.ui.widget.textView.CsTextView;

import java.util.HashMap;

/**
 * 忘记密码后，设置密码的Fragment
 */
public class ForgetPswSetPswFragment extends BaseMvpFragment<ForgetPswContract.P> implements View.OnClickListener, ForgetPswContract.View {

    private EditTextWithDel mEtPassword;
    private Button mBtnComplete;
    private PermissionHelper mPermissionHelper;
    private ParamsBean mParamsBean;
    private CsTextView mCsTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            // Stays null when no arguments are set; onClick reads mobile and smsCode from it, so
            // callers must supply a ParamsBean under "paramsBean".
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(@Nullable View view) {
        super.initView(view);
        mActivity.setTitle("");
        mEtPassword = (EditTextWithDel) findViewById(R.id.et_password);
        mEtPassword.setHint("请设置新密码");
        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);
        mCsTextView = (CsTextView) findViewById(R.id.cs_text_view);
    }

    @Override
    protected void initData(@Nullable View view) {
        super.initData(view);
        // Created after initView has bound mCsTextView, which receives this helper on the next
        // line.
        mPermissionHelper = new PermissionHelper(this);
        mCsTextView.init(mActivity,mPermissionHelper);
    }

    @Override
    protected void initEvent(@Nullable View view) {
        super.initEvent(view);
        CustomTextWatcher textWatcher = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even one character, enables completion; no length or
                // strength check happens here.
                if (!TextUtils.isEmpty(mEtPassword.getText().toString())){
                    mBtnComplete.setEnabled(true);
                }else{
                    mBtnComplete.setEnabled(false);
                }
            }
        };
        mEtPassword.setCustomTextWatcher(textWatcher);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_forget_psw_set_psw;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_complete) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", mParamsBean.getMobile());
            params.put("smsCode", mParamsBean.getSmsCode());
            // Only the MD5 digest of the typed password is sent, under pumaPassword, together with
            // the mobile and SMS code from the earlier step.
            params.put("pumaPassword", MD5.getMD5(mEtPassword.getText().toString()));
            mPresenter.doSetPsw(params);
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.toast("重置成功，请重新登录");
        // RESULT_OK tells the activity that started this flow that the reset worked, before finish
        // closes it.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onError() {

    }
}
