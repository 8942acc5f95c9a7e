/*
 * Add screen for a receipt of business type "324" that uses the shared form. onCreate fixes the
 * type and ADD mode, and initView relabels the account and date items and marks the account as
 * required. The center button runs save, which checks five items. It then adds the counterparty
 * account name and bank to the base parameter map and calls addZhiJieShouKuan. A successful add
 * returns RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.ZhiJieShouKuanAddContract;

import java.util.HashMap;

/**
 * 直接收款
 */
public class ZhiJieShouKuanAddActivity extends BaseBusinessRpAddEditActivity<ZhiJieShouKuanAddContract.P> implements ZhiJieShouKuanAddContract.View {
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ZhiJieShouKuanAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "324";
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_zhi_jie_shou_kuan_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("收款-直接收款");
        mivAccount.setTopLeftTextString("收款账户");
        mivAccount.setTvItemIsMust(true);
        mivTradeTime.setTopLeftTextString("收款日期");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBtCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
    }

    private void save() {
        // If any of these five items fails its check, the save stops. No amount is added here, so
        // the request holds only what getParamsMap supplies plus the two counterparty fields.
        if(ViewUtil.itemIsIntercept(mivCustomer,mivUser,itemOtherProductView,mivAccount,mivTradeTime)){
            return;
        }
        HashMap<String, Object> paramsMap = getParamsMap();
        paramsMap.put("accountName",mivAccountDf.getCenterLeftEditString());
        paramsMap.put("bank",mivBankDf.getCenterLeftEditString());
        mPresenter.addZhiJieShouKuan(paramsMap);
    }
    @Override
    public void onAddSuccess() {
        // RESULT_OK tells the launching screen that a record was added before this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
