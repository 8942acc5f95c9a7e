/*
 * Edits one existing fund account. onCreate keeps only the id from the Account passed in the
 * intent. initData asks the presenter for the full record, and onGetSuccess fills the form fields
 * and selections this class shares with BaseAccountAddEditActivity. Save checks the required items
 * and sends the form with accountId and a status. Delete first asks for confirmation and then
 * sends the id. Both finish the screen with a result code on success.
 */
package cn.selvolix.puma.ui.activity.business.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Bank;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.common.UserInfos;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.AccountEditBean;
import cn.selvolix.puma.contract.component.AccountEditContract;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class AccountEditActivity extends BaseAccountAddEditActivity<AccountEditContract.P> implements AccountEditContract.View {

    /**
     * Server copy of the account, set in bindView. It stays null until onGetSuccess delivers a
     * record, which is why delete() and initBank() check it for null.
     */
    private Account mAccount;
    /**
     * Sent as "place_holder" when fetching or deleting, and as "accountId" when saving.
     */
    private String mAccountId;


    public static Intent newIndexIntent(Context context, Account account) {
        Intent intent = new Intent(context, AccountEditActivity.class);
        intent.putExtra("account", account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast and read at once, so callers must build the intent with newIndexIntent
        // and a non-null account.
        Account account = (Account) getIntent().getSerializableExtra("account");
        mAccountId = account.getAccountId();
        setContent(R.layout.activity_account_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        // The third-party channel and subject code are shown but locked, so neither can be changed
        // on this screen.
        mivThree.setEnabled(false);
        mivSubjectCode.setEnabled(false);
        mBtRight.setText("保存");
        mBtLeft.setText("删除");
        mBtLeft.setTextColor(getResources().getColor(R.color.text_red));
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("place_holder", mAccountId);
        // The reply arrives in onGetSuccess, which fills the form; until then mAccount is null.
        mPresenter.getAccount(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBtLeft.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When OperateAuthUtil.noAuth returns true, the click stops here and no
                // confirmation dialog appears.
                if (OperateAuthUtil.noAuth(mActivity, 401, 4)) {
                    return;
                }
                delete();
            }
        }));

        mBtRight.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        }));
    }

    private void delete() {
        String content = "确认删除该账户吗？";
        // If the record has not loaded yet, mAccount is null and the default confirmation text is
        // used.
        if (mAccount != null && mAccount.isOnlinePay()) {
            content = "该账户已签约在线支付，确定要删除吗？";
        }
        DialogUtil.showTwo(mActivity, "", content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The request is built only when the dialog's confirm button is pressed. It takes
                // the base form map and adds the id as "place_holder".
                HashMap<String, Object> params = getParamsMap();
                params.put("place_holder", mAccountId);
                mPresenter.deleteAccount(params);
            }
        });
    }

    private void save() {
        // Only these seven items are checked; remark, trade time and the switches are never
        // validated here.
        if (ViewUtil.itemIsIntercept(mivBank, mivThree, mivAccountName, mivSubjectCode, mivInitBalance, mivBranch, mivUser)) {
            return;
        }
        HashMap<String, Object> params = getParamsMap();
        params.put("accountId", mAccountId);

        // Checked maps to "0" and unchecked to "1". bindView unchecks only for status "1", so a
        // record loaded with any other status, say "2", is saved back as "0" if the switch is left
        // alone.
        if (mivAccountStatus.getRightSwitch().isChecked()) {
            params.put("status", "0");
        } else {
            params.put("status", "1");
        }
        mPresenter.editAccount(params);
    }

    @Override
    public void onEditSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // The caller can tell a delete (3) apart from an edit (RESULT_OK).
        setResult(3);
        finish();
    }

    @Override
    public void onGetSuccess(AccountEditBean result) {
        bindView(result);
    }

    private void bindView(AccountEditBean result) {
        // On an empty reply a dialog is shown and the form stays blank, with mAccount still null.
        if (result == null || result.getAccount() == null) {
            DialogUtil.show(mActivity, "请联系客服");
            return;
        }
        mAccount = result.getAccount();

        mivBank.setCenterRightTextString(mAccount.getBankName());
        // mBank is rebuilt from the stored name and code, so the base class has a bank selection
        // even when the user picks none.
        mBank = new Bank(mAccount.getBankName(), mAccount.getBank());
        mAccountType = mAccount.getAccountType();
        // Fields are hidden by account type. Types "1", "6" and "7" hide bank, account number and
        // third-party. Type "3" hides only third-party and sets no title. Type "2" goes through
        // initBank and type "4" through initThreeView. Any other value leaves every row visible.
        switch (mAccountType) {
            case "2":
                initBank();
                setTitle("编辑银行");
                break;
            case "1"://现金
                setTitle("编辑现金");
                mivBank.setVisibility(View.GONE);
                mivAccountNo.setVisibility(View.GONE);
                mivThree.setVisibility(View.GONE);
                break;
            case "3":
                mivThree.setVisibility(View.GONE);
                break;
            case "4":
                initThreeView();
                setTitle("编辑第三方支付");
                break;
            case "6":
                mivBank.setVisibility(View.GONE);
                mivAccountNo.setVisibility(View.GONE);
                mivThree.setVisibility(View.GONE);
                setTitle("编辑票据");
                break;
            case "7":
                mivBank.setVisibility(View.GONE);
                mivAccountNo.setVisibility(View.GONE);
                mivThree.setVisibility(View.GONE);
                setTitle("编辑其他流动资产");
                break;
            default:
                break;
        }
        // The label is filled only when getThirdPay finds a match for the stored code.
        mThreeBean = getThirdPay(mAccount.getThirdPayment());
        if (mThreeBean != null) {
            mivThree.setCenterRightTextString(mThreeBean.getName());
        }

        mivAccountName.setCenterRightEditString(mAccount.getAccountName());
        // For online-pay accounts with third payment "4", only the last four digits of the bank
        // account are shown instead of the full number.
        if (mAccount != null && mAccount.isOnlinePay() && TextUtils.equals("4", mAccount.getThirdPayment())) {
            mivAccountNo.setCenterRightEditString(mAccount.getBankAccountNumberLast4());
        } else {
            mivAccountNo.setCenterRightEditString(mAccount.getAccountNo());
        }

        mivSubjectCode.setCenterRightTextString(result.getSubjectName());
        mSubjectCode = mAccount.getSubjectCode();
        mivInitBalance.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mAccount.getInitBalance()));
        mivTradeTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(result.getTradeTime()));
        mivRemark.setCenterLeftEditString(mAccount.getRemark());
        // Only "0" unchecks the switch. Any other value, null included since TextUtils.equals
        // accepts null, leaves it checked.
        if (TextUtils.equals(mAccount.getSalerShow(), "0")) {
            mivSalerShow.getRightSwitch().setChecked(false);
        } else {
            mivSalerShow.getRightSwitch().setChecked(true);
        }

        // The status row is made visible here, so it appears only once a record has loaded.
        mivAccountStatus.setVisibility(View.VISIBLE);
        if (TextUtils.equals(mAccount.getStatus(), "1")) {
            mivAccountStatus.getRightSwitch().setChecked(false);
        } else {
            mivAccountStatus.getRightSwitch().setChecked(true);
        }


        // Branch ids "0" and "-1" get fixed labels. Any other id uses the branch name sent with
        // the result.
        mivBranch.setSelectBranchId(mAccount.getBranchId());
        switch (mAccount.getBranchId()) {
            case "0":
                mivBranch.setSelectBranch(new Branch("总公司", mAccount.getBranchId()));
                mivBranch.setCenterRightTextString("总公司");
                break;
            case "-1":
                mivBranch.setSelectBranch(new Branch("所有公司", mAccount.getBranchId()));
                mivBranch.setCenterRightTextString("所有公司");
                break;
            default:
                mivBranch.setSelectBranch(new Branch(result.getBranchName(), mAccount.getBranchId()));
                mivBranch.setCenterRightTextString(result.getBranchName());
                break;
        }

        // Clearing first stops a repeated load from adding the same staff twice.
        mLeaders.clear();

        // A user list becomes Staff entries. Without one, a userIds value of "0" is stored with
        // the all-users label in mLeaderIds and leaderNames.
        if (mAccount.getUserInfos() != null) {
            for (UserInfos userInfos : mAccount.getUserInfos()) {
                Staff staff = new Staff(userInfos.getUserName(), userInfos.getUserId());
                mLeaders.add(staff);
            }
            mivUser.setCenterRightTextString(getLeadsName(mLeaders));
        } else if (TextUtils.equals("0",mAccount.getUserIds())){
            mLeaderIds.addValue("0");
            leaderNames.addValue("全部用户");
            mivUser.setCenterRightTextString("全部用户");
        }

    }

    private void initBank() {
        mivThree.setVisibility(View.GONE);
        // Online-pay bank accounts lock the bank and number fields. A question icon on the number
        // label opens a dialog explaining why.
        if (mAccount != null && mAccount.isOnlinePay()) {
            mivBank.setEnabled(false);
            mivAccountNo.setEnabled(false);
            Drawable drawable = ViewUtil.getDrawable(mActivity, R.drawable.icon_question);
            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are
            // set to the intrinsic size first, or the icon would not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mivAccountNo.getTvCenterLeft().setCompoundDrawables(null, null, drawable, null);
            mivAccountNo.getTvCenterLeft().setCompoundDrawablePadding(5);
            mivAccountNo.getTvCenterLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.show(mActivity, ViewUtil.getString(R.string.tips), "该账户已签约银企支付，账号不能进行修改，若签约腾讯银企支付，账号为签约银行账号的后4位", "知道了");
                }
            });
        } else {
            mivBank.setEnabled(true);
            mivAccountNo.setEnabled(true);
        }
    }


}
