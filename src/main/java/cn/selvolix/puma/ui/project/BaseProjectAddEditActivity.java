/*
 * Drives the shared create/edit form for a project. It binds the number, name, customer, owner,
 * time limit, participants, group, type, affiliation and remark items, then turns them into a
 * request map in getParams and a workflow map in getWorkflowMap. Picker screens are opened from
 * onClick, and their results come back through onActivityResult, which updates the selection
 * fields that getParams later reads. The project type string ("1" or "2") controls the affiliation
 * section: showAffiliationLayout expands or collapses it, and isFenBaoProject makes getParams and
 * getWorkflowMap include the affiliation payee and cost. Edits to the customer or to the
 * affiliation cost re-request workflow data, the cost through a one-second debounce.
 */
package cn.selvolix.puma.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.bean.common.config.IndexItemConfig;
import cn.selvolix.puma.bean.common.config.RequiredConfigs;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.activity.base.BasePumaActivity;
import cn.selvolix.puma.ui.activity.component.pick.PickPayeesActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiStaffFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectGroupFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerTextView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTimeLimitView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.cachapa.expandablelayout.ExpandableLayout;

public class BaseProjectAddEditActivity<P extends BasePresenter> extends BasePumaActivity<P> {
    protected SuperMenuItemView mivProject, mivParticipants, mivProjectGroup, mivProjectType;
    protected ItemTimeLimitView mTimeLimitView;
    protected ItemRemarkInputView mivRemark;
    protected ItemNoView mivNo;
    protected ItemCustomerInputView mivCustomer;
    protected ItemCustomerTextView mivAffiliationPayee;
    protected ItemAmountInputView mivAffiliationCost;
    protected ExpandableLayout elAffiliation;


    /**
     * Affiliation payee chosen in the payee picker or preset by a subclass. It is sent only for
     * type "2" projects and only when it is non-null.
     */
    protected Payee mAffiliationPayee;

    /**
     * True once the first participants option is chosen. While it is set, getParams sends "|0|"
     * and ignores mParticipants and mRelatedUserIds. Picking specific staff resets it to false.
     */
    protected boolean mRelatedUserIsAll;
    protected ProjectGroupItem mProjectGroupItem;
    /**
     * Current participant selection. It is passed to the staff picker so the picker opens
     * pre-selected, and it is refilled from picker results or from setRelatedUsers.
     */
    protected ArrayList<Staff> mParticipants = new ArrayList<>();
    /**
     * The names builder joins with "," for the participants label, and the ids builder joins with
     * "|" for the relatedUsers param. getRelatedUsersName rebuilds both.
     */
    protected BizDataUtil.Builder mRelatedUserNames = new BizDataUtil.Builder(",");
    protected BizDataUtil.Builder mRelatedUserIds = new BizDataUtil.Builder("|");
    protected String[] arrStaff = {"全部员工", "指定员工"};

    /**
     * Labels for the project type dialog, in the order onClick maps them to type codes.
     */
    protected String[] projectTypeArr = {ViewUtil.getString(R.string.project_type_zy),
            ViewUtil.getString(R.string.project_type_fb)};
    /**
     * Project type code, "1" or "2". The value "2" makes isFenBaoProject true. It is set from the
     * dialog, or by subclasses before initEvent.
     */
    protected String mProjectType;


    private ActivityResultLauncher<Intent> mCustomerLauncher;

