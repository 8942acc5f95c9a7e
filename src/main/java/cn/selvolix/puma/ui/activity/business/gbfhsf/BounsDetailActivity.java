/*
 * Shows one dividend detail line read-only: its bonus amount, tax, net amount and paid amount.
 * onCreate fixes mBizType to "410", initData calls loadData to request the line by mBizId, and
 * onGetSuccess fills the header and the amount rows. Tapping the paid row opens the payment
 * records under type "410", keyed by the bonusId of mBean instead of mBizId.
 */
package cn.selvolix.puma.ui.activity.business.gbfhsf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.BounsDetailCheckBean;
import cn.selvolix.puma.contract.BounsDetailCheckContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessCheckActivity;
import cn.selvolix.puma.ui.activity.business.tibao.RpRecordListActivity;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

/**
 * 股本分红明细 缴存 查看
 */

public class BounsDetailActivity extends BaseBusinessCheckActivity<BounsDetailCheckContract.P> implements
        BounsDetailCheckContract.View{

    private SuperMenuItemView mivAmount;                    //分红实得额
    private SuperMenuItemView mivBonusAmount;                   //分红额
    private SuperMenuItemView mivTaxAmount;                   //所得税
    private SuperMenuItemView mivPaidAmount;                   //已付金额

    /**
     * Only intentBean is passed. Unlike the bonus screen there is no whereFrom extra, and no
     * bottom bar is set up here.
     */
    public static Intent newIndexIntent(Context context, IntentBean intentBean) {
        Intent intent = new Intent(context, BounsDetailActivity.class);

        intent.putExtra("intentBean", intentBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed here after super.onCreate, because the IntentBean built by BonusMXActivity carries
        // only the item id.
        mBizType = "410";
        setTitle("分红详情");
        setContent(R.layout.activity_bouns_detail_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mivAmount = findViewById(R.id.miv_amount);
        mivBonusAmount = findViewById(R.id.miv_bonus_amount);
        mivTaxAmount = findViewById(R.id.miv_tax_amount);
        mivTaxAmount = findViewById(R.id.miv_tax_amount);
        mivPaidAmount = findViewById(R.id.miv_paid_amount);
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Same request shape as the bonus screen: the id goes under "place_holder".
        paramsMap.put("place_holder", mBizId);
        mPresenter.getBounsDetail(paramsMap);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivPaidAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = RpRecordListActivity.newIndexIntent(mActivity,mBizType,mBean.getBonusId());
                startActivityForResult(intent, Constants.Request.REFRESH);
            }
        });
    }

    @Override
    public void onGetSuccess(BounsDetailCheckBean bounsDetailCheckBean) {
        BaseBusinessCheckBean bonusItemBean = bounsDetailCheckBean.getBonusItem();

        // The header is filled from the item before the amount rows are set.
        setHeadCheck(bonusItemBean);

        mivBonusAmount.setCenterRightTextString(FmtUtil.fmtAmount(bonusItemBean.getBonusAmount()));
        mivTaxAmount.setCenterRightTextString(FmtUtil.fmtAmount(bonusItemBean.getTaxAmount()));
        mivAmount.setCenterRightTextString(FmtUtil.fmtAmount( bonusItemBean.getAmount()));

        // Unlike the other rows, the paid amount carries its label inside the right text.
        mivPaidAmount.setCenterRightTextString("已付金额："+FmtUtil.fmtAmount( bonusItemBean.getPaidAmount()));

    }
}
