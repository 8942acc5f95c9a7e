/*
 * Lets the user edit an income-type settlement, or create a new one from a copy of it, on a form
 * built by the base edit activity. onCreate reads the type, id and copy flag from the intent.
 * initData asks the presenter to load the record, and onGetSuccess stores it in mBean and binds it
 * to the form. The two bottom buttons run save, which turns the form into a parameter map and
 * passes it to addStmt in copy mode or editJieSuanIncome otherwise. Saving does nothing until
 * mBean has been loaded.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HasToApproveStmtBean;
import cn.selvolix.puma.bean.JieSuanIncomeCheckBean;
import cn.selvolix.puma.contract.JieSuanIncomeEditContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class JieSuanIncomeEditActivity extends BaseBusinessTallyProductPlanEditCheckActivity<JieSuanIncomeEditContract.P> implements JieSuanIncomeEditContract.View {

    private BaseBusinessCheckBean mBean;
    private SuperMenuItemView mivIsCancelContract;

    /**
     * Intent for editing: the record id is stored under "stmtId", which onCreate reads back into
     * mBizId, and "isCopy" is absent, so it defaults to false.
     */
    public static Intent newIndexIntent(Context context, String bizType, String bizId) {
        Intent intent = new Intent(context, JieSuanIncomeEditActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("stmtId", bizId);
        return intent;
    }

    /**
     * Same extras as newIndexIntent plus isCopy true: the loaded record only fills the form, and
     * saving goes through addStmt as a new record.
     */
    public static Intent copyAdd(Context context, String bizType, String bizId) {
        Intent intent = new Intent(context, JieSuanIncomeEditActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("stmtId", bizId);
        intent.putExtra("isCopy", true);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("stmtId");
        mIsCopy = getIntent().getBooleanExtra("isCopy", false);
        // Only copy mode forces the operation type to ADD; in edit mode mOperateType keeps
        // whatever value it already had.
        if (mIsCopy) {
            mOperateType = Constants.Operate.ADD;
        }
        setContent(R.layout.activity_jiesuan_income_expense_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> params = new HashMap<>();
        // The record id goes under the key "place_holder", together with isEdit "1"; the reply is
        // handled by onGetSuccess.
        params.put("place_holder", mBizId);
        params.put("isEdit", "1");
        mPresenter.getJieSuan(params);

    }

    @Override
    protected void initView() {
        super.initView();
        itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        itemMoreProductView.setHideDiscount(true);
        itemMoreProductView.mTvDaoRu.setVisibility(View.VISIBLE);

        mivIsCancelContract = findViewById(R.id.miv_is_cancel_contract);
        // Only "302" and "304" get a title and labels here. Both get a new-record title in copy
        // mode.
        if (TextUtils.equals(mBizType, "302")) {
            if (mIsCopy) {
                setTitle("新增收入结算");
            } else {
                setTitle("编辑收入结算");
            }
            mivAccount.setTopLeftTextString("收款账户");
            mivCategory.setTopLeftTextString("收入类别");


        } else if (TextUtils.equals(mBizType, "304")) {
            if (mIsCopy) {
                setTitle("新增退收入结算");
            } else {
                setTitle("编辑退收入结算");
            }
            mivAccount.setTopLeftTextString("收款账户");
            mivCategory.setTopLeftTextString("收入类别");
            mivIsCancelContract.setVisibility(View.VISIBLE);
        }
        // The category is marked as required for every type, including types that got no title or
        // labels above.
        mivCategory.setTvItemIsMust(true);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The left button saves a draft (isDraft true) and the right one submits (isDraft false);
        // the flag decides the status sent in save.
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
     * A tap before the record has loaded is ignored. setStatus(isDraft) is an argument to
     * itemIsIntercept, so it runs before the check on every tap, and a true result from the check
     * stops the save.
     */
    private void save(boolean isDraft) {
        if (mBean == null) {
            return;
        }
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivUser, itemProject, mivCategory,
                mivAmount, itemMoreProductView, mAttachmentContainer,
                mApprovalRecipientContainer.setStatus(isDraft)
        )) {
            return;
        }
        save(isDraft, null);
    }


    /**
     * Called from the one-argument save with null, so "isCloseUnSettleRpPlan" is only sent when a
     * caller passes a non-empty value.
     */
    private void save(boolean isDraft, String isCloseUnSettleRpPlan) {
        HashMap<String, Object> params = getParamsMap();
        params.put("stmtId", mBizId);
        // Trade time and due date are sent only when the payment-days view exists; otherwise the
        // map has neither key.
        if (itemPaymentdaysview != null) {
            params.put("tradeTime", itemPaymentdaysview.getStartTime());
            params.put("dueDate", itemPaymentdaysview.getEndTime());
        }
        // The cancel-contract flag is sent only for type "304", as "1" when the switch is on and
        // "0" when it is off.
        if (TextUtils.equals(mBizType, "304")) {
            if (mivIsCancelContract.getRightSwitch().isChecked()) {
                params.put("isCancelContract", "1");
            } else {
                params.put("isCancelContract", "0");
            }
        }
        if (!TextUtils.isEmpty(relateGoodId)) {
            params.put("goodId", relateGoodId);
        }
        params.put("bizType", mBizType);
        /**
         *  关闭自动收款计划
         */
        if (!TextUtils.isEmpty(isCloseUnSettleRpPlan)) {
            params.put("isCloseUnSettleRpPlan", isCloseUnSettleRpPlan);
        }
        //提交时status为2；保存时驳回状态保持4，否则为0
        if (!mIsCopy && TextUtils.equals(mBean.getStatus(), "4"))
            params.put("status", isDraft ? "4" : "2");
        else
            params.put("status", isDraft ? "0" : "2");

        // Copy mode always creates a new record; otherwise the loaded record is updated under the
        // stmtId put above.
        if (mIsCopy) {
//            新增
            mPresenter.addStmt(params);
        } else {
//            编辑
            mPresenter.editJieSuanIncome(params);
        }


    }

    @Override
    public void onEditSuccess() {
        // Returns RESULT_OK to the screen that opened this one before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    public void onAddSuccess(HasToApproveStmtBean bean, HashMap<String, Object> params) {

        // When the add reply marks the record as needing approval ("1"), a dialog asks the user.
        // Answer "1" sets continueDoSave to "1", and any other answer sets "0". The same params
        // map is then sent again, so all form values are reused. Any other reply goes to the base
        // success handling.
        if (bean != null && TextUtils.equals(bean.getIsHasToApproveStmt(), "1")) {


            BizDialogHelper.setJieSuanSaveDialog(mActivity, mBizType, new CustomOnClickCallBack<String>() {
                @Override
                public void callBack(String sure) {
                    if (TextUtils.equals(sure, "1")) {
                        params.put("continueDoSave", "1");
                    } else {
                        params.put("continueDoSave", "0");
                    }
                    mPresenter.addStmt(params);
                }
            });
        } else {
            super.onAddSuccess();
        }


    }

    @Override
    public void onGetSuccess(JieSuanIncomeCheckBean response) {
        // mBean is assigned even when the reply holds no record; it then stays null, the form
        // stays unbound and save keeps returning early.
        mBean = response.getStmt();

        if (mBean != null) {
            bindView(mBean);
            // Any value other than "1", including null, leaves the cancel-contract switch off.
            if (TextUtils.equals(mBean.getIsCancelContract(), "1")) {
                mivIsCancelContract.getRightSwitch().setChecked(true);
            } else {
                mivIsCancelContract.getRightSwitch().setChecked(false);
            }
            // A copy keeps the loaded values but clears the number and attachments, and sets both
            // the start and end dates to today.
            if (mIsCopy) {
//            新增
                mivNo.setCenterLeftEditString("");
                //清空附件
                mAttachmentContainer.setEditedItems(new ArrayList<>());
                if (itemPaymentdaysview != null)
                    itemPaymentdaysview.setDate(DateUtil.getToday(), DateUtil.getToday());
            }
        }
    }
}
