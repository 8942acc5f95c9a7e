/*
 * Edits an existing other-income record identified by the oropId extra, which is stored in mBizId.
 * initData fetches the record, and onGetSuccess keeps it in mBean and binds it to the form. save
 * refuses to run until that has happened, then validates the counterparty, project, user and
 * approval items, adds oropId to the parameter map and sends it through editOtherIncome. On
 * success the screen returns RESULT_OK and closes.
 */
package cn.selvolix.puma.ui.activity.business.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.OtherIncomeCheckBean;
import cn.selvolix.puma.contract.OtherIncomeEditContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;

import java.util.HashMap;

public class OtherIncomeEditActivity extends BaseBusinessTallyProductPlanEditCheckActivity<OtherIncomeEditContract.P> implements OtherIncomeEditContract.View{


    public static Intent newIndexIntent(Context context, String oropId) {
        Intent intent = new Intent(context, OtherIncomeEditActivity.class);
        intent.putExtra("oropId", oropId);
        return intent;
    }

    /**
     * Null until onGetSuccess returns a record; save reads its status.
     */
    private BaseBusinessCheckBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizId = getIntent().getStringExtra("oropId");
        mBizType = "363";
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
        setTitle("编辑其他收入");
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
     * Nothing is saved until onGetSuccess has filled mBean, because its status decides the posted
     * status.
     */
    private void save(boolean isSave) {
        if (mBean == null) return;
        // 如果往来单位、项目、人员或审批人和抄送人的数据不满足条件，则无法进行保存
        if (ViewUtil.itemIsIntercept(mivCustomer, itemProject, mivUser, mApprovalRecipientContainer.setStatus
                (isSave))) return;
        HashMap<String, Object> map = getParamsMap();
        // oropId names the record the edit applies to; neither add screen puts this key.
        map.put("oropId", mBizId);
        // The right button always posts "2". The left button keeps a "4" status and posts "0" for
        // anything else. For example, a record with status "4" saved with the left button posts
        // "4", while one with status "1" posts "0".
        if (TextUtils.equals(mBean.getStatus(), "4"))
            map.put("status", isSave ? "4" : "2");
        else
            map.put("status", isSave ? "0" : "2");
        mPresenter.editOtherIncome(map);
    }

    @Override
    public void onEditSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetSuccess(OtherIncomeCheckBean response) {
        mBean = response.getOtherIncomeInfo();
        // A null record leaves the form unbound and mBean null, so save keeps returning early.
        if (mBean != null)
            bindView(mBean);
    }
}
