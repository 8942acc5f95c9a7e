/*
 * Creates a new 其他支出 other-expense record with bizType "352" on the shared income/expense layout.
 * initView relabels the account, customer and date items and shows the invoice view. The two
 * buttons call save as a draft or a submit. save checks the header items, then opens the
 * project/department dialog from BizDialogHelper, and only in its callback adds the chosen
 * enableField and calls addOtherExpense.
 */
package cn.selvolix.puma.ui.activity.business.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.OtherExpenseAddContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductPlanTallyAddEditActivity;

import java.util.HashMap;

public class OtherExpenseAddActivity extends BaseBusinessProductPlanTallyAddEditActivity<OtherExpenseAddContract.P> implements OtherExpenseAddContract.View {
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, OtherExpenseAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "352";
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
        setTitle("新增其他支出");

        mivAccount.setTopLeftTextString("收款账户");
        mivCustomer.setTopLeftTextString("往来单位");
        mivTradeTime.setTopLeftTextString("日期");

        mItemInvoiceView.setVisibility(View.VISIBLE);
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
     * 保存
     *
     * @param isDraft 是否是草稿
     */
    private void save(boolean isDraft) {
        // The items checked here include mivAccount but not the attachment container or the
        // related contract that the goods screens check.
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, itemProject, mivUser, mivAccount,
                mApprovalRecipientContainer.setStatus(isDraft)))
            return;

        final HashMap<String, Object> params = getParamsMap();
        // A draft is sent as "0" and a submit as "2". No bizType is put here, unlike the goods
        // screens.
        params.put("status", isDraft ? "0" : "2");
        // The dialog gets the current product lines, project, department and mEnableField. The
        // string it returns is put under enableField just before the presenter call, so the
        // request always carries the dialog's value.
        BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct, mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
            @Override
            public void callBack(String enableField) {
                params.put("enableField", enableField);
                mPresenter.addOtherExpense(params);
            }
        });
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
    }
}
