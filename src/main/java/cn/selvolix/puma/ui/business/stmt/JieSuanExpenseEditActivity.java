/*
 * Loads an existing expense settlement into the edit form and saves it either as an update or,
 * when the screen is opened as a copy, as a new record. onCreate reads the intent extras, initData
 * requests the record, and onGetSuccess stores it in mBean and fills the form. The two buttons
 * call save, which validates the fields, builds the request map and waits for a project/department
 * dialog before calling the presenter. mBean is shared state: no save happens until a record has
 * loaded. The business type ("305" or "309") decides the title, the labels and which optional rows
 * are shown.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HasToApproveStmtBean;
import cn.selvolix.puma.bean.JieSuanExpenseCheckBean;
import cn.selvolix.puma.contract.JieSuanExpenseEditContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑结算收入支出
 */
public class JieSuanExpenseEditActivity extends BaseBusinessTallyProductPlanEditCheckActivity<JieSuanExpenseEditContract.P> implements JieSuanExpenseEditContract.View {

    private BaseBusinessCheckBean mBean;
    private LinearLayout mLlAdvPay;
    private SuperMenuItemView mivIsCancelContract;//是否关闭合同

    /**
     * Intent for editing an existing record; the id travels under the "stmtId" key, and with no
     * "isCopy" extra onCreate reads false.
     */
    public static Intent newIndexIntent(Context context, String bizType, String bizId) {
        Intent intent = new Intent(context, JieSuanExpenseEditActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("stmtId", bizId);
        return intent;
    }

    /**
     * Same extras plus "isCopy" true, which makes onCreate switch the operate type to ADD and
     * makes save call addStmt instead of editJieSuanExpense.
     */
    public static Intent copyAdd(Context context, String bizType, String bizId) {
        Intent intent = new Intent(context, JieSuanExpenseEditActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("stmtId", bizId);
        intent.putExtra("isCopy", true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three fields are read first because initView, initData, save and onGetSuccess all
        // branch on them.
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("stmtId");
        mIsCopy = getIntent().getBooleanExtra("isCopy", false);
        // Only a copy changes the operate type; an edit keeps the default set by the base class.
        if (mIsCopy) {
            mOperateType = Constants.Operate.ADD;
        }
        setContent(R.layout.activity_jiesuan_income_expense_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> map = new HashMap<>();
        // The record id is sent under "place_holder", and "isEdit" is "1" for this edit screen.
        map.put("place_holder", mBizId);
        map.put("isEdit", "1");
        mPresenter.getJieSuan(map);
    }

    @Override
    protected void initView() {
        super.initView();

        mLlAdvPay = findViewById(R.id.ll_advPay);
        // The advance-payment row is shown for both business types, and its switch is read on
        // every save.
        mLlAdvPay.setVisibility(View.VISIBLE);
        mAdvPaySwitch = findViewById(R.id.advPay_switch);

        mivIsCancelContract = findViewById(R.id.miv_is_cancel_contract);

        itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        itemMoreProductView.setHideDiscount(true);//不用折扣和实际金额
        itemMoreProductView.mTvDaoRu.setVisibility(View.VISIBLE);

        // "305" shows the invoice view and "309" shows the close-contract switch. Any other type
        // keeps the base title and labels.
        if (TextUtils.equals(mBizType, "305")) {
            if (mIsCopy) {
                setTitle("新增支出结算");
            }else{
                setTitle("编辑支出结算");
            }
            mivAccount.setTopLeftTextString("收款账户");
            mivCategory.setTopLeftTextString("支出类别");
            mItemInvoiceView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(mBizType, "309")) {
            if (mIsCopy) {
                setTitle("新增退支出结算");
            } else {
                setTitle("编辑退支出结算");
            }
            mivAccount.setTopLeftTextString("收款账户");
            mivCategory.setTopLeftTextString("支出类别");
            mivIsCancelContract.setVisibility(View.VISIBLE);
        }

        mivCategory.setTvItemIsMust(true);


    }
    @Override
    protected void initEvent() {
        super.initEvent();


        // The left button saves a draft (isDraft true) and the right button submits.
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
     * Both buttons do nothing until onGetSuccess has stored a non-null record. itemIsIntercept
     * returns true when one of the listed items stops the save. The approval-recipient container
     * is given the draft flag so its check can depend on it. This path always passes null, so
     * "isCloseUnSettleRpPlan" is never sent from here.
     */
    private void save(final boolean isDraft) {
        if (mBean == null) {
            return;
        }
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivRelatedContract,
                mivUser, itemProject, mivCategory, mivAmount,
                mivAccount, itemMoreProductView,
                mAttachmentContainer,
                mApprovalRecipientContainer.setStatus(isDraft))) {
            return;
        }
        save(isDraft, null);
    }

    private void save(final boolean isDraft, final String isCloseUnSettleRpPlan){
        final HashMap<String, Object> params = getParamsMap();
        params.put("stmtId", mBizId);

        // Trade and due dates are sent only when the payment-days view exists.
        if (itemPaymentdaysview != null) {
            params.put("tradeTime", itemPaymentdaysview.getStartTime());
            params.put("dueDate", itemPaymentdaysview.getEndTime());
        }
        params.put("bizType", mBizType);
        if (!TextUtils.isEmpty(relateGoodId)) {
            params.put("goodId", relateGoodId);
        }

        if (mAdvPaySwitch.isChecked()) {
            params.put("advPay","1");
        } else {
            params.put("advPay","0");
        }

        // "isCancelContract" is sent only for "309". For "305" the key is left out, even though
        // onGetSuccess also sets that switch.
        if(TextUtils.equals(mBizType,"309")){
            if(mivIsCancelContract.getRightSwitch().isChecked()){
                params.put("isCancelContract","1");
            }else{
                params.put("isCancelContract","0");
            }
        }

        if (!TextUtils.isEmpty(isCloseUnSettleRpPlan)) {
            params.put("isCloseUnSettleRpPlan", isCloseUnSettleRpPlan);
        }

        // Submitting always sends "2". A draft keeps "4" if the loaded status was "4" and this is
        // not a copy, and otherwise sends "0". For example, loaded "4" saved as draft sends "4",
        // and loaded "2" saved as draft sends "0".
        if(!mIsCopy && TextUtils.equals(mBean.getStatus(),"4")){
            params.put("status", !isDraft ? "2" : "4");
        }else {
            params.put("status", !isDraft ? "2" : "0");
        }

        // The request is sent only from the dialog callback, after "enableField" is added. A copy
        // goes to addStmt and an edit goes to editJieSuanExpense. params is final because the
        // callback captures it.
        BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct, mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
            @Override
            public void callBack(String value) {
                params.put("enableField", value);
                if (mIsCopy) {
                    mPresenter.addStmt(params);
                } else {
                    mPresenter.editJieSuanExpense(params);
                }
            }
        });
    }

    /**
     * RESULT_OK lets the screen that started this one for a result refresh before this one closes.
     */
    @Override
    public void onEditSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * When the server reports "isHasToApproveStmt" equal to "1", a dialog asks whether to
     * continue. An answer of "1" sends "continueDoSave" "1", any other answer sends "0", and the
     * same map is posted again through addStmt. Otherwise the base success handling runs.
     */
    @Override
    public void onAddSuccess(HasToApproveStmtBean bean, final HashMap<String, Object> params) {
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
    public void onGetSuccess(JieSuanExpenseCheckBean response) {
        mBean = response.getStmt();
        if (mBean != null) {
            // mEnableField is kept so the dialog in save starts from the loaded value.
            mEnableField = mBean.getEnableField();
            bindView(mBean);
            // Each switch is set both ways, so the form always mirrors the loaded flags.
            if (TextUtils.equals(mBean.getAdvPay(), "1")) {
                mAdvPaySwitch.setChecked(true);
            }else{
                mAdvPaySwitch.setChecked(false);
            }
            if(TextUtils.equals(mBean.getIsCancelContract(),"1")){
                mivIsCancelContract.getRightSwitch().setChecked(true);
            }else{
                mivIsCancelContract.getRightSwitch().setChecked(false);
            }

            // A copy clears the number and attachments and resets both payment dates to today, so
            // the new record does not reuse the source's values.
            if (mIsCopy) {
                mivNo.setCenterLeftEditString("");
                mAttachmentContainer.setEditedItems(new ArrayList<>());
                if (itemPaymentdaysview != null) {
                    itemPaymentdaysview.setDate(DateUtil.getToday(), DateUtil.getToday());
                }
            }
        }
    }
}
