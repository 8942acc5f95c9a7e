/*
 * Screen for adding an expense settlement of business type "305". It collects payee, project,
 * department, staff, related contract, account and product lines, and sends them through the
 * presenter's addJieSuanExpense. The launching intent can prefill the form from a contract number
 * plus payee, or from an XGhdBean whose products are copied in. In both of those cases the user
 * and department defaults are not applied. Saving validates the form and, for submits tied to a
 * contract, asks checkUnSettleRpPlan first. It then builds the parameter map, gets enableField
 * from a dialog and calls the presenter; onAddSuccess may send the same map again after a
 * confirmation dialog.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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
import cn.selvolix.puma.contract.JieSuanExpenseAddContract;
import cn.selvolix.puma.support.helper.BizDataHelper;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseProductFromBusinessActivity;
import cn.selvolix.puma.ui.activity.business.account.AccountUtil;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.HashMap;

public class JieSuanExpenseAddActivity extends BaseProductFromBusinessActivity<JieSuanExpenseAddContract.P> implements JieSuanExpenseAddContract.View {

    /**
     * Goods document from the "bean" extra; when present, its products are copied in and the
     * user/department defaults are skipped.
     */
    private XGhdBean mBean;
    private LinearLayout mLlAdvPay;
    /**
     * Contract number from the "contractNo" extra; contract prefill needs this to be non-empty
     * together with a non-null payee.
     */
    private String refContractNo;

    /**
     * Plain launch with no extras, so none of the prefill branches in initData run.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, JieSuanExpenseAddActivity.class);
    }

    /**
     * Prefill from a contract: it is applied only if payee is non-null and refCompactCode is
     * non-empty; otherwise these extras are ignored.
     */
    public static Intent newIndexIntent(Context context, Payee payee, Project project, Department dept, Staff staff, String refCompactCode) {
        Intent intent = new Intent(context, JieSuanExpenseAddActivity.class);
        intent.putExtra("payee", payee);
        intent.putExtra("project", project);
        intent.putExtra("department", dept);
        intent.putExtra("staff", staff);
        intent.putExtra("contractNo", refCompactCode);
        return intent;
    }
    public static Intent newIndexIntent(Context context, XGhdBean bean) {
        Intent intent = new Intent(context, JieSuanExpenseAddActivity.class);
        intent.putExtra("bean", bean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The business type and ADD mode are set before the layout is applied, so setup that runs
        // afterwards already sees "305".
        mBizType = "305";
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_jiesuan_income_expense_add_edit);
    }

    @Override
    protected void initData() {
        // These two are read before super.initData() so that setUserDeptDefaultInfo, which tests
        // them, sees them set if base initialisation calls it.
        mBean = (XGhdBean) getIntent().getSerializableExtra("bean");
        refContractNo = getIntent().getStringExtra("contractNo");
        super.initData();
        Payee payee = (Payee) getIntent().getSerializableExtra("payee");
        Project project = (Project) getIntent().getSerializableExtra("project");
        Department dept = (Department) getIntent().getSerializableExtra("department");
        Staff staff = (Staff) getIntent().getSerializableExtra("staff");
        // Project, department and staff are taken from the intent as they are, and copied into the
        // form only in this contract case.
        if (payee != null && !TextUtils.isEmpty(refContractNo)) {
            mPayee = payee;
            mProject = project;
            mDepartment = dept;
            mStaff = staff;
            mivCustomer.setValue(mPayee);
            itemProject.setProject(mProject.getProjectName());
            mivDept.setCenterLeftTextString(mDepartment.getDeptName());
            mivUser.setCenterLeftTextString(mStaff.getUserName());
            mItemInvoiceView.setPayeeId(mPayee.getPayeeId(), mPayee.getPayeeName());

            // The contract is looked up by number, and the first match, if any, becomes
            // relatedContract. The contract view is refreshed even when nothing matched.
            BizDataHelper.INSTANCE.getContractForNo(mActivity, refContractNo, mPayee, mBizType, (contractList) -> {
                if (contractList != null && contractList.size() > 0) {
                    relatedContract = contractList.get(0);
                }
                mivRelatedContract.setData(relatedContract, mBizType);
                if (relatedContract != null) {
                    // The contract's account info is resolved against the current mPayeeAccount;
                    // the result replaces it only if it is non-null and the account view still
                    // exists.
                    AccountUtil.getRefPayAccountInfo(mPayeeAccount, relatedContract.getPayeeAccountInfo(), (item) -> {
                        if (item != null && mivAccount != null) {
                            mPayeeAccount = item;
                            mivAccount.setCenterLeftTextString(BizDataUtil.getCollectionAccount(mPayeeAccount));
                        }
                    });
                }
            });
        }
        if (mBean != null) {
            setProductFromGoods(mBean);
        }
    }


    @Override
    protected void setUserDeptDefaultInfo() {
        // Defaults apply only to a blank new settlement, so values brought in from a goods
        // document or contract are not overwritten.
        if (mBean == null && TextUtils.isEmpty(refContractNo)) {
            super.setUserDeptDefaultInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增支出结算");
        // The advance-pay row is always shown here; its switch decides whether "advPay" is sent as
        // "1" or "0".
        mLlAdvPay = findViewById(R.id.ll_advPay);
        mAdvPaySwitch = findViewById(R.id.advPay_switch);
        mLlAdvPay.setVisibility(View.VISIBLE);

        itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        itemMoreProductView.setHideDiscount(true);
        itemMoreProductView.mTvDaoRu.setVisibility(View.VISIBLE);
        mItemInvoiceView.setVisibility(View.VISIBLE);
        mivAccount.setTopLeftTextString("收款账户");
        mivCategory.setTopLeftTextString("支出类别");
        mivCategory.setTvItemIsMust(true);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The left button saves a draft and the right button submits; both go through the same
        // validation.
        mBtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(true);
            }
        });
        mBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(false);
            }
        });
    }

    protected void save(boolean isDraft) {
        // itemIsIntercept returning true means a listed item blocks saving, and nothing is sent.
        // setStatus(isDraft) is evaluated as an argument, so the approval container learns the
        // mode before the check.
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivRelatedContract, mivUser, itemProject, mivCategory, mivAmount, mivAccount, itemMoreProductView, mAttachmentContainer, mApprovalRecipientContainer.setStatus(isDraft))) {
            return;
        }
        // Only a submit against a contract with an ID asks about unsettled plans, and the answer
        // is passed on. Drafts and saves without a contract pass null, which leaves the key out of
        // the map.
        if (!isDraft && relatedContract != null && !TextUtils.isEmpty(relatedContract.getContractId())) {
            BizDataHelper.INSTANCE.checkUnSettleRpPlan(mActivity, relatedContract.getContractId(), new CustomOnClickCallBack<String>() {
                @Override
                public void callBack(String isCloseUnSettleRpPlan) {
                    save(isDraft, isCloseUnSettleRpPlan);
                }
            });
        } else {
            save(isDraft, null);
        }
    }

    private void save(boolean isDraft, String isCloseUnSettleRpPlan) {

        final HashMap<String, Object> params = getParamsMap();
        // Trade time and due date are sent only when the payment-days view exists.
        if (itemPaymentdaysview != null) {
            params.put("tradeTime", itemPaymentdaysview.getStartTime());
            params.put("dueDate", itemPaymentdaysview.getEndTime());
        }
        if (!TextUtils.isEmpty(relateGoodId)) {
            params.put("goodId", relateGoodId);
        }
        params.put("bizType", mBizType);
        if (mAdvPaySwitch.isChecked()) {
            params.put("advPay", "1");
        } else {
            params.put("advPay", "0");
        }
        if (!TextUtils.isEmpty(isCloseUnSettleRpPlan)) {
            params.put("isCloseUnSettleRpPlan", isCloseUnSettleRpPlan);
        }
        // Status "0" marks a draft and "2" a submitted record.
        params.put("status", isDraft ? "0" : "2");
        // The presenter is called only inside this callback, so the request waits for the dialog
        // to supply enableField.
        BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct, mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
            @Override
            public void callBack(String value) {
                params.put("enableField", value);
                mPresenter.addJieSuanExpense(params);
            }
        });
    }


    @Override
    public void onAddSuccess(HasToApproveStmtBean response, HashMap<String, Object> params) {
        // A response whose flag is "1" makes the user choose. The same params map is then sent
        // again with continueDoSave "1" if confirmed or "0" otherwise. Because the map is reused,
        // the follow-up response reaches this method again. Any other response, including null,
        // finishes through the base onAddSuccess.
        if (null != response && TextUtils.equals("1", response.getIsHasToApproveStmt())) {
            BizDialogHelper.setJieSuanSaveDialog(mActivity, mBizType, new CustomOnClickCallBack<String>() {
                        @Override
                        public void callBack(String isSure) {
                            if (TextUtils.equals(isSure, "1")) {
                                params.put("continueDoSave", "1");
                                mPresenter.addJieSuanExpense(params);
                            } else {
                                params.put("continueDoSave", "0");
                                mPresenter.addJieSuanExpense(params);
                            }
                        }
                    }
            );
        } else {
            super.onAddSuccess();
        }
    }
}
