/*
 * Shows one payment record for payroll (350), tax filing (351), social insurance and income tax
 * (375) or dividend (359), fetched by mBizId through the shared presenter. onGetSuccess fills the
 * common sections and builds the write-off list. Tapping a write-off row opens
 * TaxBoundsWageHXMXListActivity with the bizType, this record's id and the tapped row.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.RPMXBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.RPCheckBean;
import cn.selvolix.puma.contract.RPCheckContract;

import java.util.HashMap;
import java.util.List;

/**
 * 历史：工资-查看
 */
public class TaxBoundsWageCheckActivity extends BaseBusinessRpCheckActivity<RPCheckContract.P> implements RPCheckContract.View{

    public static Intent newIndexIntent(Context context, IntentBean intentBean, String isFromHistory) {
        Intent intent = new Intent(context, TaxBoundsWageCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("isFromHistory",isFromHistory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_tax_bounds_wage_check_history);
    }
    
    @Override
    protected void initView() {
        super.initView();
        // Every type here is a payment, so the date label is set before the switch. Codes other
        // than the four listed keep the layout's default title.
        mivTradeTime.setTopLeftTextString("付款日期");
        switch (mBizType){
            case "350":
                //工资单
                setTitle("工资付款");
                break;
            case "351":
                //纳税申报
                setTitle("税费付款");
                break;
            case "375":
                //社保个税
                setTitle("付款-社金个税付款");
                break;
            case "359":
                //资本-分红
                setTitle("分红付款");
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
        map.put("rpId", mBizId);
        mPresenter.getRP(map);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }


    @Override
    public void onGetSuccess(RPCheckBean response) {
        BaseBusinessCheckBean rp = response.getRp();
        setHeadCheck(rp);
        setTimeAmount(rp);
        setZhiDan(rp);
        setFee(rp.getFeeDocu());
        List<RPMXBean> rpRefBizList = rp.getRpRefBizList();
        // A null list leaves mItemHeXiaoMX exactly as the layout set it. An empty list hides it
        // but is still passed to setData.
        if (rpRefBizList != null ){
            if (rpRefBizList.size() == 0){
                mItemHeXiaoMX.setVisibility(View.GONE);
            }else {
                mItemHeXiaoMX.setVisibility(View.VISIBLE);
            }
            mItemHeXiaoMX.setData(rpRefBizList, mBizType, new CustomOnClickCallBack<RPMXBean>() {
                @Override
                public void callBack(RPMXBean rpmxBean) {
                    // rp is captured here, so the detail screen gets this record's id together
                    // with the tapped row, whose refBizId, refBizType and period it later reads.
                    Intent intent = TaxBoundsWageHXMXListActivity.newIndexIntent(mActivity, mBizType, rp.getRpId(), rpmxBean);
                    startActivity(intent);
                }
            });
        }
    }
}
