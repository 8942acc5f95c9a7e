/*
 * Add screen for a receipt of business type "321", tied to a fixed counterparty and to write-off
 * rows. The caller passes the rows and a Payee, and onCreate copies the Payee into mPayee.
 * initView shows the payee in a locked customer item and locks the amount, and initData calls
 * setHxMx("2"). Tapping the add-rows item opens HeXiaoActivity. save turns mHxList into an
 * itemList JSON array, adds it to the amount and counterparty fields, and calls addShouHuiYF. A
 * successful add returns RESULT_OK and finishes.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.ShouHuiYFAddContract;
import cn.selvolix.puma.util.FmtUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ShouHuiYFAddActivity extends BaseBusinessRpAddEditActivity<ShouHuiYFAddContract.P> implements ShouHuiYFAddContract.View {
    public static Intent newIndexIntent(Context context, List<HeXiaoListBean> list, Payee payee){
        Intent intent = new Intent(context,ShouHuiYFAddActivity.class);
        // The rows are stored under "list", but this class never reads that key and works from
        // mHxList. The cast throws ClassCastException unless the concrete List is Serializable.
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("payee",payee);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "321";
        mOperateType = Constants.Operate.ADD;
        // initView puts mPayee into the customer item, so the payee is read here, ahead of
        // setContent.
        mPayee = (Payee) getIntent().getSerializableExtra("payee");
        setContent(R.layout.activity_shou_hui_yf_add_edit);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // This override only forwards to super and does not call setIntent, so getIntent keeps
        // returning the launching intent.
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("收款-收回预付款");
        mivAccount.setTopLeftTextString("收款账户");
        mivAccount.setTvItemIsMust(true);
        mivTradeTime.setTopLeftTextString("收款日期");
        mivCustomer.setTopLeftTextString("往来单位");
        // The amount and the counterparty are shown on this screen but cannot be edited.
        mivAmount.setEnabled(false);
        mivCustomer.setValue(mPayee);
        mivCustomer.setEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        setHxMx("2");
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
        // No required-item check runs here; the request is built directly from the current field
        // values.
        HashMap<String, Object> paramsMap = getParamsMap();
        paramsMap.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightEditString()));
        paramsMap.put("accountName",mivAccountDf.getCenterLeftEditString());
        paramsMap.put("bank",mivBankDf.getCenterLeftEditString());
        JsonArray array = new JsonArray();
        // When mHxList is null the loop is skipped, but an empty itemList array is still put into
        // the map.
        if (mHxList != null) {
            for (int i = 0; i < mHxList.size(); i++) {
                HeXiaoListBean hexiaoListBean = mHxList.get(i);
                JsonObject json = new JsonObject();
                json.addProperty("amount", Double.valueOf(hexiaoListBean.getInputAmount()));
                // Each row is linked by its arap id. For example, rows with input amounts 100 and
                // 50 become two objects, {amount:100.0, refBizId:<arapId>} and {amount:50.0,
                // refBizId:<arapId>}.
                json.addProperty("refBizId", hexiaoListBean.getArapId());
                array.add(json);
            }
        }
        paramsMap.put("itemList", array);
        mPresenter.addShouHuiYF(paramsMap);
    }



    @Override
    public void onAddSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_hx_mx:
                Intent intent = HeXiaoActivity.newIndexIntent(mActivity,
                        new ToHeXiaoBean("321"),"2");
                // With CLEAR_TOP, if a HeXiaoActivity is already in the task, the activities above
                // it are closed and that instance handles the intent instead of a new one being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                // Clicks on any other view are left to the base class handler.
                super.onClick(v);
                break;
        }
    }
}
