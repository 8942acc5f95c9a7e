/*
 * Form for adding a receipt submission. onCreate reads bizType and the payee from the intent and
 * marks the operation as ADD before setting the layout. initView relabels the inherited form items
 * and adapts them to bizType. Both bottom buttons validate the same items and post the same
 * parameter map, differing only in the status value; on success the screen returns RESULT_OK and
 * closes.
 */
package cn.selvolix.puma.ui.activity.business.tibao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.TiBaoAddContract;
import cn.selvolix.puma.ui.activity.business.shoufukuan.BaseBusinessRpAddEditActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.util.FmtUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class TiBaoAddActivity extends BaseBusinessRpAddEditActivity<TiBaoAddContract.P>
        implements TiBaoAddContract.View {

    public static Intent newIndexIntent(Context context, List<HeXiaoListBean> list, String bizType, Payee payee) {
        Intent intent = new Intent(context, TiBaoAddActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("bizType", bizType);
        intent.putExtra("payee", payee);
        return intent;
    }

    public static Intent newIndexIntent(Context context, String bizType) {
        Intent intent = new Intent(context, TiBaoAddActivity.class);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = getIntent().getStringExtra("bizType");
        mPayee = (Payee) getIntent().getSerializableExtra("payee");
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_ti_bao_add_edit);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增收款提报");
        mivAccount.setTopLeftTextString("收款账户");
        mivAccount.setTvItemIsMust(true);
        mivTradeTime.setTopLeftTextString("到账日期");
        mivCustomer.setTopLeftTextString("往来单位");
        mivAmount.setCenterLeftTextString("到账金额");
        mivUser.setTopLeftTextString("提报人");
        // bizType must be non-null here, since a switch on a null String throws
        // NullPointerException. For 362 the related-contract item is hidden, customer and amount
        // are locked, the customer is filled from the payee and setHxMx("1") is called. For 361
        // only itemHxMx is hidden, and any other code keeps the inherited items with just the
        // labels above changed.
        switch (mBizType) {
            case "362":
                mivRelatedContract.setVisibility(View.GONE);
                mivCustomer.setEnabled(false);
                mivAmount.setEnabled(false);
                mTvType.setText("类型：业务收款");
                mivCustomer.setValue(mPayee);
                setHxMx("1");
                break;
            case "361":
                itemHxMx.setVisibility(View.GONE);
                mTvType.setText("类型：预收款");
                break;
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The left button sends status "0" and the right one status "2"; every other parameter is
        // built the same way.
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

    private void save(boolean isDa) {
        // Nothing is built or sent when ViewUtil.itemIsIntercept rejects any of the listed items.
        if (ViewUtil.itemIsIntercept(mivUser, mivCustomer, mivRelatedContract, itemProject, mivTradeTime, mivAmount, mivAccount))
            return;
        HashMap<String, Object> params = getParamsMap();
        params.put("bizType", mBizType);
        params.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightEditString()));
        params.put("endDate", mivTradeTime.getCenterLeftTextString());
        // When mHxList is null, neither bizNum nor receiptItems is sent. Otherwise bizNum is the
        // entry count as a string and receiptItems holds one object per entry in list order; with
        // two entries, bizNum is "2" and the array holds two objects.
        if (mHxList != null) {
            params.put("bizNum", mHxList.size() + "");
            JsonArray array = new JsonArray();
            for (int i = 0; i < mHxList.size(); i++) {
                JsonObject circulatedWay = new JsonObject();
                HeXiaoListBean bean = mHxList.get(i);
                // Entry amounts are formatted with fmtAmountNoTs, while the top-level amount is
                // the edit text passed through removeTs.
                circulatedWay.addProperty("amount", FmtUtil.fmtAmountNoTs(bean.getInputAmount()));
                circulatedWay.addProperty("arapId", bean.getArapId());
                circulatedWay.addProperty("docuNo", bean.getDocuNo());
                circulatedWay.addProperty("refBizId", bean.getBizId());
                circulatedWay.addProperty("refBizType", bean.getBizType());
                array.add(circulatedWay);
            }
            params.put("receiptItems", array);
        }
        params.put("status", isDa ? "0" : "2");
        mPresenter.addTiBao(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_hx_mx:
                // FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above an existing
                // HeXiaoActivity in the task and bring it forward instead of stacking a new one.
                // Any other click goes to the base class.
                Intent intent = HeXiaoActivity.newIndexIntent(mActivity, new ToHeXiaoBean(mBizType), "1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onAddSuccess() {
        // RESULT_OK tells the opener that a record was added.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
