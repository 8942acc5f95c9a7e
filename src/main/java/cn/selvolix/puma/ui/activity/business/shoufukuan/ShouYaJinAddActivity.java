/*
 * Add screen for a receipt of business type "322". onCreate fixes ADD mode and the type. initView
 * relabels the account and date items and marks both account and amount as required. The center
 * button runs save, which adds the amount, the counterparty account name and bank, and the type
 * itself to the base parameter map, then calls addShouYaJin. A successful add returns RESULT_OK
 * and closes the screen.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.ShouYaJinAddContract;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class ShouYaJinAddActivity extends BaseBusinessRpAddEditActivity<ShouYaJinAddContract.P> implements ShouYaJinAddContract.View {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ShouYaJinAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOperateType = Constants.Operate.ADD;
        mBizType = "322";
        setContent(R.layout.activity_shou_ya_jin_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("收款-收押金/保证金");
        mivAccount.setTopLeftTextString("收款账户");
        mivAccount.setTvItemIsMust(true);
        mivTradeTime.setTopLeftTextString("收款日期");
        // This only marks the amount as required on screen; save itself runs no required-item
        // check before sending.
        mivAmount.setTvItemIsMust(true);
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
        HashMap<String, Object> paramsMap = getParamsMap();
        paramsMap.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightEditString()));
        paramsMap.put("accountName",mivAccountDf.getCenterLeftEditString());
        paramsMap.put("bank",mivBankDf.getCenterLeftEditString());
        // bizType is put explicitly from mBizType, replacing any value getParamsMap returned under
        // that key.
        paramsMap.put("bizType",mBizType);
        mPresenter.addShouYaJin(paramsMap);

    }




    @Override
    public void onAddSuccess() {
        // RESULT_OK tells the launching screen that a record was added before this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
