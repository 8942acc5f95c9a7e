/*
 * Shows one receipt or payment record for a share increase (bizType 357) or share decrease (358)
 * on the shared receipt/payment check screen. newIndexIntent packs the IntentBean and history flag
 * as extras. loadData asks the presenter for the record keyed by mBizId, and onGetSuccess hands
 * the returned record to the base class's section setters.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.RPCheckBean;
import cn.selvolix.puma.contract.RPCheckContract;

import java.util.HashMap;

/**
 * 历史：资本收款查看
 */
public class CapitalhistoryCheckActivity extends BaseBusinessRpCheckActivity<RPCheckContract.P> implements RPCheckContract.View{

    public static Intent newIndexIntent(Context context, IntentBean intentBean, String isFromHistory) {
        Intent intent = new Intent(context, CapitalhistoryCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("isFromHistory",isFromHistory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_capital_check_history);
    }
    
    @Override
    protected void initView() {
        super.initView();
        // mBizType must be non-null, since a switch on a null String throws NullPointerException.
        // Other codes keep the base layout's date label, title and fee section.
        switch (mBizType){
            case "357":
                //资本-增股
                mivTradeTime.setTopLeftTextString("收款日期");
                setTitle("收款-增股");
                // Only the share-increase view hides the fee section.
                mivFeeCheck.setVisibility(View.GONE);
                break;
            case "358":
                //资本-减股
                mivTradeTime.setTopLeftTextString("付款日期");
                setTitle("付款-减股");
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The reply to this request arrives in onGetSuccess.
        map.put("rpId", mBizId);
        mPresenter.getRP(map);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public void onGetSuccess(RPCheckBean response) {
        // response.getRp() must be non-null, because the fee document and write-off list are both
        // read from it.
        BaseBusinessCheckBean rp = response.getRp();
        setHeadCheck(rp);
        setZhiDan(rp);
        setTimeAmount(rp);
        setFee(rp.getFeeDocu());
        setHeXiao(rp.getRpRefBizList());
    }
}
