/*
 * Displays one contract whose id arrives in an IntentBean and lets the user copy it, edit it or
 * open its alteration history. onCreate reads the extra and sets the id, type code, layout and
 * title. initData then calls loadData, which asks the presenter for the contract. The presenter
 * answers through onGetSuccess, which fills the header, product, execution and receipt-plan
 * sections. Operation codes that are not copy or edit fall through to the base class.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractCheckBean;
import cn.selvolix.puma.contract.ContractCheckContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductCheckActivity;
import cn.selvolix.puma.util.FuncDataUtil;

import java.util.HashMap;

public class ContractIncomeCheckActivity extends BaseBusinessProductCheckActivity<ContractCheckContract.P> implements ContractCheckContract.View {
    /**
     * The bean is stored under "intentBean", the key onCreate reads back.
     */
    public static Intent newIndexIntent(Context context, IntentBean intentBean) {
        Intent intent = new Intent(context, ContractIncomeCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntentBean = (IntentBean) getIntent().getSerializableExtra("intentBean");
        // Without the extra, no id, type, layout or title is set here.
        if (mIntentBean != null) {
            mBizId = mIntentBean.getBizId();
            // "201" is the same type code that the list screens title with the sales contract
            // name.
            mBizType = "201";
            setContent(R.layout.activity_contract_income_expense_check);
            setTitle(FuncDataUtil.getSaleContractName());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mivAccount.setTopLeftTextString("收款账户");
    }

    @Override
    protected void initData() {
        super.initData();
        // loadData runs only after the base initData has finished its own setup.
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // The contract id travels under the "place_holder" key, the same key the edit screen uses
        // for its fetch.
        params.put("place_holder", mBizId);
        mPresenter.getContract(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Tapping the alteration count item opens the history list for this contract id.
        mivAlterNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = ContractHistoryListActivity.newIndexIntent(mActivity, mBizId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void intoOtherOperate(String code) {
        switch (code) {
            case "15*": //复制
                // If OperateAuthUtil.noAuth reports no permission, the method returns and no
                // screen is started.
                if (OperateAuthUtil.noAuth(mActivity, 101, 2)) {
                    return;
                }
                // Copy opens the edit screen in copy mode for this contract and waits for a result
                // under Constants.Request.REFRESH.
                startActivityForResult(ContractIncomeEditActivity.newIndexIntent(mActivity, mBean.getContractId(), true), Constants.Request.REFRESH);
                break;
            case "2*": //修改
                if (OperateAuthUtil.noAuth(mActivity, 101, 3)) {
                    return;
                }
                // Edit passes the contract's own isAlter value, which the edit screen later hands
                // to presenter.setUrl.
                startActivityForResult(ContractIncomeEditActivity.newIndexIntent(mActivity, mBean.getContractId(), mBean.getIsAlter()), Constants.Request.REFRESH);
                break;
            default:
                super.intoOtherOperate(code);
                break;
        }
    }

    @Override
    public void onGetSuccess(ContractCheckBean contractCheckBean) {
        BaseBusinessCheckBean bean = contractCheckBean.getContract();
        setHeadCheck(bean);
        setProduct(bean);
        setZhiXing(bean);
        setReceiptPlan();
    }
}
