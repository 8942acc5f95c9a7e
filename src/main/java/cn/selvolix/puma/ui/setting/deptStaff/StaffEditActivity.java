/*
 * Edits an existing staff member: the Staff from the launch intent supplies only a user id, the
 * presenter loads the full record, and onLoadSuccess replaces mStaff and fills the inherited form,
 * the branch, department and role selections, and the payee account count. The right button and
 * the menu both save through saveData with the EDIT operation, while the left button is hidden in
 * initView. Payee accounts are edited on a separate screen started for result. Its returned list
 * replaces the local copy and marks this activity's result as OK. Deletes and account edits read
 * mStaff, so they use the loaded record once it has arrived.
 */
package cn.selvolix.puma.ui.setting.deptStaff;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Role;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.viewgroup.InterceptViewGroup;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.UserCheckBean;
import cn.selvolix.puma.ui.setting.customer.account.PayeeAccountListFragment;
import cn.selvolix.puma.ui.setting.deptStaff.contract.StaffAddContract;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 员工编辑
 */

public class StaffEditActivity extends BaseStaffAddEditActivity<StaffAddContract.P> implements StaffAddContract.View, View.OnClickListener {


    /**
     * Stores the Staff under the "data" extra that initView reads back; initView dereferences it
     * with no null check, so callers must pass a non-null staff.
     */
    public static Intent newIndexIntent(Context context, Staff data) {
        Intent intent = new Intent(context, StaffEditActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    private InterceptViewGroup mExtLlMobile;
    private SuperMenuItemView mivAccount;
    /**
     * Payee accounts, shown only as a count in mivAccount; the whole list is replaced on load and
     * whenever the account screen returns a list.
     */
    private ArrayList<PayeeAccountsItem> mPayeeAccountsItems = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        setTitle("编辑员工");

        // The intent's staff is only a seed: its user id drives loadData, and onLoadSuccess later
        // overwrites mStaff with the server's user.
        mStaff = (Staff) getIntent().getSerializableExtra("data");
        mPresenter.loadData(mStaff.getUserId() + "");
        // Captures the login flag as it was passed in, before the loaded record replaces mStaff.
        lastCanLogin = mStaff.getCanLogin();

        mivAccount = (SuperMenuItemView) findViewById(R.id.miv_account);
        mivAccount.setOnClickListener(this);
        mExtLlMobile = (InterceptViewGroup) findViewById(R.id.ext_ll_mobile);
        mivHide = (SuperMenuItemView) findViewById(R.id.miv_hide);
        findViewById(R.id.bw_btn_left).setVisibility(View.GONE);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }


    /**
     * Stays null until onLoadSuccess runs; the account click checks it because payeeId comes from
     * this response.
     */
    private UserCheckBean mUserCheckBean;

    @Override
    public void onLoadSuccess(UserCheckBean response) {
        mUserCheckBean = response;
        mStaff = response.user;
        setMobileText(mStaff.getMobile());
        // A positive UUserId locks the mobile row and shows an explanatory dialog when it is
        // tapped; for example "12" parses to 12 and locks the row, while "-2" parses to -2 and
        // leaves it editable.
        if (FmtUtil.parseDouble(mStaff.getUUserId()) > 0) {
            mExtLlMobile.setViewTreeIsEnable(false);
            mExtLlMobile.setDisableCallBack(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    DialogUtil.show(mActivity, "该手机号已注册账号，需该员工登录BOSS管账手机端，在设置/头像/我的信息，点击修改手机号操作进行修改");
                    return null;
                }
            });
        }
        mivContact.setCenterRightEditString(mStaff.getRealName());
        setBranches(mStaff.getBranchNames(), mStaff.getBranchs());
        mivCompany.setCenterRightTextString(mStaff.getBranchNames());
        mivCompany.setOnClickListener(this);
        setDepts(mStaff.getDeptNames(), mStaff.getDepts());
        // Shows the names collected by setDepts rather than getDeptNames, so the no-department
        // fallback in setDepts still supplies the text.
        mivDepartment.setCenterRightTextString(mDepartmentNames.create());
        mivDepartment.setOnClickListener(this);
        setRoles(mStaff.getRoleNames(), mStaff.getRoles());
        mivAuthorityGroup.setCenterRightTextString(mStaff.getRoleNames());
        mivAuthorityGroup.setOnClickListener(this);
        if (!TextUtils.isEmpty(mStaff.getSuperiorUserId())) {
            mSuperiorUser = new Staff(mStaff.getSuperiorUserName(), mStaff.getSuperiorUserId());
            mivSuperiorUser.setCenterRightTextString(mSuperiorUser.getRealName());
        }
        // Admin level "1" marks the main manager.
        isMainManger = TextUtils.equals(mStaff.getAdminLevel(), "1");
        // Status "2" turns the on-job switch on without firing its listener. The hide switch is
        // then shown and set from hide "1", and can-login is forced off and disabled. For any
        // other status the hide row is gone and can-login is editable, taking its value from
        // canLogin "1".
        boolean onJob = TextUtils.equals("2", mStaff.getStatus());

        mivOnJob.getRightSwitch().setCheckedNoEvent(onJob);
        if (onJob) {
            mivHide.setVisibility(View.VISIBLE);
            mivHide.getRightSwitch().setChecked(TextUtils.equals("1", mStaff.getHide()));
            mivCanLogin.getRightSwitch().setCheckedNoEvent(false);
            mivCanLogin.setEnabled(false);
            mivCanLogin.getRightSwitch().setEnabled(false);
        } else {
            mivHide.setVisibility(View.GONE);
            mivCanLogin.setEnabled(true);
            mivCanLogin.getRightSwitch().setEnabled(true);
            mivCanLogin.getRightSwitch().setChecked(TextUtils.equals("1", mStaff.getCanLogin()));
        }

