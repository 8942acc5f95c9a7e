/*
 * Creates a new income settlement of business type "302". It can start empty, from a contract
 * (payee, project, department, staff and contract number), or from an order bean. initData uses
 * these extras to prefill the form and to look up the contract and its receiving account. Draft
 * saves go straight to the presenter. A submit against a contract first asks whether to close
 * unsettled receive/pay plans. A success that reports records still awaiting approval asks the
 * user once more and re-posts the same map.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HasToApproveStmtBean;
import cn.selvolix.puma.bean.XGhdBean;
import cn.selvolix.puma.contract.JieSuanIncomeAddContract;
import cn.selvolix.puma.support.helper.BizDataHelper;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseProductFromBusinessActivity;
import cn.selvolix.puma.ui.activity.business.account.AccountUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 新增结算收入
 */
public class JieSuanIncomeAddActivity extends BaseProductFromBusinessActivity<JieSuanIncomeAddContract.P> implements JieSuanIncomeAddContract.View {

    private XGhdBean mBean;//订单
    private String refContractNo;//合同编号

    /**
     * Plain entry, with no prefilled data.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, JieSuanIncomeAddActivity.class);
    }

    /**
     * Contract entry. Payee and contract number decide whether initData prefills, and project,
     * department and staff are then read directly.
     */
    public static Intent newIndexIntent(Context context, Payee payee, Project project, Department department, Staff staff, String contractNo) {
        Intent intent = new Intent(context, JieSuanIncomeAddActivity.class);
        intent.putExtra("payee", payee);
        intent.putExtra("project", project);
        intent.putExtra("department", department);
        intent.putExtra("staff", staff);
        intent.putExtra("contractNo", contractNo);
        return intent;
    }

