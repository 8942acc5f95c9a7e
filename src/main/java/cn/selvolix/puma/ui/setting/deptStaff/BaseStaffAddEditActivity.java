/*
 * Shared logic for a staff add/edit form. initView binds the widgets, and each picker row launches
 * a selection screen for a result. onActivityResult stores the picks in lists and rebuilds
 * comma-separated name and id builders. saveData validates the form, shows a progress dialog, and
 * hands off to intoOperate, which builds the request map with getParams and calls the presenter's
 * create, update or canLoginUpdate. The presenter answers through onSuccess, onError or
 * canLoginChange. For an edit, mStaff and lastCanLogin must be set before saving, because
 * intoOperate reads them.
 */
package cn.selvolix.puma.ui.setting.deptStaff;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Role;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.indexList.search.IndexListItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.UserCheckBean;
import cn.selvolix.puma.bean.workflow.UserFlowCheckVO;
import cn.selvolix.puma.ui.activity.base.BaseAttachmentActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickCountryCodeFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiBranchFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickRolesFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment;
import cn.selvolix.puma.ui.setting.deptStaff.contract.StaffAddContract;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * P is bound to StaffAddContract.P, so mPresenter offers the create, update and canLoginUpdate
 * calls used by intoOperate and canLoginChange.
 */
