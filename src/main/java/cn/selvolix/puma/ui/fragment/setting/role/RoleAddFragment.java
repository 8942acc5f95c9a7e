/*
 * Creates a role from a single name field and then moves straight on to setting its functions. A
 * tap on the center button validates the name and sends it as "roleName" to the presenter's create
 * call. The presenter reports back through onSuccess, which opens RoleFuncsSetActivity for the new
 * role under the REFRESH request. When that screen returns OK, this screen closes with OK as well.
 */
package cn.selvolix.puma.ui.fragment.setting.role;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.Role;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.role.RoleAddContract;
import cn.selvolix.puma.ui.activity.setting.role.RoleFuncsSetActivity;

import java.util.HashMap;

public class RoleAddFragment extends BaseMvpFragment<RoleAddContract.P> implements RoleAddContract.View, View.OnClickListener {

    private SuperMenuItemView mMivName;

    public RoleAddFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("新增角色");
        mMivName = findViewById(R.id.miv_name);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center:
                intoMenuAdd();
                break;
            default:
        }
    }

    /**
     * Stops with a warning toast when ViewUtil.itemIsEmpty returns a message; otherwise the only
     * parameter sent is roleName.
     */
    @Override
    protected void intoMenuAdd() {
        String errorMsg  = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.toastWarning(errorMsg);
            return ;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("roleName", mMivName.getCenterRightEditString());
        mPresenter.create(params);
    }


    @Override
    public void onSuccess(Role role) {
        // The returned role gets the name typed here. A null role is passed on to
        // RoleFuncsSetActivity.newInstance as null.
        if (role != null) {
            role.setRoleName(mMivName.getCenterRightEditString());
        }

        // RESULT_OK is set before the function screen opens, so the caller still sees OK even if
        // that screen is left without returning OK.
        mActivity.setResult(Activity.RESULT_OK);
        Intent intent = RoleFuncsSetActivity.newInstance(mActivity, role);
        startActivityForResult(intent, Constants.Request.REFRESH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REFRESH closes this screen; every other combination goes to the
        // base class and the screen stays open.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {

                    case Constants.Request.REFRESH:
                        // 设置功能成功
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                        break;

                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_role_add;
    }


}
