/*
 * Creates a new fund transfer. onCreate marks the operation as ADD with business type "340" before
 * setting the layout, and initData loads workflow data. The left button saves a draft with status
 * "0", and the right button submits with status "2". A successful add returns RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.business.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.AccountTransferAddContract;

import java.util.HashMap;

public class AccountTransferAddActivity extends BaseAccountTransferAddEditActivity<AccountTransferAddContract.P>
        implements
        AccountTransferAddContract.View {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, AccountTransferAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOperateType = Constants.Operate.ADD;
        mBizType = "340";
        setContent(R.layout.activity_account_transfer_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增资金调拨");
    }

    @Override
    protected void initData() {
        super.initData();
        triggerGetWorkflowData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(true);
            }
        });

        mBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(false);
            }
        });
    }

    private void save(boolean isDraft) {
        // setStatus(isDraft) runs while the argument list is built, so the approval container gets
        // the draft flag before the check runs.
        if (ViewUtil.itemIsIntercept(mivAmount, mItemAccountTransferView, mApprovalRecipientContainer.setStatus(isDraft))) {
            return;
        }
        HashMap<String, Object> params = getParamsMap();
        String status;
        if (isDraft) {
            status = "0";
        } else {
            status = "2";
        }
        params.put("status", status);

        mPresenter.addAccountTransfer(params);
    }

    @Override
    public void onAddSuccess() {
        // RESULT_OK lets a caller that started this screen with REFRESH reload its list.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
