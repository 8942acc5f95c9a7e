/*
 * Shared add screen for business receipts and payments, whose type and payee come from the FkBean
 * passed in. initView sets labels, title and default account data by type. Types 302, 309 and 363
 * prefill the own receiving account from the matching write-off row, and types 304, 305, 316 and
 * 352 prefill the counterparty bank details. The right button saves with onlinePayment "0".
 * onlinePay checks the counterparty fields and lets the ThirdPayHelper handler approve before
 * saving with "1". Account picks, account clears and bank failures all replace or drop mAccount
 * and then call accountChange.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.FkBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.YeWuSFKAddContract;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.thirdpay.TencentBank;
import cn.selvolix.puma.support.thirdpay.ThirdPayHelper;
import cn.selvolix.puma.support.thirdpay.ThirdPayUtil;
import cn.selvolix.puma.ui.activity.business.account.AccountUtil;
import cn.selvolix.puma.ui.fragment.component.pick.PickAccountFragment;
import cn.selvolix.puma.util.FmtUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 *业务收付款
 */
public class YeWuSFKAddActivity extends BaseBusinessRpAddEditActivity<YeWuSFKAddContract.P> implements YeWuSFKAddContract.View, TencentBank.TencentBankExt {
    /**
     * Launch data that supplies the business type, payee, bizId, arapId and newBizType used across
     * the screen; it is read once in onCreate.
     */
    private FkBean mFkBean;