    /**
     * Hands every touch event to the customer item before normal dispatch. mivCustomer is not
     * null-checked here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mivCustomer.setDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate. initView reads it for the customer item params and the remark
        // item, and ProjectAlterActivity passes it to the number item.
        mBizType = "209";
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // The launcher is handed to mivCustomer.init in initView, so it has to exist by then.
        // Every result it receives goes straight to the customer item.
        mCustomerLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mivCustomer.onActivityResult(result);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mivNo = findViewById(R.id.miv_no);
        mivNo.setBizType("project");
        mivNo.setTopLeftTextString("项目编号");
        mivCustomer = findViewById(R.id.miv_customer);
        // The customer starts out optional; initData can make it required from the index config.
        mivCustomer.setTvItemIsMust(false);
        mivCustomer.init(new ParamsBean().setBizType(mBizType), mCustomerLauncher);
        mivUser.setTopLeftTextString("负责人");
        mivProject = findViewById(R.id.miv_project);
        mTimeLimitView = findViewById(R.id.item_time_limit);
        mTimeLimitView.mivStartTime.setTopLeftTextString("项目期限");
        mTimeLimitView.setTvItemIsMust(true);
        mivParticipants = findViewById(R.id.miv_participants);
        // Clicks on participants, type, group and affiliation payee all land in onClick below.
        mivParticipants.setOnClickListener(this);
        mivProjectType = findViewById(R.id.miv_project_type);
        mivProjectType.setOnClickListener(this);
        mivProjectGroup = findViewById(R.id.miv_group);
        mivProjectGroup.setOnClickListener(this);
        mivRemark = findViewById(R.id.miv_remark);
        if (mivRemark != null) {
            mivRemark.setBizType(mBizType);
        }
        elAffiliation = findViewById(R.id.el_affiliation);
        mivAffiliationPayee = findViewById(R.id.miv_affiliation_payee);
        mivAffiliationPayee.setOnClickListener(this);
        mivAffiliationCost = findViewById(R.id.miv_affiliation_cost);
    }

    @Override
    protected void initData() {
        super.initData();
        // Any config level may be null. If one is missing, the customer keeps the optional state
        // set in initView.
        IndexConfigsBean indexConfigsBean = BizConfigHelper.getInstance().getIndexConfigsBean();
        if (indexConfigsBean != null) {
            RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
            if (requiredConfigs != null) {
                IndexItemConfig project_customer = requiredConfigs.getProject_customer();
                if (project_customer != null) {
                    mivCustomer.setTvItemIsMust(project_customer.isRequired());
                }
            }
        }
    }

    /**
     * Builds the create/update request from the base map plus this form's items. It returns null
     * to abort when the base map is null, when itemIsIntercept stops on any listed item, or when a
     * type "2" project has an empty affiliation cost; in that last case the message from
     * itemIsEmpty is toasted. status is handed to the approval container before validation;
     * ProjectAddActivity passes true for its left button and false for save.
     */
    protected HashMap<String, Object> getParams(boolean status) {
        HashMap<String, Object> params = super.getParamsMap();
        if (params == null) {
            return null;
        }
        if (ViewUtil.itemIsIntercept(mivNo, mivProject, mivCustomer, mivUser, mAttachmentContainer,
                mApprovalRecipientContainer.setStatus(status))) {
            return null;
        }
        params.put("projectType", mProjectType);
        // payeeId is added only when the customer text is non-empty and a Payee is held. Clearing
        // the text therefore omits the id even if a value remains.
        if (mivCustomer != null && !TextUtils.isEmpty(mivCustomer.getEtCenterLeft().getText())) {
            Payee payee = mivCustomer.getValue();
            if (payee != null) {
                params.put("payeeId", payee.getPayeeId());
            }
        }
        if (isFenBaoProject()) {
            if (mAffiliationPayee != null) {
                // Sent as a string. A null payee just leaves the key out; it does not block the
                // request.
                params.put("affiliationPayeeId", mAffiliationPayee.getPayeeId() + "");
            }
            String affiliationCostMsg = ViewUtil.itemIsEmpty(mivAffiliationCost);
            if (!TextUtils.isEmpty(affiliationCostMsg)) {
                ToastUtil.toast(affiliationCostMsg);
                return null;
            }
            params.put("affiliationCost", mivAffiliationCost.getCenterRightEditString());
        }
        params.put("projectNo", mivNo.getCenterLeftEditString());
        params.put("noSeq", mivNo.getNoSeq());
        params.put("projectName", mivProject.getCenterLeftEditString());
        // Owner and department come from base class fields, and any that are absent are omitted.
        if (mStaff != null) {
            params.put("userId", mStaff.getUserId());
        }
        if (mDepartment != null) {
            params.put("deptIds", mDepartment.getDeptId());
        }
        params.put("startTime", mTimeLimitView.getStartTime());
        params.put("endTime", mTimeLimitView.getEndTime());
        if (mProjectGroupItem != null) {
            params.put("projectGroupId", mProjectGroupItem.getProjectGroupId());
        }
        // relatedUsers takes one of three forms: "|0|" when all staff was chosen; "" when no ids
        // were collected, for example after a picker result with an empty list; otherwise the ids
        // joined by the "|" builder.
        if (mRelatedUserIsAll) {
            params.put("relatedUsers", "|0|");
        } else if (mRelatedUserIds.create().length() == 0) {
            params.put("relatedUsers", "");
        } else {
            params.put("relatedUsers", mRelatedUserIds.create().toString());
        }
        params.put("remark", mivRemark.getCenterLeftEditString());
        return params;
    }