    /**
     * Order entry. initData copies the order's products into the form.
     */
    public static Intent newIndexIntent(Context context, XGhdBean bean) {
        Intent intent = new Intent(context, JieSuanIncomeAddActivity.class);
        intent.putExtra("bean", bean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "302";
        mOperateType = Constants.Operate.ADD;//新增
        setContent(R.layout.activity_jiesuan_income_expense_add_edit);
    }

    @Override
    protected void initData() {
        // Both fields are set before super.initData runs, because setUserDeptDefaultInfo reads
        // them to decide whether to apply the default user and department.
        mBean = (XGhdBean)getIntent().getSerializableExtra("bean");
        refContractNo = getIntent().getStringExtra("contractNo");
        super.initData();

        Payee paryee=(Payee)getIntent().getSerializableExtra("payee");
        Project project=(Project)getIntent().getSerializableExtra("project");
        Department department=(Department)getIntent().getSerializableExtra("department");
        Staff staff=(Staff)getIntent().getSerializableExtra("staff");

        // Prefilling needs a non-null payee and a non-empty contract number. Project, department
        // and staff must then be non-null as well, because their getters are called without
        // checks.
        if (paryee != null && !TextUtils.isEmpty(refContractNo)) {
            mPayee = paryee;
            mProject = project;
            mDepartment = department;
            mStaff = staff;
            mivCustomer.setValue(mPayee);
            itemProject.setProject(mProject.getProjectName());
            mivDept.setCenterLeftTextString(mDepartment.getDeptName());
            mivUser.setCenterLeftTextString(mStaff.getUserName());
            // Looks up contracts by number, and the first match becomes relatedContract. setData
            // is called even when nothing matches. If the contract carries account info,
            // AccountUtil resolves the receiving account. mAccount is replaced only when that
            // result and the account view are both non-null.
            BizDataHelper.INSTANCE.getContractForNo(mActivity, refContractNo, mPayee, mBizType, new CustomOnClickCallBack<List<ContractListBean>>() {
                @Override
                public void callBack(List<ContractListBean> beans) {
                    if (beans != null && beans.size() > 0) {
                        relatedContract = beans.get(0);
                    }
                    mivRelatedContract.setData(relatedContract, mBizType);
                    if(relatedContract != null){
                        final Account contractAccount = relatedContract.getAccountInfo();
                        if(contractAccount != null){
                            AccountUtil.getRefRecAccountInfo(mAccount, contractAccount.getAccountName(), contractAccount.getAccountId(), account -> {
                                if (account != null && mivAccount != null) {
                                    mAccount = account;
                                    mivAccount.setCenterLeftTextString(mAccount.getAccountName());
                                }
                            });
                        }
                    }
                }
            });

        }

        if (mBean != null) {
            setProductFromGoods(mBean);
        }
    }

    //从订单或合同新增时不使用默认的人员和部门
    @Override
    protected void setUserDeptDefaultInfo(){
        // Skips the defaults for order and contract entries, so they keep the prefilled or empty
        // user and department.
        if (mBean == null && TextUtils.isEmpty(refContractNo)) {
            super.setUserDeptDefaultInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增收入结算");
        itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        itemMoreProductView.setHideDiscount(true);//不用折扣和实际金额
        itemMoreProductView.mTvDaoRu.setVisibility(View.VISIBLE);

        mivAccount.setTopLeftTextString("收款账户");
        mivCategory.setTopLeftTextString("收入类别");

        // Category is marked required.
        mivCategory.setTvItemIsMust(true);

    }
    @Override
    protected void initEvent() {
        super.initEvent();

        // The left button saves a draft and the right button submits.
        mBtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(true);
            }
        });
        mBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(false);
            }
        });
    }

    //保存前校验
    private void save(final boolean isDraft) {
        if (ViewUtil.itemIsIntercept(mivNo,mivCustomer,mivUser,itemProject,mivCategory, mivAmount, itemMoreProductView,mAttachmentContainer, mApprovalRecipientContainer.setStatus(isDraft))) {
            return;
        }
        // Only a submit with a related contract that has an id goes through checkUnSettleRpPlan,
        // whose answer becomes isCloseUnSettleRpPlan. Drafts and contract-less submits pass null.
        if (!isDraft && relatedContract != null && !TextUtils.isEmpty(relatedContract.getContractId())) {
            BizDataHelper.INSTANCE.checkUnSettleRpPlan(mActivity, relatedContract.getContractId(), new CustomOnClickCallBack<String>() {
                @Override
                public void callBack(String value) {
                    save(false, value);
                }
            });
        } else {
            save(isDraft, null);
        }
    }

    //保存
    private void save(boolean isDraft, String isCloseUnSettleRpPlan) {
        HashMap<String, Object> params = getParamsMap();
        if (itemPaymentdaysview != null) {
            params.put("tradeTime", itemPaymentdaysview.getStartTime());
            params.put("dueDate", itemPaymentdaysview.getEndTime());
        }
        params.put("bizType", mBizType);
        if (!TextUtils.isEmpty(relateGoodId)) {
            params.put("goodId", relateGoodId);
        }

        // The flag is added only when the contract check returned a non-empty value.
        if (!TextUtils.isEmpty(isCloseUnSettleRpPlan)) {
            params.put("isCloseUnSettleRpPlan", isCloseUnSettleRpPlan);
        }

        // Status is "0" for a draft and "2" for a submit.
        params.put("status", !isDraft ? "2" : "0");

        mPresenter.addJieSuanIncome(params);
    }

    //添加成功
    @Override
    public void onAddSuccess(HasToApproveStmtBean bean, final HashMap<String, Object> params) {
        // Either answer re-posts the same map through addJieSuanIncome, with "continueDoSave" "1"
        // when the answer is "1" and "0" otherwise. Without the "1" flag, the base success
        // handling runs.
        if (bean != null && TextUtils.equals(bean.getIsHasToApproveStmt(), "1")) {
            BizDialogHelper.setJieSuanSaveDialog(mActivity, mBizType, new CustomOnClickCallBack<String>() {
                @Override
                public void callBack(String sure) {
                    if (TextUtils.equals(sure, "1")) {
                        params.put("continueDoSave", "1");
                        mPresenter.addJieSuanIncome(params);
                    } else {
                        params.put("continueDoSave", "0");
                        mPresenter.addJieSuanIncome(params);
                    }
                }
            });
        } else {
            super.onAddSuccess();
        }
    }
}