    public static Intent newIndexIntent(Context context, List<HeXiaoListBean> list, FkBean fkBean) {
        Intent intent = new Intent(context, YeWuSFKAddActivity.class);
        // The rows go under "list", which this class never reads; it works from mHxList. The cast
        // requires a Serializable List.
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("fkBean", fkBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView switches on mBizType and shows mPayee, so both are copied here, ahead of
        // setContent. Without the extra, mFkBean is null and the next line throws
        // NullPointerException.
        mFkBean = (FkBean) getIntent().getSerializableExtra("fkBean");
        mBizType = mFkBean.getBizType();
        mPayee = mFkBean.getPayee();
        setContent(R.layout.activity_yewu_sfk_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        // The online-pay button starts hidden, though initEvent still attaches its click handler.
        mBtLeft.setVisibility(View.GONE);
        mivCustomer.setTopLeftTextString("往来单位");
        mivAmount.setEnabled(false);
        mivCustomer.setEnabled(false);
        mivCustomer.setValue(mPayee);
        // The invoice item is given the payee's id and name only when a payee was passed.
        if (mPayee != null) mItemInvoiceView.setPayeeId(mPayee.getPayeeId(), mPayee.getPayeeName());
        mivAccount.setTvItemIsMust(true);
        // A type that matches no case leaves the title and labels untouched. "409" only switches
        // the labels and title to payment and does no prefill; the amount stays locked from the
        // line above.
        switch (mBizType) {
            case "302":
            case "309":
            case "363":
                mivAccount.setTopLeftTextString("收款账户");
                mivTradeTime.setTopLeftTextString("收款日期");
                mivAmount.setEnabled(false);
                mivFee.setVisibility(View.GONE);
                mivAccountTypeDf.setVisibility(View.GONE);
                mivAccountNoDf.setVisibility(View.GONE);
                setHxMx("2");
                setTitle("收款-业务收款");
                setDefSkAccountInfo();
                break;
            case "409":
                mivAccount.setTopLeftTextString("付款账户");
                mivTradeTime.setTopLeftTextString("付款日期");
                setTitle("付款-业务付款");
                break;
            case "304":
            case "305":
            case "316":
            case "352":
                // mShowAccountNature is set only for these four payment types.
                mShowAccountNature = true;
                mivAccount.setTopLeftTextString("付款账户");
                mivTradeTime.setTopLeftTextString("付款日期");
                mivAmount.setEnabled(false);
                setHxMx("2");
                setTitle("付款-业务付款");
                setDefDfAccountInfo();
                break;
        }
    }

    /**
     * Finds the first write-off row whose bizId equals the FkBean's bizId. It asks AccountUtil for
     * the related receiving account, seeded with the current mAccount and the row's account name
     * and id. The loop breaks after that first match; if no row matches, the account is left as it
     * was.
     */
    private void setDefSkAccountInfo() {
        for (HeXiaoListBean hxBean : mHxList) {
            if (TextUtils.equals(hxBean.getBizId(), mFkBean.getBizId())) {
                // The account arrives in a callback. A null result is ignored, and the view check
                // skips the update if the account item no longer exists.
                AccountUtil.getRefRecAccountInfo(mAccount, hxBean.getAccountName(), hxBean.getAccountId(), account -> {
                    if(account != null) {
                        if(mivAccount!=null) {
                            mAccount = account;
                            mivAccount.setCenterLeftTextString(mAccount.getAccountName());
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Copies the bank, name, number and type from the first row matching the FkBean's bizId into
     * the counterparty items, then returns. If no row matches, all four are blanked and
     * mPayeeAccountType is set to null. Either way updateAccountView runs afterwards.
     */
    private void setDefDfAccountInfo() {
        for (HeXiaoListBean hxBean : mHxList) {
            if (TextUtils.equals(hxBean.getBizId(), mFkBean.getBizId())) {
                mivBankDf.setCenterLeftEditString(hxBean.getBank());
                mivAccountDf.setCenterLeftEditString(hxBean.getAccountName());
                mivAccountNoDf.setCenterLeftEditString(hxBean.getAccountNo());
                // The row's stored type code is turned into a display name through the local payee
                // account type map. mPayeeAccountType keeps both the name and the code, and
                // onlinePay later compares the code with "1".
                String accountTypeName = LocalModelUtil.getInstance().getPayeeAccountTypeMap().get(hxBean.getAccountType());
                mivAccountTypeDf.setCenterLeftTextString(accountTypeName);
                mPayeeAccountType = new BuildDialogItem(accountTypeName, hxBean.getAccountType());
                updateAccountView();
                return;
            }
        }
        mivBankDf.setCenterLeftEditString("");
        mivAccountDf.setCenterLeftEditString("");
        mivAccountNoDf.setCenterLeftEditString("");
        mivAccountTypeDf.setCenterLeftTextString("");
        mPayeeAccountType = null;
        updateAccountView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlinePay();
            }
        });
        mBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save("0");
            }
        });
    }

    private void onlinePay() {
        // The amount text is passed through FmtUtil.removeTs and then parsed. For example, 0.50 is
        // refused with a toast, while 1.00 passes on to the field checks.
        if (FmtUtil.parseDouble(FmtUtil.removeTs(mivAmount.getCenterRightEditString())) < 1.00d) {
            ToastUtil.toast("金额小于1时不能提交在线支付");
            return;
        }
        // The counterparty bank is required only when the account type id is "1"; the account name
        // and number are required for every type.
        if (TextUtils.equals("1",mPayeeAccountType.getId()) && mivBankDf != null && TextUtils.isEmpty(mivBankDf.getCenterLeftEditString())) {
            ToastUtil.toast("对方开户行不可为空！");
            return;
        }
        if (mivAccountDf != null && TextUtils.isEmpty(mivAccountDf.getCenterLeftEditString())) {
            ToastUtil.toast("对方户名不可为空！");
            return;
        }
        if (mivAccountNoDf != null && TextUtils.isEmpty(mivAccountNoDf.getCenterLeftEditString())) {
            ToastUtil.toast("对方账号不可为空！");
            return;
        }
        // Builds the counterparty account for the third-party check from the name, type name,
        // bank, number, amount and the deal description as remark.
        Account account = new Account(mivAccountDf.getCenterLeftEditString(),"");
        account.setAccountType(mPayeeAccountType.getName());
        account.setBankName(mivBankDf.getCenterLeftEditString());
        account.setAccountNo(mivAccountNoDf.getCenterLeftEditString());
        account.setAmount(FmtUtil.parseDouble(FmtUtil.removeTs(mivAmount.getCenterRightEditString())));
        account.setRemark(mivDealDesc.getCenterLeftEditString());
        // The handler is chosen from the own account mAccount. Only a true from beforeSave leads
        // to save with "1"; otherwise nothing is sent here.
        if(ThirdPayHelper.Companion.getInstance().createThirdPay(mAccount).beforeSave(mActivity, mAccount, account)){
            save("1");
        }
    }

    /**
     * onlinePayment is "0" from the right button, and "1" from onlinePay or from the online-pay
     * confirmation result. For "1", a failed account nature check returns before any parameters
     * are built.
     */
    private void save(String onlinePayment) {
        if (TextUtils.equals("1",onlinePayment)) {
            //先校验是否选择第三方支付账户
            if(ViewUtil.itemIsIntercept(mivAccountNature)){
                return;
            }
        }
        HashMap<String, Object> paramsMap = getParamsMap();
        // accountId is put only when an own account is chosen; otherwise any value getParamsMap
        // supplied under that key stays.
        if(mAccount != null) {
            paramsMap.put("accountId",mAccount.getAccountId());
        }
        paramsMap.put("accountName", mivAccountDf.getCenterLeftEditString());
        paramsMap.put("bank", mivBankDf.getCenterLeftEditString());
        paramsMap.put("onlinePayment",onlinePayment);//是否是在线支付0-否，1-是
        // A null mHxList sends no itemList, but an empty list sends an empty array. Each row links
        // by bizId and bizType; for example, input 200 on bizId B becomes {amount:200.0,
        // refBizId:B, refBizType:<row type>}.
        if (mHxList != null) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < mHxList.size(); i++) {
                HeXiaoListBean hexiaoListBean = mHxList.get(i);
                JsonObject json = new JsonObject();
                json.addProperty("amount", Double.valueOf(hexiaoListBean.getInputAmount()));
                json.addProperty("refBizId", hexiaoListBean.getBizId());
                json.addProperty("refBizType", hexiaoListBean.getBizType());
                array.add(json);
            }
            paramsMap.put("itemList", array);
        }
        // The presenter's URL is set from the business type before the request, so one screen
        // serves every type.
        mPresenter.setUrl(mBizType);
        mPresenter.addYeWuSFK(paramsMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the listed types open the account picker, passing the current account; the
            // result returns as Constants.Request.ACCOUNT. For "409" a tap on the account item
            // does nothing here.
            case R.id.miv_account:
                switch (mBizType) {
                    case "302":
                    case "304":
                    case "305":
                    case "309":
                    case "316":
                    case "352":
                    case "363":
                        IntentUtil.startActivityForResult(this,IntentUtil.getTransFragmentIntent(mActivity,PickAccountFragment.class,new ParamsBean(mAccount)),Constants.Request.ACCOUNT);
                        break;
                }
                break;
            case R.id.tv_add_hx_mx:
                // BizConfigHelper decides from newBizType, the current row count and 1 whether
                // another row may be added; a true result stops here.
                if(BizConfigHelper.getInstance().mxExceedHx(mFkBean.getNewBizType(),mHxList.size(),1)) {
                    return;
                }
                // The row picker receives the type, bizId, payee and arapId, and is opened with
                // CLEAR_TOP.
                ToHeXiaoBean bean = new ToHeXiaoBean(mBizType, mFkBean.getBizId(),mPayee);
                bean.setArapId(mFkBean.getArapId());
                Intent intent = HeXiaoActivity.newIndexIntent(mActivity, bean,"2","2");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onAddSuccess(HashMap<String, Object> paramsMap) {
        ThirdPayHelper.Companion.getInstance().createThirdPay(mAccount).addSuccess(mActivity, paramsMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result goes straight to the base class, so a cancelled picker leaves mAccount
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.ACCOUNT:
                    switch (mBizType) {
                        case "302":
                        case "309":
                        case "363":
                            // Receiving types show the account name. Payment types show
                            // ThirdPayUtil's online-pay label and refresh the account section.
                            // accountChange runs afterwards for every type.
                            mAccount = (Account) data.getSerializableExtra("data");
                            if(mAccount != null) {
                                mivAccount.setCenterLeftTextString(mAccount.getAccountName());
                            }
                            break;
                        case "304":
                        case "305":
                        case "316":
                        case "352":
                            mAccount = (Account) data.getSerializableExtra("data");
                            if(mAccount != null) {
                                mivAccount.setCenterLeftTextString(ThirdPayUtil.getOnlinePayLab(mActivity,mAccount));
                            }
                            updateAccountView();
                            break;
                    }
                    accountChange();
                    break;
                // A confirmed online payment saves with "1" directly; the onlinePay field checks
                // are not run again on this path.
                case Constants.Request.ONLINE_PAY_SURE:
                    save("1");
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
    public void onClick(View itemView, int which) {
        // For the account item and a listed type, the account is dropped and the dependent views
        // refreshed whatever which is. Other items and other types use the base handler.
        if (itemView.getId() == R.id.miv_account) {
            switch (mBizType) {
                case "302":
                case "304":
                case "305":
                case "309":
                case "316":
                case "352":
                case "363":
                    mAccount = null;
                    updateAccountView();
                    accountChange();
                    break;
                default:
                    super.onClick(itemView, which);
                    break;
            }
        } else {
            super.onClick(itemView, which);
        }
    }

    @Override
    public void sendTencentBankFail() {
        mAccount = null;
        mivAccount.clear();
        updateAccountView();
        accountChange();
    }
}
