/*
 * Starts a new 其他支出 from an existing one. The oropId extra picks the source record, which is
 * loaded with isEdit "0" and bound into the add form. onGetSuccess drops the attachments, keeps
 * enableField, blanks the number and sets today's date, so the copy is saved as a fresh record.
 * save follows the same path as the plain add screen and ends in addOtherExpense, not in an edit
 * call.
 */
package cn.selvolix.puma.ui.activity.business.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.OtherExpenseCheckBean;
import cn.selvolix.puma.contract.OtherExpenseCopyAddContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class OtherExpenseCopyAddActivity extends BaseBusinessTallyProductPlanEditCheckActivity<OtherExpenseCopyAddContract.P> implements OtherExpenseCopyAddContract.View {
    public static Intent newIndexIntent(Context context, String oropId) {
        Intent intent = new Intent(context, OtherExpenseCopyAddActivity.class);
        intent.putExtra("oropId", oropId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBizId holds the source record's id. It is used only to load the source, and save never
        // puts it into params.
        mBizId = getIntent().getStringExtra("oropId");
        mBizType = "352";
        // mOperateType is ADD even though the base class is the edit/check one, so the loaded data
        // is treated as a new record.
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_other_income_expense_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("place_holder", mBizId);
        params.put("isEdit", "0");
        mPresenter.getOther(params);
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
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, itemProject, mivUser, mivAccount,
                mApprovalRecipientContainer.setStatus(isDraft)))
            return;

        final HashMap<String, Object> params = getParamsMap();
        // A draft is sent as "0" and a submit as "2"; a copy never keeps the source's status.
        params.put("status", isDraft ? "0" : "2");
        // enableField starts from the value copied from the source in onGetSuccess. The dialog's
        // returned string is what gets sent.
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

    private BaseBusinessCheckBean mBean;

    @Override
    public void onGetSuccess(OtherExpenseCheckBean response) {
        mBean = response.getOtherExpenseInfo();
        if (mBean != null) {
            // An empty list is bound in place of the source's attachments, so no attachment is
            // copied.
            mBean.setAttachmentList(new ArrayList<>());
            // mEnableField is taken from the source before bindView and is later passed to the
            // dialog in save.
            mEnableField = mBean.getEnableField();
            bindView(mBean);
        }
        // These lines run even when the source bean is null. The number is blanked, and a source
        // dated on an earlier day comes up with today's date instead. The null check guards only
        // the date item.
        mivNo.setValue("", "");
        if (mivTradeTime != null)
            mivTradeTime.setCenterLeftTextString(DateUtil.getToday());
    }

}
