/*
 * Edits an existing fund transfer. The id arrives in the intent, and initData asks the presenter
 * for the record. onGetSuccess fills the inherited form views and keeps the bean, and the two
 * bottom buttons submit through save as a draft or as a final save. save does nothing until the
 * record has loaded, because mBean stays null before onGetSuccess. The delete menu action asks for
 * confirmation, then binds a separate delete presenter to this activity. A successful edit and a
 * successful delete both return RESULT_OK and close the screen, so the caller can refresh.
 */
package cn.selvolix.puma.ui.activity.business.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.AccountTransfersCheckBean;
import cn.selvolix.puma.contract.AccountTransferEditContract;
import cn.selvolix.puma.contract.component.BusinessDeleteContract;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class AccountTransferEditActivity extends BaseAccountTransferAddEditActivity<AccountTransferEditContract.P>
        implements AccountTransferEditContract.View, BusinessDeleteContract.View {
    private String mBizId;
    private BaseBusinessCheckBean mBean;

    /**
     * Builds the launch intent; onCreate reads the id back under the same "transferId" key.
     */
    public static Intent newIndexIntent(Context context, String transferId) {
        Intent intent = new Intent(context, AccountTransferEditActivity.class);
        intent.putExtra("transferId", transferId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizId = getIntent().getStringExtra("transferId");
        // The business type is reused by delete, which builds the IntentBean for the delete
        // presenter from it and mBizId.
        mBizType = "340";
        setContent(R.layout.activity_account_transfer_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("编辑资金调拨");
    }

    @Override
    protected void initData() {
        super.initData();

        HashMap<String, Object> params = new HashMap<>();
        // The id goes under the "place_holder" key, the same key the check screen uses for its
        // load request.
        params.put("place_holder", mBizId);
        mPresenter.getTransfers(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The left button saves as a draft (isDraft true) and the right button submits (isDraft
        // false).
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

    private void save(boolean isDraft) {
        if (mBean == null)
            return;
        // Stops when ViewUtil.itemIsIntercept reports the amount item, the account pair view or
        // the approval recipient check as blocking; the recipient container receives the draft
        // flag through setStatus, and its return value is part of that check.
        if (ViewUtil.itemIsIntercept(mivAmount, mItemAccountTransferView,
                mApprovalRecipientContainer.setStatus(isDraft)))
            return;
        // The base class collects the form values; transferId is added so the request targets this
        // record.
        HashMap<String, Object> params = getParamsMap();

        params.put("transferId", mBizId);

        // A bill in status "4" stays in "4" when saved as a draft
        if (!TextUtils.equals(mBean.getStatus(), "4")) {
            // Example: a loaded status "0" saves as "0" when drafted and "2" when submitted, while
            // a loaded "4" saves as "4" when drafted and "2" when submitted.
            params.put("status", isDraft ? "0" : "2");
        } else {
            params.put("status", !isDraft ? "2" : "4");
        }
        mPresenter.editAccountTransfer(params);
    }

    @Override
    public void onEditSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetSuccess(AccountTransfersCheckBean response) {
        // Storing the bean unblocks save and gives it the status to compare against.
        mBean = response.getTransfer();

        mivAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mBean.getAmount()));
        mivTradeTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(mBean.getTradeTime()));
        mivFee.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mBean.getFee()));
        mivRemark.setCenterLeftEditString(mBean.getRemark());
        mAttachmentContainer.setEditedItems(mBean.getAttachmentList());

        mItemAccountTransferView.setDate(mBean.getFromAccountId(),
                mBean.getToAccountId(),
                mBean.getFromAccountName(),
                mBean.getToAccountName());
        mivDept.setCenterLeftTextString(mBean.getDeptName());
        // Rebuilding mDepartment from the loaded name and id keeps the base class's department in
        // step with the record shown in mivDept.
        mDepartment = new Department(mBean.getDeptName(), mBean.getDeptId());

    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_delete;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            delete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void delete() {
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each confirmation creates and attaches a new delete presenter; this activity
                // receives its onDeleteSuccess callback, and mIsAlter comes from the base class.
                BusinessDeleteContract.P presenter = new BusinessDeleteContract.P();
                presenter.attachView(mActivity, AccountTransferEditActivity.this);
                presenter.setUrl(IntentBean.getInstance(mBizType, mBizId), mIsAlter);
                presenter.delete();
            }
        });
    }

    @Override
    public void onDeleteSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
