/*
 * Loads an existing contract alteration for editing and shows the contract's number, payee and
 * pre-change total beside the editable fields. The edit is sent back through the presenter.
 * onCreate reads the contract id and business type from the intent, and initData asks the
 * presenter for the alteration and for its plan list; the answers arrive in onGetSuccess and
 * onGetRpPlanSuccess. onGetSuccess stores the loaded contract in mBean and replaces mBizType with
 * the contract's own type, and save and the project picker both read that state. When a "202"
 * contract carries a purchase plan id, its project and detail rows are locked.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.round.RoundLinearLayout;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractCheckBean;
import cn.selvolix.puma.bean.ContractEditBean;
import cn.selvolix.puma.contract.ContractBianGengEditContract;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanHelper;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanInfoBean;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProcurementPlanView;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

/**
 * 编辑合同变更
 */
public class ContractBianGengEditActivity extends BaseBusinessTallyProductPlanEditCheckActivity<ContractBianGengEditContract.P> implements ContractBianGengEditContract.View {
    /**
     * Contract stored by onGetSuccess; its status decides the status that save sends, and its
     * purchase plan fields drive hasPurchasePlan.
     */
    private BaseBusinessCheckBean mBean;
    private RoundLinearLayout mLlYuanContract;
    private TextView mTvNoYuan;
    private TextView mTvPayeeYuan;
    private TextView mTvAmountYuan;
    private ItemTradeTimeView mivAlterTime;
    private ItemInputView mivAlterReason;
    /**
     * Looked up in initView only when the intent's type is "202"; for any other type it stays
     * null.
     */
    private ItemProcurementPlanView itemProcurementPlanView;

