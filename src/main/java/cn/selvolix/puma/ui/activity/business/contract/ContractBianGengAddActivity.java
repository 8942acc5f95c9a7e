/*
 * Screen for drafting or submitting a change to an existing contract of business type "201" or
 * "202". The launch intent carries the contract id and the type. initData sends two presenter
 * requests: one for the original contract and one for its receipt/payment plan. Each result
 * arrives in its own callback and fills the inherited edit form and a summary of the pre-change
 * contract. The type picks labels in initView and the account key and contract-type code in save.
 * Both bottom buttons call save, which validates the form, builds one parameter map and passes it
 * to the presenter's change-adding call.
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
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.round.RoundLinearLayout;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractCheckBean;
import cn.selvolix.puma.bean.ContractEditBean;
import cn.selvolix.puma.contract.ContractBianGengAddContract;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanHelper;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanInfoBean;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProcurementPlanView;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.Map;

public class ContractBianGengAddActivity extends BaseBusinessTallyProductPlanEditCheckActivity<ContractBianGengAddContract.P> implements ContractBianGengAddContract.View {

    /**
     * Id of the contract being changed. It is the lookup key for both requests and is sent as
     * mainContractId when saving.
     */
    private String mContractId;
    /**
     * Assigned in initView only for type "202", so it stays null for other types.
     */
    private ItemProcurementPlanView itemProcurementPlanView;

    /**
     * onCreate reads back these same two extra keys, so the keys here and there must match.
     */
    public static Intent newIndexIntent(Context context, String bizType, String contractId) {
        Intent intent = new Intent(context, ContractBianGengAddActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    private RoundLinearLayout mLlYuanContract;
    private TextView mTvNoYuan;
    private TextView mTvPayeeYuan;
    private TextView mTvAmountYuan;
    private ItemTradeTimeView mivAlterTime;
    private ItemInputView mivAlterReason;
    /**
     * Original contract set by onGetSuccess. hasPurchasePlan and the project-selector dialog read
     * it, so they depend on that callback having run.
     */
    private BaseBusinessCheckBean mBean;

    /**
     * The empty body replaces the base hook, so nothing is preset here and the form is filled from
     * the loaded contract instead.
     */
    @Override
    protected void setUserDeptDefaultInfo() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContractId = getIntent().getStringExtra("contractId");
        mBizType = getIntent().getStringExtra("bizType");
        // A change is always saved as a new record (ADD) flagged as an alteration with "1", even
        // though it starts from an existing contract.
        mOperateType = Constants.Operate.ADD;
        mIsAlter = "1";
        setContent(R.layout.activity_contract_bian_geng_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("变更合同");
        mLlYuanContract = (RoundLinearLayout) findViewById(R.id.ll_yuan_contract);
        mTvNoYuan = (TextView) findViewById(R.id.tv_no_yuan);
        mTvPayeeYuan = (TextView) findViewById(R.id.tv_payee_yuan);
        mTvAmountYuan = (TextView) findViewById(R.id.tv_amount_yuan);
        mivAlterTime = (ItemTradeTimeView) findViewById(R.id.miv_alter_time);
        mivAlterReason = (ItemInputView) findViewById(R.id.miv_alter_reason);
        // Labels depend on the type: 201 names the agreed amount as invoices issued and 202 as
        // invoices received. 202 also looks up the procurement-plan item and puts it in change
        // mode. Any other value keeps the layout defaults.
        switch (mBizType) {
            case "201":
                mivAccount.setTopLeftTextString("收款账户");
                mivCanInvoiceAmount.setCenterLeftTextString("约定开票金额");
                break;

            case "202":
                mivAccount.setTopLeftTextString("收款账户");
                mivCanInvoiceAmount.setCenterLeftTextString("约定收票金额");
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
     * Sends two separate requests: the contract, with its id under the place_holder key, and its
     * plan rows keyed by contractId. Their results go to onGetSuccess and onGetRpPlanSuccess.
     */
    private void getData() {
        HashMap map = new HashMap();
        map.put("place_holder", mContractId + "");
        mPresenter.getContract(map);
        HashMap<String, Object> planParams = new HashMap<>();
        planParams.put("contractId", mContractId);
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
        // The left button saves a draft and the right button submits. They differ in the flag
        // passed to the approval check and in the status value sent.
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


    /**
     * 保存
     *
     * @param saveForDraft 是否作为草稿
     */
    private void save(boolean saveForDraft) {
        // The alteration reason is checked first, against the approval container's state for this
        // save mode, then the required accounting-type item. A true intercept or a non-empty error
        // message stops the save before any request is sent.
        boolean isIntercept = ViewUtil.itemIsIntercept(mivAlterReason, mApprovalRecipientContainer.setStatus(saveForDraft));
        if (isIntercept) {
            return;
        }
        String mustErr = ViewUtil.itemIsMust(mMivHesuanType);
        if (!TextUtils.isEmpty(mustErr)) {
            ToastUtil.customToast(mustErr);
            return;
        }
        HashMap<String, Object> params = getParamsMap();
        // The type picks the account key (accountId for 201, payeeAccountId for 202) and the
        // contractType code "01" or "02". The account id is only added when an account has been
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
        params.put("mainContractId", mContractId);
        // Status "0" marks a draft and "2" a submission. isAlter "1" and mainContractId link the
        // new record to the contract it changes.
        params.put("status", saveForDraft ? "0" : "2");
        params.put("isAlter", "1");
        params.put("enableField", mEnableField);
        // The procurement-plan fields are merged last, so any key they share with the entries
        // above overwrites them.
        Map<String, Object> mapPlan = PurchasPlanHelper.INSTANCE.getParams(itemProcurementPlanView);
        params.putAll(mapPlan);
        mPresenter.addContractBG(params);

    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();

    }

    @Override
    public void onGetSuccess(ContractCheckBean response) {
        mBean = response.getContract();
        if (mBean != null) {
            // The product mode is forced to "2" before bindView, so the products are bound in that
            // mode.
            mBean.setProductMode("2");
            // The type and enabled fields are replaced with the loaded contract's values. save,
            // hasPurchasePlan and the labels used later all read these.
            mBizType = mBean.getBizType();
            mEnableField = mBean.getEnableField();
            bindView(mBean);
            mTvNoYuan.setText(mBean.getContractNo());
            mTvPayeeYuan.setText(mBean.getPayeeName());
            mPayee = new Payee(mBean.getPayeeName(), mBean.getPayeeId());
            // Pre-change total: with includeTax "1" the amount is shown as it is, otherwise tax is
            // added. For example, amount 1000 with tax 130 shows 1130.
            if (TextUtils.equals(mBean.getIncludeTax(), "1")) {
                mTvAmountYuan.setText("变更前合同总额：" + FmtUtil.fmtAmount(mBean.getAmount()));
            } else {
                mTvAmountYuan.setText("变更前合同总额：" + FmtUtil.fmtAmount(mBean.getAmount() + mBean.getTaxAmount()));
            }
            AllCustomFieldsHelper.getInstance().
                    editCustomFieldState(mIsCopy, mBean, mivDeliveryAddress, mivDeliveryTime);
            // With a linked purchase plan, the plan item shows that plan, adding products is
            // hidden and the project selector's arrow is hidden. onClick then also blocks project
            // changes.
            if (hasPurchasePlan()) {
                PurchasPlanInfoBean infoBean = new PurchasPlanInfoBean();
                infoBean.setPurchasePlanId(mBean.getPurchasePlanId());
                infoBean.setPurchasePlanName(mBean.getPurchasePlanName());
                itemProcurementPlanView.setProcurementPlan(infoBean);
                itemProcurementPlanView.setVisibility(View.VISIBLE);
                PurchasPlanHelper.INSTANCE.hidAddMx(itemMoreProductView, mTvAddMx);
                itemProject.mItemProjectSelect.getRightIv().setVisibility(View.GONE);
            }
            // Workflow data is requested only after the form is bound, and only when the response
            // held a contract.
            triggerGetWorkflowData();
        }
    }

    /**
     * True only for a non-copy contract of type "202" with a non-empty purchasePlanId. For
     * example, any type "201" contract gives false.
     */
    private boolean hasPurchasePlan() {
        return !mIsCopy && TextUtils.equals(mBizType, "202") &&
                 !TextUtils.isEmpty(mBean.getPurchasePlanId());
    }

    @Override
    public void onGetRpPlanSuccess(ContractEditBean response) {
        // Plan rows come from contractInfo.rpPlanList in the second request's response.
        bindRpPlanProduct(response.getContractInfo().getRpPlanList());
    }

    @Override
    public void onClick(View v) {
        // Only the project selector is handled here and every other view goes to the base handler.
        // With a linked plan, a one-button dialog names the plan and says the project cannot
        // change. Otherwise the project picker opens with the current project, and its result
        // returns under Constants.Request.PROJECT.
        switch (v.getId()) {
            case R.id.miv_project_select:
                if (hasPurchasePlan()) {
                    DialogUtil.showOne(mActivity, getString(R.string.tips), "该支出合同已关联了采购计划【" + mBean.getPurchasePlanName() + "】，项目不能进行变更了。");
                } else {
                    Intent intent = IntentUtil.getTransFragmentIntent(mActivity,
                            PickProjectFragment.class, new ParamsBean(mProject));
                    IntentUtil.startActivityForResult(this, intent, Constants.Request.PROJECT);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
