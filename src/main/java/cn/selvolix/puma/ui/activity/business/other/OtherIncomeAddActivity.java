/*
 * Shows the add form for a new other-income record. onCreate fixes the business type "363" and the
 * ADD operation before setContent loads the shared income/expense layout. initView relabels the
 * account, counterparty and date items, and initEvent wires both bottom buttons to save. save
 * validates the form, takes the parameter map built by the base class, stamps a status chosen by
 * the button and hands the map to the presenter's addOtherIncome.
 */
package cn.selvolix.puma.ui.activity.business.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.OtherIncomeAddContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductPlanTallyAddEditActivity;

import java.util.HashMap;

public class OtherIncomeAddActivity extends BaseBusinessProductPlanTallyAddEditActivity<OtherIncomeAddContract.P> implements OtherIncomeAddContract.View{

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, OtherIncomeAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "363";
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_other_income_expense_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增其他收入");
        mivAccount.setTopLeftTextString("收款账户");
        mivCustomer.setTopLeftTextString("往来单位");
        mivTradeTime.setTopLeftTextString("日期");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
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
     * The left button passes true and the right button false. setStatus on the approval container
     * runs on every click, because it is evaluated as an argument before itemIsIntercept is
     * called.
     */
    private void save(boolean isSave) {
        // 如果往来单位、项目、人员或审批人和抄送人的数据不满足条件，则无法进行保存
        if (ViewUtil.itemIsIntercept(mivCustomer, itemProject, mivUser, mApprovalRecipientContainer.setStatus
                (isSave))) return;
        HashMap<String, Object> map = getParamsMap();
        // The left button posts status "0" and the right button posts "2"; apart from this key the
        // map from getParamsMap is sent as built.
        map.put("status", isSave ? "0" : "2");
        mPresenter.addOtherIncome(map);
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
    }
}