    /**
     * Builds the launch intent; onCreate reads both extras back under the same keys.
     */
    public static Intent newIndexIntent(Context context, String bizType, String contractId) {
        Intent intent = new Intent(context, ContractBianGengEditActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizId = getIntent().getStringExtra("contractId");
        mBizType = getIntent().getStringExtra("bizType");
        // Marks the screen as an edit of an alteration; save also sends "isAlter" as "1"
        // explicitly.
        mOperateType = Constants.Operate.EDIT;
        mIsAlter = "1";
        setContent(R.layout.activity_contract_bian_geng_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("编辑变更合同");
        mLlYuanContract = findViewById(R.id.ll_yuan_contract);
        mTvNoYuan = findViewById(R.id.tv_no_yuan);
        mTvPayeeYuan = findViewById(R.id.tv_payee_yuan);
        mTvAmountYuan = findViewById(R.id.tv_amount_yuan);
        mivAlterTime = findViewById(R.id.miv_alter_time);
        mivAlterReason = findViewById(R.id.miv_alter_reason);
        // The type here still comes from the intent because the contract is not loaded yet; only
        // "202" also wires up the procurement plan view, and any other value leaves the labels and
        // the plan view untouched.
        switch (mBizType) {
            case "201":
                mivAccount.setTopLeftTextString("收款账户");
                break;
            case "202":
                mivAccount.setTopLeftTextString("收款账户");
                itemProcurementPlanView = findViewById(R.id.item_procurement_plan);
                itemProcurementPlanView.initContractAlert();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    /**
     * Sends two separate requests for the same contract id: the alteration under the
     * "place_holder" key and its plan list under "contractId"; onGetRpPlanSuccess does not read
     * mBean, so either answer may come first.
     */
    private void getData() {
        HashMap map = new HashMap<>();
        map.put("place_holder", mBizId + "");
        mPresenter.getContractAlter(map);
        HashMap<String, Object> planParams = new HashMap<>();
        planParams.put("contractId", mBizId);
        mPresenter.getRpPlanContract(planParams);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mLlYuanContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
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

    private void save(boolean isDraft) {
        // Nothing is sent before onGetSuccess has stored a contract.
        if (mBean == null)
            return;
        // Stops when the alteration reason check intercepts; the same call also sets the approval
        // container's status for draft or submit.
        if (ViewUtil.itemIsIntercept(mivAlterReason, mApprovalRecipientContainer.setStatus(isDraft)))
            return;
        // When itemIsMust returns a message for the accounting type, it is toasted and nothing is
        // sent.
        String mustErr = ViewUtil.itemIsMust(mMivHesuanType);
        if (!TextUtils.isEmpty(mustErr)) {
            ToastUtil.customToast(mustErr);
            return;
        }
        HashMap<String, Object> params = getParamsMap();
        // mBizType here is the type that onGetSuccess set. The account id goes under "accountId"
        // for "201" and under "payeeAccountId" for "202", and it is left out when no account is
        // chosen.
        switch (mBizType) {
            case "201":
                if (mAccount != null)
                    params.put("accountId", mAccount.getAccountId());
                params.put("contractType", "01");
                break;
            case "202":
                if (mAccount != null)
                    params.put("payeeAccountId", mAccount.getAccountId());
                params.put("contractType", "02");
                break;
        }
        params.put("alterTime", mivAlterTime.getCenterLeftTextString());
        params.put("alterReason", mivAlterReason.getCenterLeftEditString());
        // Requires mBean, which only onGetSuccess sets; save returns above while it is null.
        params.put("mainContractId", mBean.getMainContractMap().getContractId());
        params.put("contractId", mBizId);
        // A contract in status "4" keeps "4" when saved as a draft, and any other status drafts as
        // "0"; submitting sends "2" in both cases, so status "4" with isDraft false gives "2".
        if (TextUtils.equals(mBean.getStatus(), "4")) {
            params.put("status", isDraft ? "4" : "2");
        } else {
            params.put("status", isDraft ? "0" : "2");
        }
        params.put("isAlter", "1");
        params.put("enableField", mEnableField);
        // The plan fields are merged last, so any key the helper returns overwrites the same key
        // set above.
        params.putAll(PurchasPlanHelper.INSTANCE.getParams(itemProcurementPlanView));
        mPresenter.editContractBG(params);
    }

    @Override
    public void onEditSuccess() {
        // RESULT_OK tells the caller that the edit went through before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetSuccess(ContractCheckBean response) {
        // Nothing is bound when the response has no contract, so the form stays empty and save
        // keeps returning early.
        mBean = response.getContract();
        if (mBean != null) {
            mBizType = mBean.getBizType();
            mEnableField = mBean.getEnableField();
            bindView(mBean);
            mTvNoYuan.setText(mBean.getContractNo());
            mTvPayeeYuan.setText(mBean.getPayeeName());
            // Rebuilds the inherited payee from the loaded name and id so that it matches the
            // contract.
            mPayee = new Payee(mBean.getPayeeName(), mBean.getPayeeId());
            // The displayed pre-change total always includes tax. With includeTax "1" the amount
            // already contains it; otherwise the tax is added, so an amount of 1000 with 130 tax
            // shows 1130.
            if (TextUtils.equals(mBean.getIncludeTax(), "1")) {
                mTvAmountYuan.setText("变更前合同总额：" + FmtUtil.fmtAmount(mBean.getAmount()));
            } else {
                mTvAmountYuan.setText("变更前合同总额：" + FmtUtil.fmtAmount(mBean.getAmount() + mBean.getTaxAmount()));
            }
            mivAlterTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(mBean.getAlterTime()));
            mivAlterReason.setCenterLeftEditString(mBean.getAlterReason());
            AllCustomFieldsHelper.getInstance().editCustomFieldState(mIsCopy, mBean, mivDeliveryAddress, mivDeliveryTime);
            // A linked purchase plan fixes products and project: the plan is shown, the add-detail
            // buttons are hidden and the project select arrow is removed.
            if (hasPurchasePlan()) {
                PurchasPlanInfoBean purchasePlan = new PurchasPlanInfoBean();
                purchasePlan.setPurchasePlanId(mBean.getPurchasePlanId());
                purchasePlan.setPurchasePlanName(mBean.getPurchasePlanName());
                itemProcurementPlanView.setProcurementPlan(purchasePlan);
                itemProcurementPlanView.setVisibility(View.VISIBLE);
                PurchasPlanHelper.INSTANCE.hidAddMx(itemMoreProductView, mTvAddMx);
                itemProject.mItemProjectSelect.getRightIv().setVisibility(View.GONE);
            }
            // Workflow data is requested only after the contract's type, fields and project have
            // been bound.
            triggerGetWorkflowData();
        }
    }

    /**
     * True only for a non-copy "202" contract that has a purchase plan id; it reads mBean and the
     * type that onGetSuccess set.
     */
    private boolean hasPurchasePlan() {
        return !mIsCopy && TextUtils.equals(mBizType, "202")
                && !TextUtils.isEmpty(mBean.getPurchasePlanId());
    }

    /**
     * 获取收款计划信息成功
     */
    @Override
    public void onGetRpPlanSuccess(ContractEditBean response) {
        bindRpPlanProduct(response.getContractInfo().getRpPlanList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_project_select:
                // With a linked plan the project cannot change, so a tip naming the plan appears
                // instead of the picker; otherwise the picker opens with the current project under
                // request code 11.
                if (hasPurchasePlan()) {
                    DialogUtil.showOne(mActivity, getString(R.string.tips),
                            "该支出合同已关联了采购计划【" + mBean.getPurchasePlanName() + "】，项目不能进行变更了。");
                } else {
                    IntentUtil.startActivityForResult(this,
                            IntentUtil.getTransFragmentIntent(mActivity, PickProjectFragment.class,
                                    new ParamsBean(mProject)), 11);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
