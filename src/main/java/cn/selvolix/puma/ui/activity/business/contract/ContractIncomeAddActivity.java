/*
 * Creates a new income-side contract (business type "201", operate type ADD) on the shared
 * add/edit layout. The left and right buttons both call save, which validates the form items, sets
 * contractType "01" and status "0" or "2", and calls the presenter's addContract. onAddSuccess
 * either asks for confirmation and re-sends the same map with continueDoSave "1", or hands off to
 * the base success handling.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractXGhdBean;
import cn.selvolix.puma.contract.ContractIncomeExpenseAddContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductPlanTallyAddEditActivity;
import cn.selvolix.puma.util.FuncDataUtil;

import java.util.HashMap;

public class ContractIncomeAddActivity extends BaseBusinessProductPlanTallyAddEditActivity<ContractIncomeExpenseAddContract.P> implements ContractIncomeExpenseAddContract.View {

    public static Intent newIndexIntent(Context context) {
        // No extras are needed, because this screen always adds.
        return new Intent(context, ContractIncomeAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContent and setTitle, because the base views and save dialogs read
        // mBizType.
        mBizType = "201";
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_contract_income_expense_add_edit);
        setTitle("新增" + FuncDataUtil.getSaleContractName());
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);

        mivAccount.setTopLeftTextString("收款账户");
        // Shows the switch row of the project item.
        itemProject.mLlSwitch.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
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

    private void save(boolean before) {
        // Java evaluates every argument before the check. setStatus(before) therefore runs on each
        // save attempt, and its return value joins the items being checked.
        if (ViewUtil.itemIsIntercept(mivCustomer, mivNo, mivTradeTime, mivUser, mivDept, itemProject, mivProduct, mivType, mivAmount, mivAmountTotal, mivCanInvoiceAmount, mivAccount, mivRemark, mivPostscript, mAttachmentContainer, mApprovalRecipientContainer.setStatus(before)))

            return;
        HashMap<String, Object> params = getParamsMap();
        params.put("contractType", "01");
        // The left button sends "0" and the right button sends "2"; no enableField dialog runs
        // before the request.
        params.put("status", before ? "0" : "2");

        mPresenter.addContract(params);
    }

    @Override
    public void onAddSuccess(ContractXGhdBean response, HashMap<String, Object> params) {
        // A tip flag of "1" asks for confirmation and re-sends the first request's map with
        // continueDoSave "1". Any other response, including null, goes to the base class's
        // no-argument onAddSuccess.
        if (response != null && TextUtils.equals(response.getIsShowAutoGoodTip(), "1")) {
            BizDialogHelper.setContractSaveDialog(mActivity, mBizType, new CustomOnClickCallBack() {
                @Override
                public void callBack(Object o) {
                    params.put("continueDoSave", "1");
                    mPresenter.addContract(params);
                }
            });
        }else{
            super.onAddSuccess();
        }
    }
}
