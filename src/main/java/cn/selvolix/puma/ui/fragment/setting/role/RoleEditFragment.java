/*
 * Edits an existing role taken from the "paramsBean" argument and puts its name into the name
 * field. The left button asks for confirmation and then sends the role id to the presenter's
 * delete call. The right button validates the name and sends roleName and roleId to the
 * presenter's update call. The presenter answers through onSuccess or onDeleteSuccess, and each
 * one closes the screen with RESULT_OK.
 */
package cn.selvolix.puma.ui.fragment.setting.role;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Role;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.role.RoleEditContract;

import java.util.HashMap;

public class RoleEditFragment extends BaseMvpFragment<RoleEditContract.P> implements RoleEditContract.View, View.OnClickListener {

    /**
     * Must be present: initView, the delete handler and the save path all dereference it.
     */
    private Role mRole;
    private SuperMenuItemView mMivName;

    public RoleEditFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (paramsBean != null) {
                mRole = paramsBean.getRole();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("编辑角色");
        mMivName = findViewById(R.id.miv_name);
        mMivName.setCenterRightEditString(mRole.getRoleName());
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_left:
                // 删除
                DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("place_holder", mRole.getRoleId());
                        mPresenter.delete(params);
                    }
                });
                break;
            case R.id.bw_btn_right:
                intoMenuSave();
                break;
        }
    }

    /**
     * A non-empty message from ViewUtil.itemIsEmpty shows a warning and stops the update.
     */
    @Override
    protected void intoMenuSave() {
        String errorMsg  = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.toastWarning(errorMsg);
            return ;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("roleName", mMivName.getCenterRightEditString());
        params.put("roleId", mRole.getRoleId());
        mPresenter.update(params);
    }

    /**
     * The local role takes the field's current name and is returned whole under "data".
     */
    @Override
    public void onSuccess() {
        mRole.setRoleName(mMivName.getCenterRightEditString());
        Intent intent = new Intent();
        intent.putExtra("data", mRole);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Deletion returns RESULT_OK without a "data" extra, unlike a save.
     */
    @Override
    public void onDeleteSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_role_edit;
    }


    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

}
