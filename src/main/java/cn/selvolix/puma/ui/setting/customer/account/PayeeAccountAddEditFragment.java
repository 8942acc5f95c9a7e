/*
 * Adds a new payee account, or edits and deletes an existing one, depending on whether a
 * PayeeAccountsItem came in the arguments. The AccountInfoView holds the form, and getParams
 * validates it and copies its fields. intoMenuAdd or intoEdit then adds the owner, which is the
 * payee id or, when that is empty, the user id, with an "isUserId" flag saying which. onSuccess
 * closes the activity with RESULT_OK so the account list reloads.
 */
package cn.selvolix.puma.ui.setting.customer.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.customer.contract.PayeeAccountAddEditContract;
import cn.selvolix.puma.ui.widget.AccountInfoView;

import java.util.HashMap;

/**
 * 账户 新增/修改
 */

public class PayeeAccountAddEditFragment extends BaseMvpFragment<PayeeAccountAddEditContract.P> implements PayeeAccountAddEditContract.View, View.OnClickListener {

    private AccountInfoView mAccountInfoView;
    private ParamsBean mParamsBean;
    private ButtonWidget mBwSave;
    private ButtonWidget mBwEdit;
    /**
     * Non-null only in edit mode; initData, intoEdit and intoDelete all depend on it.
     */
    private PayeeAccountsItem mPayeeAccountsItem;
    private String payeeId;
    private String mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                payeeId = mParamsBean.getPayeeId();
                mUserId = mParamsBean.getUserId();
                mPayeeAccountsItem = mParamsBean.getPayeeAccountsItem();
            }
        }
    }

    /**
     * Requires mParamsBean from onCreate, since the title is read from it.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(mParamsBean.getTitle());
        mAccountInfoView = (AccountInfoView) findViewById(R.id.account_info_view);
        TextUtils.isEmpty(mParamsBean.getUserId());
        mBwSave = (ButtonWidget) findViewById(R.id.bw_save);
        mBwEdit = (ButtonWidget) findViewById(R.id.bw_edit);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Edit mode fills the form from the existing account and hides the save button; add mode
        // hides the edit button instead, so only the matching action is offered.
        if (mPayeeAccountsItem != null) {
            mAccountInfoView.setAccountInfo(mPayeeAccountsItem);
            mBwSave.setVisibility(View.GONE);
        } else {
            mBwEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bw_btn_center:
                intoMenuAdd();
                break;
            case R.id.bw_btn_left:
                intoDelete();
                break;
            case R.id.bw_btn_right:
                intoEdit();
                break;
            default:
                break;
        }
    }

    /**
     * Example: with payeeId "p1" the request carries payeeId "p1" and isUserId "0"; with an empty
     * payeeId and mUserId "u1" it carries payeeId "u1" and isUserId "1". The account id is added
     * so the update targets the existing account.
     */
    private void intoEdit() {
        HashMap<String, Object> params = getParams();
        if (params == null) {
            return;
        }
        params.put("payeeAccountId", mPayeeAccountsItem.getPayeeAccountId());
        if (!TextUtils.isEmpty(payeeId)) {
            params.put("payeeId", payeeId);
            params.put("isUserId", "0");
        } else {
            params.put("isUserId", "1");
            params.put("payeeId", mUserId);
        }
        mPresenter.update(params);
    }

    private void intoDelete() {
        // Nothing is deleted until the user confirms; the account id is sent under the key
        // "place_holder".
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("place_holder", mPayeeAccountsItem.getPayeeAccountId());
                        mPresenter.delete(map);
                    }
                }
        );
    }

    @Override
    protected void intoMenuAdd() {
        HashMap<String, Object> params = getParams();
        if (params == null) {
            return;
        }
        // Same owner rule as intoEdit, but no account id is sent, since the account does not exist
        // yet.
        if (!TextUtils.isEmpty(payeeId)) {
            params.put("payeeId", payeeId);
            params.put("isUserId", "0");
        } else {
            params.put("isUserId", "1");
            params.put("payeeId", mUserId);
        }
        mPresenter.create(params);
    }

    /**
     * Returns null when itemIsIntercept stops on the form, and callers then send nothing.
     * Otherwise the view's fields are copied into a new HashMap, so the owner keys the callers add
     * land in the copy rather than in the map params() returned.
     */
    protected HashMap<String, Object> getParams() {
        if (ViewUtil.itemIsIntercept(mAccountInfoView)) {
            return null;
        }
        return new HashMap<>(mAccountInfoView.params());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_payee_account_add;
    }
}