public class BaseStaffAddEditActivity<P extends StaffAddContract.P> extends
        BaseAttachmentActivity<P> implements StaffAddContract.View, View.OnClickListener{

    protected LinearLayout mLlMobile;
    protected SuperMenuItemView mivCanLogin, mivHide, mivOnJob;
    protected ItemRemarkInputView mivRemark;
    /**
     * Operation codes for getParams; intoOperate and canLoginChange both pass DO_SAVE.
     */
    protected int PRE_CHECK = 1;
    protected int DO_SAVE = 2;

    /*
       分公司
      */
    protected SuperMenuItemView mivCompany;
    /**
     * The current branch selection, replaced on each branch pick. The two builders below hold its
     * names and ids joined by commas and are rebuilt by getBranchNames; only the ids are sent, as
     * "branchs".
     */
    protected ArrayList<Branch> mBranches = new ArrayList<>();
    protected BizDataUtil.Builder mBranchNames = new BizDataUtil.Builder(",");
    protected BizDataUtil.Builder mBranchIds = new BizDataUtil.Builder(",");

    /*
       部门
      */
    protected SuperMenuItemView mivDepartment;
    /**
     * The current department selection. getDeptNames rebuilds its name and id builders, and the
     * ids are sent as "deptIds".
     */
    protected ArrayList<Department> mDepartments = new ArrayList<>();
    protected BizDataUtil.Builder mDepartmentNames = new BizDataUtil.Builder(",");
    protected BizDataUtil.Builder mDepartmentIds = new BizDataUtil.Builder(",");

    /*
       联系人
      */
    protected SuperMenuItemView mivContact;

    /*
       手机号
      */
    protected TextView mTvCountryCode;
    protected EditTextWithDel mEtMobile;
    protected TextView mTvMobile;

    /*
       权限组
      */
    protected SuperMenuItemView mivAuthorityGroup;

    /*
       辅助参数
      */
    protected ArrayList<Role> mRoles = new ArrayList<>();
    /**
     * The ids and names of the chosen roles, rebuilt by getRoleNames; the ids are sent as "roles".
     */
    protected BizDataUtil.Builder roleIds = new BizDataUtil.Builder(",");
    protected BizDataUtil.Builder roleNames = new BizDataUtil.Builder(",");

    /**
     * 上级主管
     */
    protected SuperMenuItemView mivSuperiorUser;
    /**
     * The chosen superior, null until one is picked. getParams sends an empty "superiorUserId"
     * while it is null.
     */
    protected Staff mSuperiorUser;



    /**
     * Holds the intent most recently built for a picker in onClick.
     */
    protected  Intent mIntent;
    /**
     * The canLogin value the staff had before editing. intoOperate compares it with the form's
     * value: "1" here and "0" in the form means login is being turned off.
     */
    protected  String lastCanLogin;
    /**
     * Sent to the branch picker as flag 1 when true and 0 when false.
     */
    protected  boolean isMainManger;
    /**
     * The staff being edited. Every non-add save adds its userId, so it must be non-null for
     * edits.
     */
    protected Staff mStaff;
    protected Department mDepartment;

    @Override
    protected void initView() {
        super.initView();
        /*
           联系人
          */
        mivContact = findViewById(R.id.miv_contact);

        /*
           国家代码
          */
        mTvCountryCode = findViewById(R.id.tv_country_code);
        mTvCountryCode.setOnClickListener(this);

        /*
           手机号
          */
        mEtMobile = findViewById(R.id.et_mobile);
        // Caps the mobile input at 32 characters.
        ViewUtil.setInputTextLength(32, mEtMobile);
        // A read-only copy of the number. initEvent attaches a warning toast to it when it is
        // shown.
        mTvMobile = findViewById(R.id.tv_mobile);

        /*
           分公司
          */
        mivCompany = findViewById(R.id.miv_company);
        mivCompany.setOnClickListener(this);

        /*
           部门
          */
        mivDepartment = findViewById(R.id.miv_department);
        mivDepartment.setOnClickListener(this);

        /*
           上一级主管
          */
        mivSuperiorUser = findViewById(R.id.miv_superiorUser);
        mivSuperiorUser.setOnClickListener(this);

        /*
           备注
          */
        mivRemark = findViewById(R.id.miv_remark);
        mivRemark.setBizType("");

        /*
           允许登录、隐藏、在职
          */
        mivCanLogin = findViewById(R.id.miv_open_account);
        mivHide = findViewById(R.id.miv_hide);
        mivOnJob = findViewById(R.id.miv_on_job);
        mLlMobile = findViewById(R.id.ll_mobile);
        /*
           权限
          */
        mivAuthorityGroup = findViewById(R.id.miv_funcs_authority);
        mivAuthorityGroup.setOnClickListener(this);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Visibility is checked only once, here. If mTvMobile becomes visible later, it gets no
        // listener.
        if (mTvMobile.getVisibility() == View.VISIBLE) {
            mTvMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.toastWarning("该用户已经登录过系统，只能其本人登录后自行修改手机。");
                }
            });
        }
        // Checking the on-job switch shows the hide row and forces can-login off and disabled.
        // setCheckedNoEvent changes it without firing can-login listeners. Unchecking re-enables
        // can-login but does not restore its checked state.
        mivOnJob.getRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mivHide.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    mivCanLogin.getRightSwitch().setEnabled(false);
                    mivCanLogin.getRightSwitch().setCheckedNoEvent(false);
                    mivCanLogin.setEnabled(false);
                } else {
                    mivCanLogin.getRightSwitch().setEnabled(true);
                    mivCanLogin.setEnabled(true);
                }
            }
        });

    }

    /**
     * BizDataUtil splits the stored mobile into [country code, number]. A null result leaves all
     * three views unchanged. The number goes to both the editor and the read-only view.
     */
    protected void setMobileText(String mobile) {
        String[] split = BizDataUtil.splitMobileText(mobile);
        if(split == null){
            return;
        }

        mTvCountryCode.setText(split[0]);
        mEtMobile.setText(split[1]);
        mTvMobile.setText(split[1]);
    }

    /**
     * Reverses setMobileText: code "1" and number "5550100" give "(1)5550100".
     */
    protected String  getMobileText(){
        return "(" + mTvCountryCode.getText().toString() + ")" + mEtMobile.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // A fresh ParamsBean per click carries the current selection to the picker being opened.
        ParamsBean paramsBean = new ParamsBean();
        switch (v.getId()) {
            case R.id.miv_company:
                paramsBean.flag = isMainManger?1:0;
                // The result returns to onActivityResult under Constants.Request.BRANCH. The other
                // picker cases below follow the same pattern with their own request codes.
                IntentUtil.startActivityForResult(this, mIntent = IntentUtil.getTransFragmentIntent(
                        mActivity, PickMultiBranchFragment.class, paramsBean.setBranchs(mBranches)),
                        Constants.Request.BRANCH);
                break;

            case R.id.miv_department:
                IntentUtil.startActivityForResult(this, mIntent = IntentUtil.getTransFragmentIntent(
                        mActivity, PickDeptFragment.class, paramsBean.setDepartments(mDepartments)),
                        Constants.Request.DEPT);
                break;

            case R.id.miv_funcs_authority:
                IntentUtil.startActivityForResult(this, mIntent = IntentUtil.getTransFragmentIntent(
                        mActivity, PickRolesFragment.class, paramsBean.setRoles(mRoles)),
                        Constants.Request.ROLE);
                break;

            case R.id.miv_superiorUser:
                ParamsBean staffParams = paramsBean.setStaff(mSuperiorUser);
                // Asks the staff picker with canLogin "1" and isContainBranch "1".
                staffParams.canLogin = "1";
                staffParams.isContainBranch = "1";
                IntentUtil.startActivityForResult(this, mIntent = IntentUtil.getTransFragmentIntent(mActivity,
                        PickStaffFragment.class, staffParams),
                        Constants.Request.STAFF);
                break;

            case R.id.tv_country_code:
                // Unlike the other pickers, this one uses getFragmentIntent and the activity's own
                // startActivityForResult, and is not stored in mIntent.
                startActivityForResult(IntentUtil.getFragmentIntent(
                        mActivity, PickCountryCodeFragment.class, paramsBean),
                        Constants.Request.COUNTRY_CODE);
                break;
                default:break;
        }
    }

    /**
     * Checks run in order: empty mobile, then the required contact, company and authority-group
     * rows, then name length. The first failure shows a warning and returns before any dialog is
     * shown. Once all checks pass, the progress dialog stays up until onSuccess or onError hides
     * it.
     */
    protected void saveData(int operateType) {
        if ( TextUtils.isEmpty(mEtMobile.getText()) ) {
            ToastUtil.toastWarning("手机号不能为空");
            return;
        }

        // itemIsEmpty returns error text for an empty row among those given, or empty text when
        // all are filled.
        String errStr = ViewUtil.itemIsEmpty(mivContact, mivCompany, mivAuthorityGroup);
        if (!TextUtils.isEmpty(errStr)) {
            ToastUtil.toastWarning(errStr);
            return;
        }

        // A 15-character name passes; a 16-character one is rejected.
        if(mivContact.getCenterRightEditString().length() > 15){
            ToastUtil.toastWarning("姓名长度不能大于15");
            return;
        }

        showDialog("提交中...");

        intoOperate(operateType);
    }

    /**
     * Starts from the base class's getParamsMap and adds the form values. The branch, role and
     * department ids come from the builders, so they reflect the last picker results.
     */
    protected HashMap<String, Object> getParams(int operateType) {
        HashMap<String, Object> paramsMap = getParamsMap();
        paramsMap.put("realName", mivContact.getCenterRightEditString());
        paramsMap.put("mobile", getMobileText());
        paramsMap.put("branchs", mBranchIds.create().toString());
        paramsMap.put("roles", roleIds.create().toString());
        paramsMap.put("remark", mivRemark.getCenterRightEditString());
        // status is "2" when the on-job switch is checked, otherwise "1"; canLogin and hide are
        // "1" or "0".
        paramsMap.put("status", mivOnJob.getRightSwitch().isChecked() ? "2" : "1");
        paramsMap.put("canLogin", mivCanLogin.getRightSwitch().isChecked() ? "1" : "0");
        paramsMap.put("deptIds", mDepartmentIds.create().toString());
        paramsMap.put("superiorUserId", mSuperiorUser == null ? "" : mSuperiorUser.getUserId());
        paramsMap.put("hide", (mivHide.getRightSwitch().isChecked() ? "1" : "0"));

        return paramsMap;
    }

    /**
     * Add sends create without a userId. Edits add mStaff's userId. Turning login from allowed to
     * not allowed goes through canLoginUpdate with isCheck "1"; every other edit goes straight to
     * update.
     */
    protected void intoOperate(int operateType) {
        HashMap<String, Object> params = getParams(DO_SAVE);
        if (operateType == Constants.Operate.ADD) {
            mPresenter.create(params);
        } else {
            // For example, lastCanLogin "1" with the switch off takes the canLoginUpdate branch.
            // lastCanLogin "0" or null takes the plain update branch.
            if (TextUtils.equals("1", lastCanLogin) && TextUtils.equals(params.get("canLogin").toString(), "0")) {
                params.put("userId", mStaff.getUserId());
                params.put("isCheck", "1");
                mPresenter.canLoginUpdate(params);
            } else {
                params.put("userId", mStaff.getUserId());
                mPresenter.update(params);
            }
        }
    }

    /**
     * Closes the progress dialog from saveData and returns RESULT_OK to the screen that opened
     * this one.
     */
    @Override
    public void onSuccess() {
        hideDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError() {
        hideDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled here; any other result code, or an unknown request
        // code, is passed to the superclass.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case Constants.Request.DEPT:     //选择部门
                    // Each list picker returns its list under "data". The list is cleared first,
                    // so a null result empties the selection, and the label and id builders are
                    // rebuilt from what remains.
                    ArrayList<Department> leaders = (ArrayList<Department>) data
                            .getSerializableExtra("data");
                    mDepartments.clear();
                    if (leaders != null) {
                        mDepartments.addAll(leaders);
                    }
                    mivDepartment.setCenterRightTextString(getDeptNames(mDepartments));
                    break;

                case Constants.Request.BRANCH:
                    ArrayList<Branch> companys = (ArrayList<Branch>) data
                            .getSerializableExtra("data");
                    mBranches.clear();
                    if (companys != null) {
                        mBranches.addAll(companys);
                    }
                    mivCompany.setCenterRightTextString(getBranchNames(mBranches));
                    break;

                case Constants.Request.STAFF:
                    // A null result clears mSuperiorUser but leaves the label unchanged.
                    mSuperiorUser = (Staff) data.getSerializableExtra("data");
                    if (mSuperiorUser != null) {
                        mivSuperiorUser.setCenterRightTextString(mSuperiorUser.getRealName());
                    }
                    break;

                case Constants.Request.ROLE:     //选择角色
                    ArrayList<Role> roles = (ArrayList<Role>) data
                            .getSerializableExtra("data");
                    // Roles, like branches and departments, are cleared on every result, so a
                    // null list empties both the selection and the label.
                    mRoles.clear();
                    if(roles != null){
                        mRoles.addAll(roles);
                    }else{
                        roleIds.clear();
                    }
                    mivAuthorityGroup.setCenterRightTextString(getRoleNames(mRoles));
                    break;

                case Constants.Request.COUNTRY_CODE:
                    // The picked code is shown in the code view, which getMobileText reads.
                    IndexListItem countryCodeItem = (IndexListItem) data.getSerializableExtra("data");
                    mTvCountryCode.setText(countryCodeItem.code);
                    break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Both builders are cleared first so they hold only the new list. An empty list returns "" and
     * leaves the ids empty. Otherwise names and ids are added in list order, with the comma
     * separator the builders were made with.
     */
    protected CharSequence getBranchNames(ArrayList<Branch> leaders) {
        mBranchNames.clear();
        mBranchIds.clear();

        if (leaders.isEmpty()) {
            return "";
        }

        for (Branch branch : leaders) {
            mBranchNames.addValue(branch.getBranchName());
            mBranchIds.addValue(branch.getBranchId());
        }
        return mBranchNames.create();
    }

    /**
     * Same rebuild as getBranchNames, for department names and ids.
     */
    private CharSequence getDeptNames(ArrayList<Department> leaders) {
        mDepartmentNames.clear();
        mDepartmentIds.clear();

        if (leaders.isEmpty()) {
            return "";
        }

        for (Department dept : leaders) {
            mDepartmentNames.addValue(dept.getDeptName());
            mDepartmentIds.addValue(dept.getDeptId());
        }
        return mDepartmentNames.create();
    }

    /**
     * Same rebuild for roles. roleIds feeds "roles" in getParams, and roleNames becomes the label.
     */
    private CharSequence getRoleNames(ArrayList<Role> leaders) {
        roleIds.clear();
        roleNames.clear();

        if (leaders.isEmpty()) {
            return "";
        }

        for (Role role : leaders) {
            roleNames.addValue(role.getRoleName());
            roleIds.addValue(role.getRoleId());
        }
        return roleNames.create();
    }

    /**
     * Left empty here, along with the two pre-check delete callbacks below.
     */
    @Override
    public void onLoadSuccess(UserCheckBean response) {

    }

    @Override
    public void onPreCheckDeleteSuccess() {

    }

    @Override
    public void onPreCheckDeleteTips(String msg) {

    }

    /**
     * Called with a message from the presenter and shown inside a two-button dialog. Both buttons
     * send a plain update with userId and no isCheck. Confirm keeps canLogin "0"; cancel switches
     * can-login back on first.
     */
    @Override
    public void canLoginChange(UserFlowCheckVO response) {
        DialogUtil.showTwo(this,
                getString(R.string.dialog_tips),
                "该员工已在" + response.getMsg() + "的审批设置中添加，设为未允许登录后，审批流转至该员工审批时将自动通过或转交主管理员",
                getString(R.string.confirm),
                getString(R.string.cancel),
                 (dialog, which) -> {
                    HashMap<String, Object> paramsMap =  getParams(DO_SAVE);
                    paramsMap.put("userId", mStaff.getUserId());
                    mPresenter.update(paramsMap);
                },
                (dialog, which) -> {
                    // Must run before getParams so the rebuilt map carries canLogin "1".
                    mivCanLogin.getRightSwitch().setChecked(true);
                    HashMap<String, Object> paramsMap =  getParams(DO_SAVE);
                    paramsMap.put("userId", mStaff.getUserId());
                    mPresenter.update(paramsMap);
                }
                , false, 3);
    }

}
