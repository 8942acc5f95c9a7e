/*
 * Lets the user pick a source account and a destination account for a transfer, from a list loaded
 * through the AccountTransferContract presenter. The constructor inflates the layout, init() finds
 * the two menu items and starts the account request, and event() wires their clicks. The
 * presenter's onSuccess fills mAccountList and the parallel mAccountNameList, which both pickers
 * share. Each picker rejects an account whose id equals the one already chosen on the other side,
 * and the chosen ids are read through the getters or preset with setDate. The
 * ItemRequiredInterface methods block submission until both ids are non-empty and give the tip for
 * the first missing one.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.selvolix.commonbiz.bean.AccountListFBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.ui.contract.AccountTransferContract;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemAccountTransferView extends FrameLayout implements AccountTransferContract.View, ItemRequiredInterface {

    private Context mContext;
    private SuperMenuItemView mivToAccount;
    private SuperMenuItemView mivFromAccount;
    /**
     * Display names kept in the same order as mAccountList, so a picker index selects the same
     * position in both lists; onSuccess rebuilds it.
     */
    private List<String> mAccountNameList = new ArrayList<>();
    /**
     * An empty string means not chosen; isIntercept and emptyTip test for this with
     * TextUtils.isEmpty.
     */
    private String mFromAccountId = "";
    private String mToAccountId = "";
    /**
     * Stays null until onSuccess runs, and the click handlers treat null the same as an empty
     * list.
     */
    private List<Account> mAccountList;

    public ItemAccountTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.layout_item_account_transfer_view, this);
        // init() must run before event(), because event() attaches listeners to the views that
        // init() looks up.
        init();
        event();
    }

    private void init() {
        mivFromAccount = (SuperMenuItemView) findViewById(R.id.miv_from_account);
        mivToAccount = (SuperMenuItemView) findViewById(R.id.miv_to_account);

        AccountTransferContract.P p = new AccountTransferContract.P();
        p.attachView(mContext, this);
        // An empty parameter map is sent and the result arrives later through onSuccess, so a tap
        // before then gets the no-accounts toast.
        p.getAccountTransfers(new HashMap<>());
    }


    private void event() {
        mivFromAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mAccountList == null || mAccountList.size() == 0) {
                    ToastUtil.customToast("没有可以使用的账户！");
                    return;
                }
                PickViewHelper.show(mContext, "", mAccountNameList, new OptionsPickerView
                        .OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is an index into mAccountNameList, which is kept aligned with
                        // mAccountList.
                        Account account = mAccountList.get(options1);
                        // Compares against the destination id; while that id is still empty, any
                        // account with a non-empty id passes. On a clash the earlier source choice
                        // is kept.
                        if (TextUtils.equals(mToAccountId, account.getAccountId())) {
                            ToastUtil.customToast("转出账户不能与转入账户相同");
                            return;
                        }
                        mFromAccountId = account.getAccountId();
                        mivFromAccount.setCenterLeftTextString(account.getAccountName());
                    }
                });
            }
        });

        mivToAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mAccountList == null || mAccountList.size() == 0) {
                    ToastUtil.customToast("没有可以使用的账户！");
                    return;
                }
                PickViewHelper.show(mContext, "", mAccountNameList, new OptionsPickerView
                        .OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        Account account = mAccountList.get(options1);
                        // Mirror of the source check: the current source blocks the same account
                        // here, and on a clash the destination stays as it was.
                        if (TextUtils.equals(account.getAccountId(), mFromAccountId)) {
                            ToastUtil.customToast("转入账户不能与转出账户相同");
                            return;
                        }
                        mToAccountId = account.getAccountId();
                        mivToAccount.setCenterLeftTextString(account.getAccountName());
                    }
                });
            }
        });
    }

    public String getFromAccountId() {
        return mFromAccountId;
    }

    public String getToAccountId() {
        return mToAccountId;
    }

    /**
     * Presets both sides without checking that the ids differ or appear in the loaded list, and
     * shows the names exactly as given.
     */
    public void setDate(String fromAccountId, String toAccountId, String fromAccountName, String toAccountName) {
        mFromAccountId = fromAccountId;
        mToAccountId = toAccountId;
        mivFromAccount.setCenterLeftTextString(fromAccountName);
        mivToAccount.setCenterLeftTextString(toAccountName);
    }

    @Override
    public void onSuccess(AccountListFBean response) {
        // Clearing first stops the name list from keeping entries of an earlier response when
        // onSuccess runs again.
        mAccountNameList.clear();
        mAccountList = response.getAccountList();
        for (Account account : mAccountList) {
            mAccountNameList.add(account.getAccountName());
        }
    }

    @Override
    public boolean isIntercept() {
        // Returns true, which blocks submission, while either side is unset.
        return TextUtils.isEmpty(mFromAccountId) || TextUtils.isEmpty(mToAccountId);
    }

    @Override
    public String emptyTip() {
        // The source is checked first, so with both unset the source item's tip is returned; when
        // both are set the result is an empty string.
        if (TextUtils.isEmpty(mFromAccountId)) {
            return mivFromAccount.emptyTip();
        }

        if (TextUtils.isEmpty(mToAccountId)) {
            return mivToAccount.emptyTip();
        }
        return "";
    }

}
