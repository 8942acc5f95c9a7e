/*
 * Records a capital receipt (biz type "408") or a capital payment ("409") for one shareholder. The
 * caller passes the biz type, biz id and payee in the launch intent. initView locks the amount and
 * shareholder items and relabels the form according to the biz type. The add-detail button opens
 * HeXiaoActivity. save turns the rows held in mHxList into an itemList, sets the presenter URL
 * from the biz type and submits. Account-picker results refresh the account item, and a successful
 * add returns RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.CapitalSFKAddContract;
import cn.selvolix.puma.support.thirdpay.ThirdPayUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CapitalSFKAddActivity extends BaseBusinessRpAddEditActivity<CapitalSFKAddContract.P> implements CapitalSFKAddContract.View {

    private String mBizId;

    /**
     * The extra keys must match the ones read in onCreate. Casting the list to Serializable throws
     * ClassCastException at runtime if the List passed in does not implement Serializable.
     */
    public static Intent newIndexIntent(Context context, List<HeXiaoListBean> list, String bizType, String bizId, Payee payee) {

        Intent intent = new Intent(context, CapitalSFKAddActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("bizType", bizType);
        intent.putExtra("bizId", bizId);
        intent.putExtra("payee", payee);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bizType extra must be present. initView switches on this string, and a switch on a
        // null String throws NullPointerException.
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("bizId");
        mPayee = (Payee) getIntent().getSerializableExtra("payee");
        setContent(R.layout.activity_capital_sfk_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        mivCustomer.setTopLeftTextString("股东");
        // The amount and shareholder items are disabled, so the user cannot edit either value on
        // this screen.
        mivAmount.setEnabled(false);
        mivCustomer.setEnabled(false);
        mivCustomer.setValue(mPayee);
        // For "408", the fee item is hidden and the counterparty account name and bank stay
        // visible. For "409", those two items are hidden and the fee stays. Any other value keeps
        // the default labels and sets no title.
        switch (mBizType) {
            case "408":
                mivAccount.setTopLeftTextString("收款账户");
                mivTradeTime.setTopLeftTextString("到账日期");
                mivFee.setVisibility(View.GONE);
                setTitle("收款-增股收款");
                break;
            case "409":
                mivAccount.setTopLeftTextString("付款账户");
                mivAccountDf.setVisibility(View.GONE);
                mivBankDf.setVisibility(View.GONE);
                mivTradeTime.setTopLeftTextString("付款日期");
                setTitle("付款-减股付款");
                break;
        }
        // The account is marked required in both modes, after the switch.
        mivAccount.setTvItemIsMust(true);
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
        HashMap<String, Object> paramsMap = getParamsMap();
        paramsMap.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightEditString()));
        paramsMap.put("bizType", mBizType);
        paramsMap.put("accountName",mivAccountDf.getCenterLeftEditString());
        paramsMap.put("bank",mivBankDf.getCenterLeftEditString());

        // If mHxList is null, the itemList key is left out of the request. An empty list sends an
        // empty array. For example, two rows become two objects, each holding the row's input
        // amount, its capital id as refBizId and its biz type as refBizType.
        if (mHxList != null) {
            JsonArray itemArr = new JsonArray();
            for (int i = 0; i < mHxList.size(); i++) {
                HeXiaoListBean bean = mHxList.get(i);
                JsonObject itemObj = new JsonObject();

                itemObj.addProperty("amount", bean.getInputAmount());
                itemObj.addProperty("refBizId", bean.getCapitalId());
                itemObj.addProperty("refBizType", bean.getBizType());
                itemArr.add(itemObj);
            }
            paramsMap.put("itemList", itemArr);
        }
        // setUrl receives the biz type on every save, ahead of addCapitalSFK. The same form can
        // therefore submit for either "408" or "409".
        mPresenter.setUrl(mBizType);
        mPresenter.addCapitalSFK(paramsMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_hx_mx:
                // The detail picker is given this screen's biz type, biz id and payee.
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing HeXiaoActivity
                // in the task. The picker is started without a request code, so its result does
                // not come through onActivityResult.
                ToHeXiaoBean toHeXiaoBean = new ToHeXiaoBean(mBizType, mBizId, mPayee);
                Intent intent = HeXiaoActivity.newIndexIntent(mActivity, toHeXiaoBean, "2", "2");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for the account request are handled here. Every other request, and every
        // non-OK result, goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // account picker result
                case Constants.Request.ACCOUNT:
                    // If the returned extra is null, mAccount becomes null and the label is left
                    // as it was. updateAccountView and accountChange still run afterwards.
                    mAccount = (Account) data.getSerializableExtra("data");
                    if (null != mAccount) {
                        CharSequence label = ThirdPayUtil.getOnlinePayLab(mActivity, mAccount);
                        mivAccount.setCenterLeftTextString(label);
                    }
                    updateAccountView();
                    accountChange();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAddSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
