/*
 * Base for the account transfer add and edit screens. It binds the transfer-account, amount, date,
 * fee and remark rows and adds their values on top of the superclass's parameter map. Each change
 * to the amount text calls triggerGetWorkflowData. getWorkflowMap then adds the amount after
 * passing it through FmtUtil.removeTs. Every activity result is passed to the superclass.
 */
package cn.selvolix.puma.ui.activity.business.account;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.Button;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.base.BasePumaActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAccountTransferView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountFeeInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class BaseAccountTransferAddEditActivity<P extends BasePresenter> extends BasePumaActivity<P> {
    protected ItemAmountInputView mivAmount;
    protected Button mBtLeft, mBtRight;
    protected ItemTradeTimeView mivTradeTime;
    protected ItemRemarkInputView mivRemark;
    protected ItemAmountFeeInputView mivFee;
    protected ItemAccountTransferView mItemAccountTransferView;

    @Override
    protected void initView() {
        super.initView();

        mItemAccountTransferView = (ItemAccountTransferView) findViewById(R.id.item_account_transfer);
        mivAmount = (ItemAmountInputView) findViewById(R.id.miv_amount);
        mivTradeTime = (ItemTradeTimeView) findViewById(R.id.miv_trade_time);
        mivTradeTime.setTopLeftTextString("调拨日期");
        mivFee = (ItemAmountFeeInputView) findViewById(R.id.miv_fee);
        mivRemark = (ItemRemarkInputView) findViewById(R.id.miv_remark);
        mBtLeft = (Button) findViewById(R.id.bw_btn_left);
        mBtRight = (Button) findViewById(R.id.bw_btn_right);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Every edit of the amount triggers a workflow data request, so the workflow map is
        // rebuilt from the amount as it currently reads.
        mivAmount.getEtCenterRight().setCustomTextWatcher(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                triggerGetWorkflowData();
            }
        });
    }

    @Override
    public HashMap<String, Object> getParamsMap() {
        // Starts from the superclass map. Its keys stay unless one of the keys below replaces
        // them, such as remark or tradeTime.
        HashMap<String, Object> map = super.getParamsMap();
        map.put("amount", mivAmount.getCenterRightEditString());
        map.put("remark", mivRemark.getCenterLeftEditString());
        map.put("fromAccountId", mItemAccountTransferView.getFromAccountId());
        map.put("toAccountId", mItemAccountTransferView.getToAccountId());
        map.put("tradeTime", mivTradeTime.getCenterLeftTextString());
        map.put("fee", mivFee.getCenterRightEditString());
        return map;
    }

    @Override
    protected HashMap<String, Object> getWorkflowMap() {
        HashMap<String, Object> map = super.getWorkflowMap();
        // Guarded because mivAmount stays null until initView has assigned it.
        if (mivAmount != null) {
            // The row text goes through FmtUtil.removeTs here, while getParamsMap sends the raw
            // edit text as amount.
            map.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightTextString()));
        }
        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches make the same super call, so this class adds no result handling of its
        // own.
        if (resultCode == Activity.RESULT_OK) {

            super.onActivityResult(requestCode, resultCode, data);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
