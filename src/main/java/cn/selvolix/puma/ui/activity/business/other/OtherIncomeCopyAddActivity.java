/*
 * Creates a new other-income record prefilled from an existing one. The source id arrives as the
 * oropId extra and is stored in mBizId. initData fetches that record, and onGetSuccess binds it
 * with its attachment list emptied, then blanks the number item and sets the date to today. Saving
 * works as on the add screen, posting through addOtherIncome with the ADD operation. On success
 * the screen returns RESULT_OK to its caller and closes.
 */
package cn.selvolix.puma.ui.activity.business.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.OtherIncomeCheckBean;
import cn.selvolix.puma.contract.OtherIncomeCopyAddContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class OtherIncomeCopyAddActivity extends BaseBusinessTallyProductPlanEditCheckActivity<OtherIncomeCopyAddContract.P> implements OtherIncomeCopyAddContract.View{

    public static Intent newIndexIntent(Context context, String oropId) {
        Intent intent = new Intent(context, OtherIncomeCopyAddActivity.class);
        intent.putExtra("oropId", oropId);
        return intent;
    }

    /**
     * Record loaded in onGetSuccess. It is null until the fetch succeeds, and it stays null if the
     * response carries no record.
     */
    private BaseBusinessCheckBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizId = getIntent().getStringExtra("oropId");
        mBizType = "363";
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_other_income_expense_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> deparmentMap = new HashMap<>();
        deparmentMap.put("place_holder", mBizId);
        mPresenter.getOther(deparmentMap);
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
     * Unlike the plain add screen, the number item mivNo is also checked, since onGetSuccess
     * clears the copied number.
     */
    private void save(boolean isSave) {
        // 如果单号、往来单位、项目、人员或审批人和抄送人的数据不满足条件，则无法进行保存
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, itemProject, mivUser, mApprovalRecipientContainer.setStatus
                (isSave))) return;
        HashMap<String, Object> map = getParamsMap();
        map.put("status", isSave ? "0" : "2");
        mPresenter.addOtherIncome(map);
    }

    @Override
    public void onAddSuccess() {
        // When this screen is started from the detail screen, which uses the REFRESH request code,
        // that screen receives RESULT_OK for the request.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetSuccess(OtherIncomeCheckBean response) {
        mBean = response.getOtherIncomeInfo();
        if (mBean != null) {
            // An empty list replaces the source record's attachments, so bindView shows none.
            mBean.setAttachmentList(new ArrayList<>());
            bindView(mBean);
        }
        // The number and date are reset even when no record came back, so the form never shows the
        // source number.
        mivNo.setValue("", "");
        if (mivTradeTime != null)
            mivTradeTime.setCenterLeftTextString(DateUtil.getToday());
    }
}