        // Clearing before adding keeps a repeated load from duplicating entries; a null
        // payeeAccounts shows "0".
        mPayeeAccountsItems.clear();
        if (response.payeeAccounts != null) {
            mPayeeAccountsItems.addAll(response.payeeAccounts);
        }
        mivAccount.setCenterRightTextString(mPayeeAccountsItems.size() + "");
        // A UUserId of "-2" hides the save button, so this record cannot be saved from this
        // screen.
        if (TextUtils.equals(mStaff.getUUserId(), "-2")) {
            findViewById(R.id.bw_btn_right).setVisibility(View.GONE);
        }
        mAttachmentContainer.setEditedItems(mStaff.getAttachmentList());
        mivRemark.setCenterRightEditString(mStaff.getRemark());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_right:
                saveData(Constants.Operate.EDIT);
                break;
            // This confirm sends the raw user id under "userId", unlike the pre-check paths below.
            case R.id.bw_btn_left:
                DialogUtil.showTwo(mActivity, getString(R.string.tips), "确认删除吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userId", mStaff.getUserId());
                        mPresenter.delete(params);
                    }
                });
                break;
            case R.id.miv_account:
                // Ignores taps until the user record has loaded, because the payee id is taken
                // from the response.
                if (mUserCheckBean == null) {
                    return;
                }
                ParamsBean bean = new ParamsBean();
                bean.setPayeeId(mUserCheckBean.payeeId);
                bean.setUserId(mStaff.getUserId());
                // The result comes back under request code ACCOUNT and is handled in
                // onActivityResult.
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PayeeAccountListFragment.class, bean.setTitle("账户列表")), Constants.Request.ACCOUNT);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The menu save action takes the same EDIT path as the right button.
     */
    @Override
    protected void intoMenuSave() {
        saveData(Constants.Operate.EDIT);
    }

    @Override
    protected HashMap<String, Object> getParams(int save) {
        return super.getParams(save);
    }

    /**
     * Called when the presenter's delete pre-check returns a warning; confirming sends the delete
     * with the user id as a string under "place_holder".
     */
    @Override
    public void onPreCheckDeleteTips(String msg) {
        DialogUtil.showTwo(mActivity, "系统提示", msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("place_holder", mStaff.getUserId() + "");
                mPresenter.delete(params);
            }
        });
    }

    @Override
    public void onPreCheckDeleteSuccess() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place_holder", mStaff.getUserId() + "");
        mPresenter.delete(params);
    }

    @Override
    public void onError() {
        hideDialog();
    }

    /**
     * Pairs comma-separated names and ids by index: names "A,B" with ids "1,2" give Branch(A,1)
     * and Branch(B,2). The loop runs over the id count, so names needs at least as many entries or
     * name[i] throws. An empty input leaves the earlier selection in place.
     */
    protected void setBranches(String names, String ids) {
        if (TextUtils.isEmpty(names) || TextUtils.isEmpty(ids)) {
            return;
        }
        mBranchIds.clear();
        String[] id = ids.split(",");
        String[] name = names.split(",");
        mBranches.clear();
        for (int i = 0; i < id.length; i++) {
            mBranches.add(new Branch(name[i], id[i]));
            mBranchIds.addValue(id[i]);
        }
    }

    protected void setDepts(String names, String ids) {
        // An empty value or ids "0" means no department: the names are appended as they are and
        // the department ids and list are left unchanged. mDepartmentNames is never cleared here,
        // so each call appends to it.
        if (TextUtils.isEmpty(names) || TextUtils.isEmpty(ids) || TextUtils.equals("0", ids)) {
            mDepartmentNames.addValue(names);
            return;
        }
        mDepartmentIds.clear();
        String[] id = ids.split(",");
        String[] name = names.split(",");
        mDepartments.clear();
        for (int i = 0; i < id.length; i++) {
            mDepartments.add(new Department(name[i], id[i]));
            mDepartmentIds.addValue(id[i]);
            mDepartmentNames.addValue(name[i]);
        }
    }

    /**
     * Same index pairing as setBranches; for example names "Admin" with ids "5" give one Role and
     * roleIds "5".
     */
    protected void setRoles(String names, String ids) {
        if (TextUtils.isEmpty(names) || TextUtils.isEmpty(ids)) {
            return;
        }
        roleIds.clear();
        String[] id = ids.split(",");
        String[] name = names.split(",");
        mRoles.clear();
        for (int i = 0; i < id.length; i++) {
            mRoles.add(new Role(name[i], id[i]));
            roleIds.addValue(id[i]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case Constants.Request.ACCOUNT:
                    // With no data or no "data" extra, nothing changes and no result is set.
                    if (data == null || !data.hasExtra("data")) {
                    } else {
                        ArrayList<PayeeAccountsItem> items = (ArrayList<PayeeAccountsItem>) data.getSerializableExtra("data");
                        if (items != null) {
                            mPayeeAccountsItems.clear();
                            mPayeeAccountsItems.addAll(items);
                            mivAccount.setCenterRightTextString(mPayeeAccountsItems.size() + "");
                        }
                        // Sets OK even when the list is null, so a caller such as
                        // StaffManagerViewFragment refreshes after this screen closes.
                        mActivity.setResult(RESULT_OK);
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
        return R.layout.activity_staff_edit;
    }
}
