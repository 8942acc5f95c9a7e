/*
 * Form screen for adding a staff member, built on the shared add/edit base. It preselects the
 * default branch, and saving from either the menu or the center button calls saveData with the ADD
 * operation. A checkbox expands an account section, and only while it is checked are the account
 * fields merged into the parameters that getParams returns.
 */
package cn.selvolix.puma.ui.setting.deptStaff;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.deptStaff.contract.StaffAddContract;
import cn.selvolix.puma.ui.widget.AccountInfoView;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.HashMap;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 功能:新增成员
 */

public class StaffAddActivity extends BaseStaffAddEditActivity<StaffAddContract.P> implements StaffAddContract.View, View.OnClickListener {

    private CheckBox checkboxAccount;
    private AccountInfoView mAccountInfoView;
    private ExpandableLayout expandableLayoutAccount;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, StaffAddActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增员工");
        checkboxAccount = (CheckBox) findViewById(R.id.checkbox_account);
        mAccountInfoView = (AccountInfoView) findViewById(R.id.account_info_view);
        expandableLayoutAccount = (ExpandableLayout) findViewById(R.id.expandable_layout_account);
        Branch defaultBranch = BizDataUtil.getDefaultBranch();
        // The branch selection starts with just the default branch, and its name is shown on the
        // company row.
        mBranches.add(defaultBranch);
        mivCompany.setCenterRightTextString(getBranchNames(mBranches));
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        checkboxAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The account section animates open and closed with the checkbox; its fields keep
                // their values while it is collapsed.
                if (isChecked) {
                    expandableLayoutAccount.expand(true);
                } else {
                    expandableLayoutAccount.collapse(true);
                }
            }
        });
    }

    @Override
    protected HashMap<String, Object> getParams(int saveType) {
        HashMap<String, Object> params = super.getParams(saveType);
        // Unchecking only drops the account fields from the request, it does not clear them.
        if (checkboxAccount.isChecked()) {
            // putAll lets an account field overwrite any base parameter that has the same key.
            params.putAll(mAccountInfoView.params());
        }
        return params;
    }

    @Override
    protected void intoMenuSave() {
        saveData(Constants.Operate.ADD);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            // Same save path as the menu action, so both entry points send identical ADD requests.
            saveData(Constants.Operate.ADD);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_staff_add;
    }

}
