/*
 * Shows an expense contract read-only and relabels the check screen for payments. loadData
 * requests the contract by mBizId, and onGetSuccess fills the header, products, execution, plan
 * and procurement plan sections from the response. Edit and copy open the edit screen with the
 * REFRESH request code, and the alteration count opens the contract's history.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractCheckBean;
import cn.selvolix.puma.contract.ContractCheckContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductCheckActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProcurementPlanView;
import cn.selvolix.puma.util.FuncDataUtil;

import java.util.HashMap;

public class ContractExpenseCheckActivity extends BaseBusinessProductCheckActivity<ContractCheckContract.P>
        implements ContractCheckContract.View {
    private ItemProcurementPlanView itemProcurementPlanView;

    public static Intent newIndexIntent(Context context, IntentBean intentBean) {
        Intent intent = new Intent(context, ContractExpenseCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "202";
        setContent(R.layout.activity_contract_income_expense_check);
        setTitle(FuncDataUtil.getPurchaseContractName());
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_ji_hua_title)).setText("付款计划");
        ((TextView) findViewById(R.id.tv_dbv_hk_amount)).setText("付款金额");
        mDashboardView.titleDial = "付款进度";
        mDashboardView.drawTitleDial(new Canvas());
        mivAccount.setTopLeftTextString("收款账户");
        itemProcurementPlanView = findViewById(R.id.item_procurement_plan);
        itemProcurementPlanView.initContractCheck(mRefreshLauncher);
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    /**
     * Requests the contract by mBizId; because this overrides the base loader, callers in the base
     * class get this request too.
     */
    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("place_holder", mBizId);
        mPresenter.getContract(map);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivAlterNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the alteration history for this contract id.
                Intent intent = ContractHistoryListActivity.newIndexIntent(mActivity, mBizId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void intoOtherOperate(String bizType) {
        // Edit passes the contract's own alteration flag and copy passes true, and both use the
        // REFRESH code. The copy path returns without opening anything when noAuth reports no
        // permission.
        switch (bizType) {
            case "2*"://编辑
                startActivityForResult(
                        ContractExpenseEditActivity.newIndexIntent(mActivity, mBean.getContractId(), mBean.getIsAlter()),
                        Constants.Request.REFRESH);
                break;
            case "15*"://复制
                if (OperateAuthUtil.noAuth(mActivity, 103, 2)) {
                    return;
                }
                startActivityForResult(
                        ContractExpenseEditActivity.newIndexIntent(mActivity, mBean.getContractId(), true),
                        Constants.Request.REFRESH);
                break;
            default:
                super.intoOtherOperate(bizType);
                break;
        }
    }

    @Override
    public void onGetSuccess(ContractCheckBean response) {
        // This local variable shadows the inherited mBean that intoOtherOperate reads; every
        // section below is filled from the response's contract.
        BaseBusinessCheckBean mBean = response.getContract();
        setHeadCheck(mBean);
        setProduct(mBean);
        setZhiXing(mBean);
        setReceiptPlan();
        itemProcurementPlanView.initCheckPlan(mBean.getPurchasePlanId(), mBean.getPurchasePlanName());
    }
}
