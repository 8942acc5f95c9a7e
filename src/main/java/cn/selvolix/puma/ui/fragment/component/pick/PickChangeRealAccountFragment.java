/*
 * Lets the user change the account recorded for an rpId and saves the change with a PUT request.
 * It starts from the account in the arguments. Tapping the account item opens PickAccountFragment
 * for a result, and the returned account replaces mAccount and its label. The item's other
 * callback clears mAccount. Save sends rpId and accountId to "/cashier/rp/updateAccount"; on
 * success it returns the server's Subject under "data" and finishes.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.clickProxy.ButtonClickProxy;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAccountView;

import java.util.HashMap;

/**
 * Description:修改实际付款的账户
 */

public class PickChangeRealAccountFragment extends BaseFragment implements CustomOnClickListener, View.OnClickListener {
    /**
     * Supplies the rpId for both the save request and the account picker; saving does nothing
     * while it is null.
     */
    private ParamsBean mParamsBean;
    private ItemAccountView mivAccount;
    /**
     * The current choice. It is null when the arguments had none, after the clear callback, or
     * when the picker returns no account.
     */
    private Account mAccount;
    private ButtonClickProxy btnSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mAccount = mParamsBean.getAccount();
            }
        }
    }

    @Override
    protected void initView(@NonNull View view) {
        super.initView(view);
        setTitle("修改实际付款账户");
        mivAccount = (ItemAccountView) findViewById(R.id.miv_account);
        btnSave = (ButtonClickProxy) findViewById(R.id.bw_btn_save);
        // The fragment implements both listener interfaces and passes itself for each: the
        // two-argument onClick clears the account, and the one-argument onClick opens the picker.
        mivAccount.setListener(this,this);
        // Without a starting account the item keeps whatever text its layout gives it.
        if(mAccount != null){
            mivAccount.setCenterLeftTextString(mAccount.getAccountName());
        }
    }

    @Override
    protected void initEvent(@NonNull View view) {
        super.initEvent(view);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAcount();
            }
        });
    }

    private void changeAcount() {
        //保存修改，请求
        if (mParamsBean != null) {
            // With no account the user gets a toast asking them to choose one, and no request is
            // sent.
            if (mAccount == null) {
                ToastUtil.toast("请选择实际付款账户！");
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("rpId", mParamsBean.getRpId());
            params.put("accountId", mAccount.getAccountId());
            // The body carries only rpId and accountId. The Subject in the response is what the
            // caller gets back.
            NetManager.getInstance().requestPutJson(mActivity, "/cashier/rp/updateAccount", params, true, new CommonResponseCallBack<Subject>() {
                @Override
                public void onSuccess(Object tag, Subject data) {
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable ex) {
                    // Failures are left to the base callback's handling, and the fragment stays
                    // open so the user can try again.
                    super.onExceptionCallBack(tag, ex);
                }
            });
        }
    }

    @Override
    public void onClick(View view, int viewKey) {
        // Only the field is cleared, so the next save asks for an account again; viewKey is not
        // used.
        mAccount = null;
    }

    @Override
    public void onClick(View v) {
        // Passes the current account and rpId to the picker; its reply comes back to
        // onActivityResult under Constants.Request.ACCOUNT.
        IntentUtil.startActivityForResult(this,
                IntentUtil.getTransFragmentIntent(mActivity, PickAccountFragment.class, new ParamsBean(mAccount).setRpId(mParamsBean.getRpId())), Constants.Request.ACCOUNT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.ACCOUNT:
                    // mAccount takes the returned value even when it is null, but the label
                    // changes only for a non-null account.
                    Account account = (Account) data.getSerializableExtra("data");
                    this.mAccount = account;
                    if (account != null) {
                        mivAccount.setCenterLeftTextString(account.getAccountName());
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_change_real_account;
    }
}
