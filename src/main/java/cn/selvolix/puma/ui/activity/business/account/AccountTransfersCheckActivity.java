/*
 * Shows one fund transfer read-only. The base check activity supplies mBizId, and loadData
 * requests the record under the "place_holder" key, first from initData. onGetSuccess stores the
 * result in mBean and fills the header and fee rows. For the "2*" operation, intoOtherOperate
 * checks permission and opens the edit screen for the same id with a REFRESH request code.
 */
package cn.selvolix.puma.ui.activity.business.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.AccountTransfersCheckBean;
import cn.selvolix.puma.contract.AccountTransfersCheckContract;
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.BaseBusinessRpCheckActivity;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class AccountTransfersCheckActivity extends BaseBusinessRpCheckActivity<AccountTransfersCheckContract.P>
        implements AccountTransfersCheckContract.View {

    public static Intent newIndexIntent(Context context, IntentBean intentBean) {
        Intent intent = new Intent(context, AccountTransfersCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("资金调拨");
        setContent(R.layout.activity_account_transfers_check);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // Same key and presenter call as the edit screen's load, so both screens read the record
        // the same way.
        params.put("place_holder", mBizId);
        mPresenter.getTransfers(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void intoOtherOperate(String status) {
        switch (status) {
            // Only the "2*" operation is handled here; any other status falls through and does
            // nothing.
            case "2*":
                // The same permission (415, operation 3) the list checks before opening a draft in
                // the editor; when noAuth returns true, nothing opens.
                if (OperateAuthUtil.noAuth(mActivity, 415, 3))
                    return;
                startActivityForResult(AccountTransferEditActivity.newIndexIntent(mActivity, mBizId), Constants.Request.REFRESH);
                break;
        }
    }

    @Override
    public void onGetSuccess(AccountTransfersCheckBean response) {
        BaseBusinessCheckBean transfer = response.getTransfer();

        mBean = transfer;
        setHeadCheck(transfer);
        setFee(transfer.getFeeDocu());
        // With no fee document, the fee row shows the plain fee amount, parsed from its string and
        // formatted, and hides the row's right icon.
        if (transfer.getFeeDocu() == null){
            mivFeeCheck.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(transfer.getFee())));
            mivFeeCheck.getRightIv().setVisibility(View.GONE);
        }
    }
}
