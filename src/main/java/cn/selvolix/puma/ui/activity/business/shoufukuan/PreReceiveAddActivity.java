/*
 * Add screen for a receipt of business type "317", built on the shared form in
 * BaseBusinessRpAddEditActivity. onCreate fixes the type and ADD mode before the layout is set,
 * and initView relabels the inherited account and date items. The center button runs save, which
 * stops if any required item fails its check. Otherwise it adds the amount and the counterparty
 * account name and bank to the base parameter map and passes the map to the presenter. The success
 * callback returns RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.PreReceiveAddContract;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class PreReceiveAddActivity extends BaseBusinessRpAddEditActivity<PreReceiveAddContract.P> implements PreReceiveAddContract.View {
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, PreReceiveAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned ahead of setContent so both values are already in place when the layout is set
        // up.
        mBizType = "317";
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_pre_receive_add);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("收款-预收款");
        mivAccount.setTopLeftTextString("收款账户");
        mivTradeTime.setTopLeftTextString("收款日期");
        mivAccount.setTvItemIsMust(true);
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
        // If any one of these seven items fails its check, save returns at once and no request is
        // sent.
        if(ViewUtil.itemIsIntercept(mivCustomer,mivRelatedContract,itemProject,mivUser,mivAccount,mivTradeTime,mivAmount)){
            return;
        }
        HashMap<String, Object> paramsMap = getParamsMap();
        // The displayed amount goes through FmtUtil.removeTs before it is sent; the counterparty
        // name and bank are sent as typed.
        paramsMap.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightEditString()));
        paramsMap.put("accountName",mivAccountDf.getCenterLeftEditString());
        paramsMap.put("bank",mivBankDf.getCenterLeftEditString());
        mPresenter.addPreReceive(paramsMap);

    }



    @Override
    public void onAddSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
