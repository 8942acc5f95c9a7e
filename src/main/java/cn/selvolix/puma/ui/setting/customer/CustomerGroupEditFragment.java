/*
 * Edits or deletes one existing customer group passed in through the "paramsBean" argument.
 * onCreate pulls the group item out of the arguments, and initData pre-fills the name row from it.
 * The right button and the toolbar save run intoEdit, while the left button asks for confirmation
 * and then deletes. Update and delete each pass a permission check before any request is built,
 * and onSuccess closes the activity with RESULT_OK.
 */
package cn.selvolix.puma.ui.setting.customer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.CustomerGroupItem;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.customer.contract.CustomerGroupAddEditContract;

import java.util.HashMap;

/**
 * 编辑修改
 */
public class CustomerGroupEditFragment extends BaseMvpFragment<CustomerGroupAddEditContract.P> implements CustomerGroupAddEditContract.View, View.OnClickListener {

    private SuperMenuItemView mMivName;
    /**
     * Group being edited; stays null when no arguments or no ParamsBean were passed, and every
     * later step reads its id or name.
     */
    private CustomerGroupItem mEditData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean baseParams = (ParamsBean) bundle.getSerializable("paramsBean");
            if (baseParams != null) {
                mEditData = baseParams.getCustomerGroupItem();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("编辑分组");
        mMivName = (SuperMenuItemView) findViewById(R.id.miv_name);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
    }

    /**
     * Pre-fills the editable row with the group's current name; requires mEditData to have been
     * set in onCreate.
     */
    @Override
    protected void initData(View view) {
        super.initData(view);
        mMivName.setCenterRightEditString(mEditData.getGroupName());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bw_btn_right) {
            intoEdit();

        } else if (viewId == R.id.bw_btn_left) {
            // The delete permission is checked before the confirmation dialog, so a user without
            // it never sees the dialog.
            if (OperateAuthUtil.noAuth(mActivity, 1009, 4)) {
                return;
            }
            // The delete request is built only inside the confirm callback; the group id travels
            // under the key "place_holder".
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("place_holder", mEditData.getCustomerGroupId());
                            mPresenter.delete(map);
                        }
                    }
            );
        }
    }

    /**
     * Same order as creating: update permission, then the blank-name check, then a request
     * carrying both the new name and the existing customerGroupId so the presenter knows which
     * group to change.
     */
    private void intoEdit() {
        if (OperateAuthUtil.noAuth(mActivity, 1009, 3)) {
            return;
        }
        String error = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.toastWarning(error);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupName", mMivName.getCenterRightEditString());
        map.put("customerGroupId", mEditData.getCustomerGroupId());
        mPresenter.update(map);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            intoEdit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_customer_group_edit;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

    /**
     * Closing with RESULT_OK makes the group list that opened this screen reload.
     */
    @Override
    public void onSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}