    /**
     * Adds project-specific keys to the base workflow map. amount is set only for type "2"
     * projects, from the cost text passed through FmtUtil.removeTs. projectGroupIds and payeeId
     * are always present, with "" when no group or customer value is held.
     */
    @Override
    public HashMap<String, Object> getWorkflowMap() {
        HashMap<String, Object> map = super.getWorkflowMap();
        if (mivAffiliationCost != null && isFenBaoProject()) {
            map.put("amount", FmtUtil.removeTs(mivAffiliationCost.getCenterRightEditString()));
        }
        map.put("projectGroupIds", mProjectGroupItem == null ? "" : mProjectGroupItem.getProjectGroupId());
        map.put("payeeId", mivCustomer != null && mivCustomer.getValue() != null ? mivCustomer.getValue().getPayeeId() : "");
        return map;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Any change in the selected customer re-requests workflow data right away.
        mivCustomer.mLiveData.observe(this, new Observer<Payee>() {
            @Override
            public void onChanged(Payee payee) {
                triggerGetWorkflowData();
            }
        });
        // The cost field uses the debounced watcher below instead.
        mivAffiliationCost.getEtCenterRight().setCustomTextWatcher(mAffiliationCostWatch);
    }

    /**
     * Debounces cost edits. Each change cancels a pending refresh and reposts it 1000 ms later, so
     * typing "1250" quickly yields one triggerGetWorkflowData call about a second after the last
     * keystroke.
     */
    protected CustomTextWatcher mAffiliationCostWatch = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (mAffiliationCostRunnable != null) {
                BaseApp.getHandler().removeCallbacks(mAffiliationCostRunnable);
                BaseApp.getHandler().postDelayed(mAffiliationCostRunnable, 1000);
            }
        }
    };

    protected Runnable mAffiliationCostRunnable = new Runnable() {
        @Override
        public void run() {
            triggerGetWorkflowData();
        }
    };

    @Override
    protected void onDestroy() {
        // Drops a pending debounced refresh so it cannot run after the activity is destroyed.
        if (mAffiliationCostRunnable != null) {
            BaseApp.getHandler().removeCallbacks(mAffiliationCostRunnable);
        }
        super.onDestroy();
    }

    /**
     * Stores the type and updates the affiliation section: "2" expands it and "1" collapses it.
     * Any other value leaves the section as it was, but is still stored.
     */
    protected void showAffiliationLayout(String projectType) {
        mProjectType = projectType;
        if (isFenBaoProject()) {
            elAffiliation.expand(true);
        } else if ("1".equals(projectType)) {
            elAffiliation.collapse(true);
        }
    }

    protected boolean isFenBaoProject() {
        return "2".equals(mProjectType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_project_type: {
                DialogUtil.show(mActivity, projectTypeArr, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v, int requestCode) {
                        // Position 0 maps to type "1" and position 1 to "2". The label then shows
                        // the chosen entry, and the affiliation section follows the new type.
                        switch (position) {
                            case 0:
                                mProjectType = "1";
                                break;
                            case 1:
                                mProjectType = "2";
                                break;
                        }
                        mivProjectType.setCenterLeftTextString(projectTypeArr[position]);
                        showAffiliationLayout(mProjectType);
                    }
                });
            }
            break;
            case R.id.miv_affiliation_payee:
                // Opens the payee picker with the current affiliation payee; the result returns
                // under AFFILIATION_PAYEE.
                startActivityForResult(PickPayeesActivity.newInstance(mActivity, new ParamsBean("5", mAffiliationPayee)), Constants.Request.AFFILIATION_PAYEE);

                break;
            case R.id.miv_participants:
                DialogUtil.show(mActivity, arrStaff, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v, int rCode) {
                        switch (position) {
                            case 0:
                                // Choosing all staff keeps the earlier specific selection in
                                // mParticipants and mRelatedUserIds; getParams ignores them while
                                // mRelatedUserIsAll is true.
                                mRelatedUserIsAll = true;
                                mivParticipants.setCenterLeftTextString(arrStaff[0]);
                                break;

                            case 1: {
                                // Opens the multi-staff picker pre-filled with the current
                                // participants and limited to 20 picks; the result arrives under
                                // PARTICIPANTS.
                                ParamsBean paramsBean = new ParamsBean(mParticipants);
                                paramsBean.maxNum = 20;
                                IntentUtil.startActivityForResult(mActivity,
                                        IntentUtil.getTransFragmentIntent(mActivity, PickMultiStaffFragment.class, paramsBean),
                                        Constants.Request.PARTICIPANTS);
                            }
                            break;
                        }
                    }
                });
                break;
            case R.id.miv_group:
                // Opens the group picker with the current group preselected; the result arrives
                // under PROJECT_GROUP.
                IntentUtil.startActivityForResult(this,
                        IntentUtil.getTransFragmentIntent(mActivity, PickProjectGroupFragment.class, new ParamsBean().setProjectGroupItem(mProjectGroupItem)),
                        Constants.Request.PROJECT_GROUP);
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the three codes below is handled here; every other case goes to the
        // base class.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.PARTICIPANTS: {
                    // data is read without a null check here and in the payee case. A null list
                    // clears only the id builder. A non-null list replaces mParticipants and
                    // rebuilds both builders through getRelatedUsersName. Either way the all-staff
                    // flag is cleared, so any specific selection is what gets sent.
                    ArrayList<Staff> staff = (ArrayList) data.getSerializableExtra("data");
                    if (staff != null) {
                        mParticipants.clear();
                        mParticipants.addAll(staff);
                        mivParticipants.setCenterLeftTextString(getRelatedUsersName(mParticipants));
                    } else {
                        mRelatedUserIds.clear();
                    }
                    mRelatedUserIsAll = false;
                }
                break;
                case Constants.Request.AFFILIATION_PAYEE: {
                    // A null payee clears mAffiliationPayee but keeps the old label text.
                    Payee mPayee = (Payee) data.getSerializableExtra("data");
                    mAffiliationPayee = mPayee;
                    if (mPayee != null) {
                        mivAffiliationPayee.setCenterLeftTextString(mPayee.getPayeeName());
                    }

                }
                break;
                case Constants.Request.PROJECT_GROUP: {
                    // Returning here without the extra keeps the earlier group and skips the base
                    // class handling.
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    ProjectGroupItem mPayee = (ProjectGroupItem) data.getSerializableExtra("data");
                    mProjectGroupItem = mPayee;
                    // A null group or a blank group name clears the label.
                    if (mProjectGroupItem != null && !TextUtils.isEmpty(mProjectGroupItem.getGroupName())) {
                        mivProjectGroup.setCenterLeftTextString(mProjectGroupItem.getGroupName());
                    } else {
                        mivProjectGroup.setCenterLeftTextString("");
                    }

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

    /**
     * Clears both builders, refills them from the list and returns the joined names for the label.
     * An empty list returns "" and leaves both builders empty.
     */
    private CharSequence getRelatedUsersName(ArrayList<Staff> leaders) {
        mRelatedUserNames.clear();
        mRelatedUserIds.clear();
        if (leaders.isEmpty()) {
            return "";
        }
        for (Staff leader : leaders) {
            mRelatedUserNames.addValue(leader.getRealName());
            mRelatedUserIds.addValue(leader.getUserId());
        }
        return mRelatedUserNames.create();
    }

    /**
     * Restores participants from stored strings. Ids arrive wrapped in pipes: "|12|34|" loses its
     * first "|" to give "12|34|", then its last character to give "12|34", and splits into
     * ["12","34"]. Names split on ",", so "A,B" pairs A with 12 and B with 34. Nothing changes
     * unless both strings are non-empty. names needs at least as many entries as ids, or the loop
     * throws ArrayIndexOutOfBoundsException.
     */
    protected void setRelatedUsers(String names, String userIds) {
        if (!TextUtils.isEmpty(names) && !TextUtils.isEmpty(userIds)) {
            mRelatedUserIds.clear();
            String trimmedIds = userIds.replaceFirst("\\|", "");
            String[] ids = trimmedIds.substring(0, trimmedIds.length() - 1).split("\\|");
            String[] nameArr = names.split(",");
            mParticipants.clear();
            for (int i = 0; i < ids.length; i++) {
                mParticipants.add(new Staff(nameArr[i], ids[i]));
                mRelatedUserIds.addValue(ids[i]);
                mRelatedUserNames.addValue(nameArr[i]);
            }
        }
    }
}
