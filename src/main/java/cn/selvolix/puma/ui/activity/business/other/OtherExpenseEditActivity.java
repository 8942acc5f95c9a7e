/*
 * Edits an existing 其他支出 identified by the oropId extra. initData loads it with isEdit "1".
 * onGetSuccess stores the record in mBean, copies its enableField and binds the form. save needs
 * mBean, picks the status from it, lets the project/department dialog supply enableField and calls
 * editOtherExpense. On success the screen returns RESULT_OK and closes, which the detail screen
 * receives because it started this one with Constants.Request.REFRESH.
 */
package cn.selvolix.puma.ui.activity.business.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.OtherExpenseCheckBean;
import cn.selvolix.puma.contract.OtherExpenseEditContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;

import java.util.HashMap;

public class OtherExpenseEditActivity extends BaseBusinessTallyProductPlanEditCheckActivity<OtherExpenseEditContract.P> implements OtherExpenseEditContract.View {
    public static Intent newIndexIntent(Context context, String oropId) {
        Intent intent = new Intent(context, OtherExpenseEditActivity.class);
        intent.putExtra("oropId", oropId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizId = getIntent().getStringExtra("oropId");
        mBizType = "352";
        setContent(R.layout.activity_other_income_expense_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("place_holder", mBizId);
        params.put("isEdit", "1");
        mPresenter.getOther(params);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("编辑其他支出");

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

        // Until onGetSuccess stores a record, or when the response held none, save stops here
        // without showing a message.
        if (mBean == null)
            return;

        final HashMap<String, Object> params = getParamsMap();
        // oropId tells the server which record to update. The copy-add screen never sends it.
        params.put("oropId", mBizId);
        // A record loaded with status "4" stays "4" when saved as a draft, any other status drafts
        // as "0", and a submit is "2" in both cases.
        if (TextUtils.equals(mBean.getStatus(), "4")) {
            params.put("status", isDraft ? "4" : "2");
        } else {
            params.put("status", isDraft ? "0" : "2");
        }
        BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct, mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
            @Override
            public void callBack(String enableField) {
                params.put("enableField", enableField);
                mPresenter.editOtherExpense(params);
            }
        });
    }

    /**
     * Only onGetSuccess writes mBean, and only save reads it.
     */
    private BaseBusinessCheckBean mBean;

    @Override
    public void onEditSuccess() {
        // The detail screen gets RESULT_OK for its REFRESH request once the edit succeeds.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetSuccess(OtherExpenseCheckBean response) {
        // A null info bean leaves mEnableField and the form as they were, and mBean null, so save
        // does nothing.
        mBean = response.getOtherExpenseInfo();
        if (mBean != null) {
            mEnableField = mBean.getEnableField();
            bindView(mBean);
        }
    }

}
