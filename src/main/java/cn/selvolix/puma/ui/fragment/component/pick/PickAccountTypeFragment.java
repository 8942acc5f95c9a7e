/*
 * Lists five account types. Tapping one runs a permission check through OperateAuthUtil and then
 * opens AccountAddActivity with that type's code. When the add ends with RESULT_OK, this screen
 * closes its activity with RESULT_OK and no data.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.account.AccountAddActivity;

public class PickAccountTypeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void initView(final View rootView) {
        super.initView(rootView);
        setTitle("选择账户类型");
        // Only these five rows have this fragment as their click listener, and each has a case in
        // onClick.
        findViewById(R.id.miv_xj).setOnClickListener(this);
        findViewById(R.id.miv_cxk).setOnClickListener(this);
        findViewById(R.id.miv_dsf).setOnClickListener(this);
        findViewById(R.id.miv_pj).setOnClickListener(this);
        findViewById(R.id.miv_qt).setOnClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_account_type;
    }

    @Override
    public void onClick(View v) {
        // A view id outside the five cases would leave the type empty.
        String type = "";
        switch (v.getId()) {
            case R.id.miv_xj:
                type = "1";
                break;
            case R.id.miv_cxk:
                type = "2";
                break;
            case R.id.miv_dsf:
                type = "4";
                break;
            case R.id.miv_pj:
                type = "6";
                break;
            case R.id.miv_qt:
                type = "7";
                break;
        }
        // Returns before launching when noAuth is true, and the chosen type is dropped.
        if(OperateAuthUtil.noAuth(mActivity, 401, 3)){return;}
        // Constants.Request.ACCOUNT is the request code that onActivityResult matches to close
        // this screen.
        startActivityForResult(AccountAddActivity.newIndexIntent(mActivity, type), Constants.Request.ACCOUNT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.ACCOUNT:
                    // No intent is passed, so the caller learns only that an account was added,
                    // not which one.
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
