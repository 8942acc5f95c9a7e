/*
 * Runs the second registration step: it takes the mobile and SMS code passed in "paramsBean",
 * collects a nickname and password, and submits them through the registration presenter. On
 * success it logs in with the same mobile and MD5-hashed password through a separately created
 * LoginContract.P, and the login callbacks decide where to go next: the corporation manager, the
 * corporation add screen or MainActivity. Each of those routes hides the loading dialog, sets
 * RESULT_OK and finishes, which in turn makes RegFragment finish. The loading dialog shown on
 * submit stays up across both requests until a success or error callback hides it.
 */
package cn.selvolix.puma.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.support.listener.FragmentBackHandler;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.user.LoginContract;
import cn.selvolix.puma.contract.user.RegContract;
import cn.selvolix.puma.ui.setting.corp.CorpAddForNewUserFragment;
import cn.selvolix.puma.ui.setting.corp.CorpManagerFragment;
import cn.selvolix.puma.ui.widget.textView.CsTextView;

import java.util.HashMap;

public class RegSetKeyFragment extends BaseMvpFragment<RegContract.P> implements View.OnClickListener, RegContract.View, LoginContract.View, FragmentBackHandler {

    private PermissionHelper mPermissionHelper;
    /**
     * Must carry the mobile and SMS code; onClick and onRegSuccess read it without a null check.
     */
    private ParamsBean mParamsBean;
    private EditTextWithDel mEtNickName;
    private EditTextWithDel mEtPassword;
    private Button mBtnComplete;
    private CsTextView mCsTextView;
    private LoginContract.P mLoginPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_reg_set_key;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("");
        mEtNickName = (EditTextWithDel) findViewById(R.id.et_nick_name);
        mEtPassword = (EditTextWithDel) findViewById(R.id.et_password);
        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);
        mCsTextView = (CsTextView) findViewById(R.id.cs_text_view);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        mPermissionHelper = new PermissionHelper(this);
        mCsTextView.init(mActivity, mPermissionHelper);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        CustomTextWatcher customTextWatcher = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Complete is enabled only when both nickname and password are non-empty.
                if (TextUtils.isEmpty(mEtNickName.getText().toString()) || TextUtils.isEmpty(mEtPassword.getText().toString())) {
                    mBtnComplete.setEnabled(false);
                } else {
                    mBtnComplete.setEnabled(true);
                }
            }
        };
        mEtNickName.setCustomTextWatcher(customTextWatcher);
        mEtPassword.setCustomTextWatcher(customTextWatcher);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_complete) {
            showDialog(getString(R.string.loading));
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", mParamsBean.getMobile());
            params.put("smsCode", mParamsBean.getSmsCode());
            // The password is sent as its MD5 hash; onRegSuccess hashes it the same way so the
            // follow-up login matches.
            params.put("regPassword", MD5.getMD5(mEtPassword.getText().toString()));
            params.put("nickname", mEtNickName.getText().toString());
            // The device OAID from ImeiHelper is sent along with the registration fields.
            params.put("oaid",ImeiHelper.getOaid());
            mPresenter.doReg(params);
        }
    }

    @Override
    public void onRegError() {
        hideDialog();
    }

    @Override
    public void onRegSuccess() {
        // The login presenter is created and attached on the first success only and reused on
        // later ones.
        if (mLoginPresenter == null) {
            mLoginPresenter = new LoginContract.P();
            mLoginPresenter.attachView(mActivity, this);
        }
        HashMap<String, Object> params = new HashMap<>();
        // The login name is the same combined region plus number string used for registration.
        params.put("pumaLoginName", mParamsBean.getMobile());
        params.put("pumaPassword", MD5.getMD5(mEtPassword.getText().toString()));
        // The loading dialog is not hidden here; it stays until a login callback hides it.
        mLoginPresenter.loginWithPsw(params);
    }

    @Override
    public void onOpenError() {
        hideDialog();
    }

    @Override
    public void onHideDialog() {
        hideDialog();
    }

    @Override
    public void intoCorpManager() {
        hideDialog();
        startActivity(IntentUtil.getFragmentIntent(mActivity, CorpManagerFragment.class, new ParamsBean()));
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onOpenSuccess() {
        hideDialog();
        startActivity(MainActivity.newInstance(mActivity));
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void corpInit() {
        intoCorpManager();
    }

    @Override
    public void intoCorpAdd() {
        hideDialog();
        startActivity(IntentUtil.getFragmentIntent(mActivity, CorpAddForNewUserFragment.class, new ParamsBean()));
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onLoginError() {
        hideDialog();
    }

    @Override
    public boolean onBackPressed() {
        DialogUtil.showIfCancel(mActivity);
        return false;
    }

    @Override
    public void onNeedRandCode() {

    }

}
