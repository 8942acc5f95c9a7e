/*
 * Base add/edit screen for a reimbursement form. It wires the form views and marks fields as
 * required from the index config. It keeps a list of selected expense items whose sum fills the
 * amount field. Items enter the list from the new-expense launcher and from the pick and edit
 * results, and leave it by delete, edit removal or a change of reimbursing staff. Each of these
 * changes ends in calculateAmount, which reformats the total and calls triggerGetWorkflowData,
 * because amount, project and type feed getWorkflowMap. getParams validates the views before
 * getParamsMap builds the submit payload. initEvent relies on the adapter that initData creates.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView;
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.bean.common.config.IndexItemConfig;
import cn.selvolix.puma.bean.common.config.RequiredConfigs;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.CommonDataHelper;
import cn.selvolix.puma.ui.activity.base.BasePumaActivity;
import cn.selvolix.puma.ui.adapter.BizExpenseListForReimburseAdapter;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffAccountFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAccountView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemPostscriptInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报销单新增/编辑 公共部分
 */
public class BaseBizReimburseAddEditActivity<P extends BasePresenter> extends BasePumaActivity<P> {
    protected SuperMenuItemView mMivReimburseType;
    protected SuperMenuItemView mMivReimburseCause;
    /**
     * Chosen reimbursement type from the dialog. Its id is submitted as reimburseType and its
     * value is sent to the workflow as type; null means none is chosen yet.
     */
    protected BuildDialogItem mCurrReimburseType;
    protected ItemAccountView mMivAccount;
    protected ItemProjectView mivProject;
    protected ItemRemarkInputView mivRemark;
    protected ItemPostscriptInputView mivPostscript;
    protected SuperMenuItemView mivAmount;
    protected RecyclerView mRvExpense;
    protected TextView mTvPickExpense;
    protected BizExpenseListForReimburseAdapter mReimburseAdapter;
    /**
     * Selected expenses, passed to the adapter when it is created. Each mutation in this class is
     * followed by an adapter notify and a recalculation of the total.
     */
    protected ArrayList<BizExpenseItem> mSelectExpenseItems = new ArrayList<>();
    /**
     * Rebuilt on every getParamsMap call from the current selection, so it never carries ids from
     * an earlier submit.
     */
    protected BizDataUtil.Builder mBuilderExpenseIds;
    protected TwoSaveButton mTwoSaveButton;
    /**
     * Expense opened for editing. The EXPENSE_EDIT result finds it again with indexOf to replace
     * or remove it.
     */
    private BizExpenseItem mClickBizExpenseItem;
    /**
     * Picked payee account. It is cleared when the reimbursing staff changes to a different user.
     */
    protected PayeeAccountsItem mAccount;
    private ActivityResultLauncher<Intent> mExpenseAddLauncher;//新增费用
    protected ItemTradeTimeView mivTradeTime;
    /**
     * Chosen project. Null means none, and the workflow map then sends an empty projectId.
     */
    protected Project mProject;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // On an OK result with data, the returned expense is appended and shown. The total is
        // recomputed after the optional "saveAgain" relaunch, so the count limit in addExpense
        // sees the list size that already includes the new item.
        this.mExpenseAddLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result == null) {
                    return;
                }
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        BizExpenseItem bizExpenseItem = (BizExpenseItem) intent.getSerializableExtra("data");
                        mSelectExpenseItems.add(bizExpenseItem);
                        mReimburseAdapter.notifyDataSetChanged();
                        // A "saveAgain" extra reopens the new-expense screen right away. launch is
                        // asynchronous, so calculateAmount below still runs now.
                        if (intent.hasExtra("saveAgain")) {
                            BaseBizReimburseAddEditActivity.this.addExpense();
                        }
                        calculateAmount();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Business type code, used by the project item and by the expense count limit check in
        // addExpense.
        mBizType = "316";
    }

    @Override
    protected void initView() {
        super.initView();

        mMivReimburseType = findViewById(R.id.miv_reimburseType);
        mMivReimburseType.setOnClickListener(this);
        mivTradeTime = findViewById(R.id.miv_trade_time);
        mivTradeTime.setTopLeftTextString("日期");
        mivUser.setTopLeftTextString("报销人");
        mMivReimburseCause = findViewById(R.id.miv_reimburseCause);
        mMivAccount = findViewById(R.id.miv_account);
        mMivAccount.setOnClickListener(this);
        mivProject = (ItemProjectView) findViewById(R.id.item_project);
        mivProject.setBizType(mBizType);
        // When the project item's listener fires, the chosen project is dropped and workflow data
        // is refreshed, since projectId is part of the workflow map.
        mivProject.setListener(BaseBizReimburseAddEditActivity.this, new CustomOnClickListener() {

            @Override
            public void onClick(View view, int what) {
                mProject = null;
                triggerGetWorkflowData();
            }
        });
        mivRemark = (ItemRemarkInputView) findViewById(R.id.miv_remark);
        mivPostscript = (ItemPostscriptInputView) findViewById(R.id.miv_postscript);
        mivAmount = (SuperMenuItemView) findViewById(R.id.miv_amount);
        mRvExpense = findViewById(R.id.rv_expense);
        mTvPickExpense = findViewById(R.id.tv_pick_expense);
        mTvPickExpense.setOnClickListener(this);
        findViewById(R.id.tv_add_expense).setOnClickListener(this);
        mTwoSaveButton = findViewById(R.id.bw_two_save);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each config entry present toggles the must-fill marker of its view. Absent config
        // objects or entries leave the view's marker unchanged.
        IndexConfigsBean indexConfigsBean = BizConfigHelper.getInstance().getIndexConfigsBean();
        if (indexConfigsBean != null) {
            RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
            if (requiredConfigs != null) {
                //报销项目
                IndexItemConfig reimburse_project = requiredConfigs.getReimburse_project();
                if (reimburse_project != null) {
                    mivProject.setTvItemIsMust(reimburse_project.isRequired());
                }
                //报销事由
                IndexItemConfig reimburse_reason = requiredConfigs.getReimburse_reason();
                if (reimburse_reason != null) {
                    mMivReimburseCause.setTvItemIsMust(reimburse_reason.isRequired());
                }
                //报销帐号
                IndexItemConfig reimburse_account = requiredConfigs.getReimburse_account();
                if (reimburse_account != null) {
                    mMivAccount.setTvItemIsMust(reimburse_account.isRequired());
                }
                //报销部门
                IndexItemConfig reimburse_department = requiredConfigs.getReimburse_dept();
                if (reimburse_department != null) {
                    mivDept.setTvItemIsMust(reimburse_department.isRequired());
                }
                //报销附件
                IndexItemConfig reimburse_file = requiredConfigs.getReimburse_file();
                if (reimburse_file != null) {
                    mAttachmentContainer.setTvItemIsMust(reimburse_file.isRequired());
                }
                //报销备注
                IndexItemConfig reimburse_remark = requiredConfigs.getReimburse_remark();
                if (reimburse_remark != null) {
                    mivRemark.setTvItemIsMust(reimburse_remark.isRequired());
                }
            }
        }
        mRvExpense.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvExpense.addItemDecoration(new ItemDecoration(mActivity,true));
        // The adapter is built over mSelectExpenseItems itself, which is why list changes
        // elsewhere only need a notify.
        mReimburseAdapter = new BizExpenseListForReimburseAdapter(mSelectExpenseItems,false);
        mRvExpense.setAdapter(mReimburseAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mReimburseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the edit button and the row body open the edit screen for that expense.
                // Delete removes by position and recomputes the total.
                switch (view.getId()) {
                    case R.id.tv_edit:
                    case R.id.miv_item:
                        mClickBizExpenseItem = mSelectExpenseItems.get(position);
                        startActivityForResult(BizExpenseEditActivity.newIndexIntent(mActivity, mClickBizExpenseItem.getExpenseId()), Constants.Request.EXPENSE_EDIT);
                        break;
                    case R.id.tv_delete:
                        mSelectExpenseItems.remove(position);
                        mReimburseAdapter.notifyDataSetChanged();
                        calculateAmount();
                        break;
                }
            }
        });
    }

    @Override
    public HashMap<String, Object> getWorkflowMap() {
        HashMap<String, Object> params = super.getWorkflowMap();
        // Amount comes from the displayed total, passed through FmtUtil.removeTs, so it reflects
        // the last calculateAmount. Project and type fall back to empty strings, so both keys are
        // always present.
        if (mivAmount != null) {
            params.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightTextString()));
        }
        if (mProject == null) {
            params.put("projectId", "");
        } else {
            params.put("projectId", mProject.getProjectId());
        }
        if (mCurrReimburseType == null) {
            params.put("type", "");
        } else {
            params.put("type", mCurrReimburseType.getValue());
        }
        return params;
    }

    @Override
    public HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> params = super.getParamsMap();

        // With no expenses this shows a toast and returns null. getParams passes that null back to
        // its caller to abort the submit.
        if (mSelectExpenseItems.isEmpty()) {
            ToastUtil.toast("请先选择费用");
            return null;
        }

        // Expense ids are gathered in list order into a builder created with the "," separator.
        mBuilderExpenseIds = new BizDataUtil.Builder(",");
        for (BizExpenseItem item : mSelectExpenseItems) {
            mBuilderExpenseIds.addValue(item.getExpenseId());
        }

        // Unlike the workflow map, reimburseType, projectId and payeeAccountId are simply omitted
        // when nothing is chosen.
        if (mCurrReimburseType != null) {
            params.put("reimburseType", mCurrReimburseType.getId());
        }
        params.put("reimburseCause", mMivReimburseCause.getCenterLeftEditString());
        params.put("tradeTime", mivTradeTime.getCenterLeftTextString());
        if (mProject != null) {
            params.put("projectId", mProject.getProjectId());
        }
        if (mAccount != null) {
            params.put("payeeAccountId", mAccount.getPayeeAccountId());
        }
        if (mBuilderExpenseIds != null) {
            params.put("expenses", mBuilderExpenseIds.create().toString());
        }
        params.put("remark", mivRemark.getCenterLeftEditString());
        if (mivPostscript != null) {
            params.put("memo", mivPostscript.getCenterLeftEditString());
        }
        // The submitted amount is the formatted total after FmtUtil.removeTs, not a fresh sum of
        // the items.
        params.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightTextString()));
        return params;
    }

    /**
     * Status "0" validates the form without the approval recipient container. Any other status
     * also requires it. If ViewUtil.itemIsIntercept reports a blocking view, null is returned
     * before any params are built.
     */
    protected HashMap<String, Object> getParams(String status) {
        if (TextUtils.equals(status, "0")) {
            if (ViewUtil.itemIsIntercept(mivCategory, mMivReimburseCause,
                    mivUser, mivProject, mMivAccount, mivDept, mivRemark,
                    mAttachmentContainer)) {
                return null;
            }
        } else if (ViewUtil.itemIsIntercept(mivCategory, mMivReimburseCause,
                mivUser, mivProject, mMivAccount, mivDept, mivRemark,
                mAttachmentContainer, mApprovalRecipientContainer)) {
            return null;
        }

        return getParamsMap();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.miv_account:
                // The account picker needs the staff's payee id, which the STAFF result sets
                // through getUserDept, so a staff must be picked first.
                if (mStaff == null) {
                    ToastUtil.toast("请先选择报销人");
                    return;
                }
                ParamsBean paramsBean = new ParamsBean().setPayeeAccountsItem(mAccount)
                        .setPayeeId(mStaff.getPayeeId());
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickStaffAccountFragment.class, paramsBean);
                IntentUtil.startActivityForResult(this, intent, Constants.Request.ACCOUNT);
                break;
            case R.id.miv_project_select:
                // Opens the project picker with the current project preselected. The choice
                // returns through the PROJECT result.
                Intent intentCustomer = IntentUtil.getTransFragmentIntent(mActivity, PickProjectFragment.class, new ParamsBean(mProject));
                IntentUtil.startActivityForResult(this, intentCustomer, Constants.Request.PROJECT);
                break;
            case R.id.miv_reimburseType:
                // Types load through the overridable getReimburseTypes callback. Picking one
                // updates the label and refreshes workflow data, since type is in the workflow
                // map.
                getReimburseTypes(new CustomOnClickCallBack<List<BuildDialogItem>>() {
                    @Override
                    public void callBack(List<BuildDialogItem> list) {
                        DialogUtil.show(mActivity, list, new CustomOnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View drawable, int what) {
                                mCurrReimburseType = list.get(position);
                                mMivReimburseType.setCenterLeftTextString(mCurrReimburseType.getName());
                                triggerGetWorkflowData();//请求更改审批人
                            }
                        });
                    }
                });
                break;
            case R.id.tv_add_expense://新建费用
                addExpense();
                break;
            case R.id.tv_pick_expense://选择费用
                // The picker receives department, project, staff and the current selection. Its
                // result is merged without duplicates in the EXPENSE case.
                if (mStaff == null) {
                    ToastUtil.toast("请先选择报销人");
                    return;
                }
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, PickExpenseFragment.class, new ParamsBean(mDepartment)
                        .setProject(mProject)
                        .setStaff(mStaff)
                        .setExpenses(mSelectExpenseItems)), Constants.Request.EXPENSE);//选择费用
                break;
            default:
                super.onClick(view);
        }
    }

    private void addExpense() {
        // Returns early if the operate-auth check for 301/2 fails. It also returns if
        // BizConfigHelper.mxExceed reports that adding 1 to the current count is over the limit
        // for mBizType.
        if (OperateAuthUtil.noAuth(mActivity, 301, 2)) {
            return;
        }
        if (BizConfigHelper.getInstance().mxExceed(mBizType, mSelectExpenseItems.size(), 1)) {
            return;
        }
        // The new-expense screen gets the current staff, department, project and selection size.
        // Its result arrives in the launcher callback set up in initLauncher.
        ParamsBean paramsBean = new ParamsBean();
        paramsBean.setStaff(mStaff);
        paramsBean.setDepartment(mDepartment);
        paramsBean.setProject(mProject);
        paramsBean.setSize(mSelectExpenseItems.size());
        mExpenseAddLauncher.launch(BizExpenseAddActivity.newIndexIntent(mActivity, paramsBean));//新建费用
    }

    protected void getReimburseTypes(CustomOnClickCallBack<List<BuildDialogItem>> callBack) {
        // Subclasses may override this to load types differently. The base asks the config helper
        // with "1".
        BizConfigHelper.getInstance().getReimburseTypes("1", callBack);
    }

    /**
     * Sums item amounts with MathUtil.add, starting from 0, so an empty list shows a formatted
     * zero. For example, items of 12.5 and 7.25 give 19.75, which fmtAmount formats for display.
     * Workflow data is then refreshed because the amount feeds getWorkflowMap.
     */
    protected void calculateAmount() {
        double amount = 0;
        for (BizExpenseItem item : mSelectExpenseItems) {
            amount = MathUtil.add(amount, item.getAmount());
        }
        mivAmount.setCenterRightTextString(FmtUtil.fmtAmount(amount));

        triggerGetWorkflowData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK skip all cases below and go straight to the parent handler.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case Constants.Request.ACCOUNT: //收款帐户
                if (data == null) {
                    return;
                }
                // The label only changes when an account came back. A null extra still clears
                // mAccount.
                mAccount = (PayeeAccountsItem) data.getSerializableExtra("data");
                if (mAccount != null) {
                    mMivAccount.setCenterLeftTextString(BizDataUtil.getCollectionAccount(mAccount));
                }
                break;
            case Constants.Request.EXPENSE://选择费用
                if (data == null) {
                    return;
                }
                ParamsBean paramsBean = (ParamsBean) data.getSerializableExtra("data");
                if (paramsBean != null) {
                    ArrayList<BizExpenseItem> expenses = paramsBean.getExpenses();
                    if (expenses != null) {
                        for (BizExpenseItem bizExpenseItem : expenses) {
                            // contains relies on BizExpenseItem equality, so items already
                            // selected are not added twice.
                            if (!mSelectExpenseItems.contains(bizExpenseItem)) {
                                mSelectExpenseItems.add(bizExpenseItem);
                            }
                        }
                    }
                    mRvExpense.getAdapter().notifyDataSetChanged();
                }
                // Runs even when no ParamsBean came back, which only recomputes the unchanged
                // total.
                calculateAmount();
                break;
            case Constants.Request.STAFF: //报销人
                if (data == null) {
                    return;
                }
                Staff staff = (Staff) data.getSerializableExtra("data");
                if (staff == null) {
                    return;
                }
                // Results without a user id are ignored, leaving the current staff as is.
                if (staff.getUserId() == null) {
                    return;
                }
                // Switching to a different user clears the payee account and all selected
                // expenses, since they were chosen for the previous staff. A first pick (mStaff
                // null) or a re-pick of the same user keeps them.
                if (mStaff != null && !staff.getUserId().equals(mStaff.getUserId())) {
                    mAccount = null;
                    mMivAccount.setCenterLeftTextString("");
                    mSelectExpenseItems.clear();
                    notifyDataSetChanged();
                }
                mStaff = staff;
                if (mStaff != null) {
                    // Captured so the asynchronous callback sets the payee id on the staff picked
                    // here, even if mStaff changes before it returns.
                    final Staff pickedStaff = mStaff;
                    mivUser.setCenterLeftTextString(mStaff.getRealName());
                    //查询该人的部门并设置部门
                    CommonDataHelper.getInstance().getUserDept(mActivity, mStaff.getUserId(), new CommonDataHelper.CallBack() {
                        @Override
                        public void callBack(Department department, Staff staff, String payeeId) {
                            mDepartment = department;
                            pickedStaff.setPayeeId(payeeId);
                            if (mDepartment != null) {
                                mivDept.setCenterLeftTextString(mDepartment.getDeptName());
                            }
                            triggerGetWorkflowData();
                        }
                    });
                }
                break;
            case Constants.Request.PROJECT: //搜索项目
                if (data == null) {
                    return;
                }
                // mProject is replaced even by null, but the project label only changes for a
                // non-null result.
                mProject = (Project) data.getSerializableExtra("data");
                if (mProject != null) {
                    mivProject.setProject(mProject.getProjectName());
                }
                triggerGetWorkflowData();
                break;
            case Constants.Request.EXPENSE_EDIT: //编辑费用
                // An item returned under "data" replaces the clicked one in place; if that item is
                // no longer in the list, nothing is replaced. A result without "data" removes the
                // clicked item.
                if (data != null && data.hasExtra("data")) {
                    BizExpenseItem bizExpenseItem = (BizExpenseItem) data.getSerializableExtra("data");
                    int index = mSelectExpenseItems.indexOf(mClickBizExpenseItem);
                    if (index != -1) {
                        mSelectExpenseItems.set(index, bizExpenseItem);
                    }
                } else {
                    mSelectExpenseItems.remove(mClickBizExpenseItem);
                }
                notifyDataSetChanged();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Adapter refresh is null-guarded, but calculateAmount always runs and relies on mivAmount
     * being set.
     */
    private void notifyDataSetChanged() {
        if (mReimburseAdapter != null) {
            mReimburseAdapter.notifyDataSetChanged();
        }
        //重新计算金额
        calculateAmount();
    }
}
