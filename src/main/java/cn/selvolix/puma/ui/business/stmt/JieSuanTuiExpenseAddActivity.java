/*
 * Creates a refund-of-expense settlement (business type "309") in add mode on the shared
 * income/expense add-edit layout. An optional XGhdBean extra pre-fills the products and suppresses
 * the default user and department. The left button saves a draft and the right one submits: save
 * validates the fields, builds the params, then opens the project/department dialog, whose
 * callback sends the request. When the server answers that an approval-pending statement exists, a
 * confirmation dialog resends the same params with continueDoSave set.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HasToApproveStmtBean;
import cn.selvolix.puma.bean.XGhdBean;
import cn.selvolix.puma.contract.JieSuanExpenseAddContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseProductFromBusinessActivity;

import java.util.HashMap;

public class JieSuanTuiExpenseAddActivity extends BaseProductFromBusinessActivity<JieSuanExpenseAddContract.P> implements JieSuanExpenseAddContract.View {
    private LinearLayout mLlAdvPay;
    private SuperMenuItemView mivIsCancelContract;
    private XGhdBean mBean;

    /**
     * Plain entry with no goods; the second overload carries an XGhdBean whose goods become the
     * initial products.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, JieSuanTuiExpenseAddActivity.class);
    }

    public static Intent newIndexIntent(Context context, XGhdBean bean) {
        Intent intent = new Intent(context, JieSuanTuiExpenseAddActivity.class);
        intent.putExtra("bean", bean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "309";
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_jiesuan_income_expense_add_edit);
    }

    @Override
    protected void initData() {
        // mBean is read before super.initData so it is set when the base setup runs; if present,
        // its goods fill the product list afterwards.
        mBean = (XGhdBean) getIntent().getSerializableExtra("bean");
        super.initData();
        if (mBean != null) {
            setProductFromGoods(mBean);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增退支出结算");
        mLlAdvPay = (LinearLayout) findViewById(R.id.ll_advPay);
        // mAdvPaySwitch is a base-class field that is bound here, and save reads it, so initView
        // must run before any save.
        mAdvPaySwitch = (CheckBox) findViewById(R.id.advPay_switch);
        mivIsCancelContract = (SuperMenuItemView) findViewById(R.id.miv_is_cancel_contract);
        mivIsCancelContract.setVisibility(View.VISIBLE);

        itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        itemMoreProductView.setHideDiscount(true);
        itemMoreProductView.mTvDaoRu.setVisibility(View.VISIBLE);

        mivAccount.setTopLeftTextString("收款账户");
        mivCategory.setTopLeftTextString("支出类别");
        mivCategory.setTvItemIsMust(true);
    }

    @Override
    protected void setUserDeptDefaultInfo() {
        // When the screen starts from a goods bean, the base default user and department are not
        // applied.
        if (mBean == null) {
            super.setUserDeptDefaultInfo();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Left button is save as draft (save = true), right button is submit (save = false).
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
     * Field validation runs first. advPay and isCancelContract are always sent as "1" or "0".
     * goodId is sent only when non-empty. The request is sent only from the dialog callback, after
     * enableField has been added, which is why params is final.
     */
    private void save(final boolean save) {
        // itemIsIntercept returning true stops the save. Unlike the refund-income screen, the
        // related contract and account fields are also validated here, and the approval container
        // receives the save flag.
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivRelatedContract, mivUser, itemProject, mivCategory, mivAmount, mivAccount, itemMoreProductView, mAttachmentContainer, mApprovalRecipientContainer.setStatus(save))) {
            return;
        }
        final HashMap<String, Object> params = getParamsMap();
        if (relatedContract != null)
            params.put("contractId", relatedContract.getContractId());
        // tradeTime and dueDate are sent only when the payment-days view exists.
        if (itemPaymentdaysview != null) {
            params.put("tradeTime", itemPaymentdaysview.getStartTime());
            params.put("dueDate", itemPaymentdaysview.getEndTime());
        }
        params.put("bizType", mBizType);
        if (mAdvPaySwitch.isChecked())
            params.put("advPay", "1");
        else
            params.put("advPay", "0");
        if (mivIsCancelContract.getRightSwitch().isChecked()) {
            params.put("isCancelContract", "1");
        } else {
            params.put("isCancelContract", "0");
        }
        if (!TextUtils.isEmpty(relateGoodId)) {
            params.put("goodId", relateGoodId);
        }

        // A draft is sent as status "0" and a submit as "2"; for example, tapping the right button
        // puts status = "2".
        params.put("status", save ? "0" : "2");
        BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct, mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
            @Override
            public void callBack(String enableField) {
                params.put("enableField", enableField);
                mPresenter.addJieSuanExpense(params);
            }
        });
    }

    @Override
    public void onAddSuccess(HasToApproveStmtBean bean, final HashMap<String, Object> params) {
        // params is the map sent with the add request. If the server returns isHasToApproveStmt
        // "1", the dialog answer "1" resends it with continueDoSave "1" and any other answer with
        // "0"; otherwise the base success handling runs.
        if (bean != null && TextUtils.equals(bean.getIsHasToApproveStmt(), "1")) {
            BizDialogHelper.setJieSuanSaveDialog(mActivity, mBizType, new CustomOnClickCallBack<String>() {
                @Override
                public void callBack(String sure) {
                    if (TextUtils.equals(sure, "1")) {
                        params.put("continueDoSave", "1");
                        mPresenter.addJieSuanExpense(params);
                    } else {
                        params.put("continueDoSave", "0");
                        mPresenter.addJieSuanExpense(params);
                    }
                }
            });
        } else {
            super.onAddSuccess();
        }
    }
}
