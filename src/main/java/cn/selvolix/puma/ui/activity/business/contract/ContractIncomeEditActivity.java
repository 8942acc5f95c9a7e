/*
 * Edits an existing contract or creates a new one copied from it, depending on which factory built
 * the intent. In copy mode onCreate switches the operate type to ADD and skips isAlter; otherwise
 * isAlter is read and later handed to the presenter. initData loads the contract, and onGetSuccess
 * binds it, clears the number and project when copying, and then requests the receipt plans that
 * onGetRpPlanSuccess binds. Both buttons call save, which goes through addContract for a copy and
 * editContract otherwise. onEditSuccess either finishes with RESULT_OK or shows a confirmation
 * dialog and resends the same parameters.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractCheckBean;
import cn.selvolix.puma.bean.ContractEditBean;
import cn.selvolix.puma.bean.ContractXGhdBean;
import cn.selvolix.puma.contract.ContractIncomeExpenseEditContract;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;
import cn.selvolix.puma.util.FmtUtil;
import cn.selvolix.puma.util.FuncDataUtil;

import java.util.HashMap;

public class ContractIncomeEditActivity extends BaseBusinessTallyProductPlanEditCheckActivity<ContractIncomeExpenseEditContract.P> implements ContractIncomeExpenseEditContract.View {
    /**
     * Holds the contract returned to onGetSuccess and stays null until that reply arrives; save
     * reads its status.
     */
    private BaseBusinessCheckBean mBean;

    /**
     * Edit-mode factory; it sets no "isCopy" extra, so onCreate reads the default false.
     */
    public static Intent newIndexIntent(Context context, String bizId, String isAlter) {
        Intent intent = new Intent(context, ContractIncomeEditActivity.class);
        intent.putExtra("contractId", bizId);
        intent.putExtra("isAlter", isAlter);
        return intent;
    }

    /**
     * Copy-mode factory; it sets no "isAlter" extra, and onCreate does not read one in this mode.
     */
    public static Intent newIndexIntent(Context context, String bizId, boolean isCopy) {
        Intent intent = new Intent(context, ContractIncomeEditActivity.class);
        intent.putExtra("contractId", bizId);
        intent.putExtra("isCopy", isCopy);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "201";
        mBizId = getIntent().getStringExtra("contractId");
        mIsCopy = getIntent().getBooleanExtra("isCopy", false);
        // mIsAlter is only taken from the intent when editing; a copy leaves whatever value the
        // base class holds.
        if (!mIsCopy) {
            mIsAlter = getIntent().getStringExtra("isAlter");
        } else {
            mOperateType = Constants.Operate.ADD;
        }
        setContent(R.layout.activity_contract_income_expense_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // Concatenating with "" makes the value a String, so a null id is sent as the text "null".
        params.put("place_holder", mBizId + "");
        // The presenter receives the isAlter value before the contract request is issued.
        mPresenter.setUrl(mIsAlter);
        mPresenter.getContract(params);
    }

    @Override
    protected void initView() {
        super.initView();
        if (!mIsCopy) {
            setTitle("编辑" + FuncDataUtil.getSaleContractName());
        } else {
            setTitle("新增" + FuncDataUtil.getSaleContractName());
        }
        // Shows the project switch and the total-quantity item, which this screen needs.
        itemProject.mLlSwitch.setVisibility(View.VISIBLE);
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        mivAccount.setTopLeftTextString("收款账户");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The left button saves as a draft and the right button submits; both share save.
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
        HashMap<String, Object> params = getParamsMap();
        // Every save from this screen sends contractType "01".
        params.put("contractType", "01");
        // A contract already in status "4" becomes "2" on submit and stays "4" as a draft. Any
        // other contract, and any copy, becomes "0" as a draft or "2" on submit.
        if (!mIsCopy && mBean != null && TextUtils.equals(mBean.getStatus(), "4")) {
            params.put("status", !isDraft ? "2" : "4");
        } else {
            params.put("status", isDraft ? "0" : "2");
        }
        // A copy is added as a new record with no contractId, while an edit sends mBizId as
        // contractId.
        if (mIsCopy) {
            mPresenter.addContract(params);
        } else {
            params.put("contractId", mBizId);
            mPresenter.editContract(params);
        }
    }

    @Override
    public void onEditSuccess(ContractXGhdBean data, final HashMap<String, Object> params) {
        // When the reply has isShowAutoGoodTip "1", the screen stays open and a dialog is shown.
        // On confirm, the captured params map gets continueDoSave "1" and is sent again through
        // the same call, so its reply comes back here.
        if (data != null && TextUtils.equals(data.getIsShowAutoGoodTip(), "1")) {
            BizDialogHelper.setContractSaveDialog(mActivity, mBizType, new CustomOnClickCallBack() {
                @Override
                public void callBack(Object obj) {
                    params.put("continueDoSave", "1");
                    if (mIsCopy) {
                        mPresenter.addContract(params);
                    } else {
                        mPresenter.editContract(params);
                    }
                }
            });
        } else {
            // RESULT_OK tells the screen that started this one for REFRESH that something was
            // saved.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onGetSuccess(ContractCheckBean contractCheckBean) {
        mBean = contractCheckBean.getContract();
        // Binding runs only when a contract came back, but the copy clean-up and the plan request
        // below run in either case.
        if (mBean != null) {
            bindView(mBean);
            AllCustomFieldsHelper.getInstance().editCustomFieldState(mIsCopy, mBean, mivDeliveryAddress, mivDeliveryTime);
        }
        if (mIsCopy) {//复制时进行一些处理
            // Emptying the number field means a copy does not reuse the source contract's number.
            mivNo.setCenterLeftEditString("");
            if (mBean != null) {
                // The can-invoice amount is refilled from the source contract, formatted with
                // FmtUtil.fmtAmountNoTs.
                mivCanInvoiceAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mBean.getCanInvoiceAmount()));
            }
            // Clearing both mProject and the project item leaves the copy with no project
            // attached.
            mProject = null;
            itemProject.setProject("");
        }
        HashMap<String, Object> params = new HashMap<>();
        // The plan request uses mBizId, so a copy loads the receipt plans of the contract it was
        // copied from.
        params.put("contractId", mBizId);
        mPresenter.getRpPlanContract(params);
    }

    @Override
    public void onGetRpPlanSuccess(ContractEditBean contractEditBean) {
        // The receipt-plan list from the reply is bound into the plan and product section.
        bindRpPlanProduct(contractEditBean.getContractInfo().getRpPlanList());
    }
}
