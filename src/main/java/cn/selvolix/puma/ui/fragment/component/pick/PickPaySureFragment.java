/*
 * Shows a read-only confirmation of a payment before it is submitted. onCreate takes a ParamsBean
 * from the arguments, initView binds the text views, and initData fills one block from the bean's
 * account and another from its dfAccount. The right button reports RESULT_OK to the host activity
 * and the left button closes it without setting a result. initData writes into the views bound by
 * initView, so the base class must call initView before initData.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.thirdpay.ThirdPayUtil;
import cn.selvolix.puma.util.FmtUtil;

public class PickPaySureFragment extends BaseFragment {
    private ButtonWidget bw;
    private TextView tvAmount;
    private TextView tvAccountType;
    private TextView tvBank;
    private TextView tvAccountName;
    private TextView tvAccountNo;
    private TextView tvDfAccountType;
    private TextView tvDfBank;
    private TextView tvDfAccountName;
    private TextView tvDfAccountNo;
    private TextView tvRemark;
    /**
     * Stays null when there are no arguments or no "paramsBean" entry; initData then leaves every
     * text view as the layout defines it.
     */
    private ParamsBean mParamsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key has to match the one the caller used when it built the arguments, as
            // PickPayeesFragment.newInstance does.
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        setTitle("付款确认");
        bw = (ButtonWidget) findViewById(R.id.bw);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvAccountType = (TextView) findViewById(R.id.tv_account_type);
        tvBank = (TextView) findViewById(R.id.tv_bank);
        tvAccountName = (TextView) findViewById(R.id.tv_account_name);
        tvAccountNo = (TextView) findViewById(R.id.tv_account_no);
        tvDfAccountType = (TextView) findViewById(R.id.tv_df_account_type);
        tvDfBank = (TextView) findViewById(R.id.tv_df_bank);
        tvDfAccountName = (TextView) findViewById(R.id.tv_df_account_name);
        tvDfAccountNo = (TextView) findViewById(R.id.tv_df_account_no);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
    }

    @Override
    protected void initData(View parentView) {
        super.initData(parentView);
        if (mParamsBean != null) {
            Account account = mParamsBean.getAccount();
            if (account != null) {
                // The type label for this account is built by ThirdPayUtil from the whole Account,
                // while the dfAccount block below shows getAccountType() exactly as it is stored.
                tvAccountType.setText("账户类型：" + ThirdPayUtil.getAccountTypeSureName(account));
                // This block has no bank line, so the row is hidden rather than left showing
                // placeholder text.
                tvBank.setVisibility(View.GONE);
                tvAccountName.setText("开户名：" + account.getAccountName());
                tvAccountNo.setText("账户：" + account.getAccountNo());

            }
            Account dfAccount = mParamsBean.getDfAccount();
            if (dfAccount != null) {
                // The amount comes from dfAccount, not account; the stored value is parsed with
                // Double.valueOf and then formatted by FmtUtil.fmtAmount.
                tvAmount.setText(FmtUtil.fmtAmount(Double.valueOf(dfAccount.getAmount())));
                tvDfAccountType.setText("账户类型：" + dfAccount.getAccountType());
                tvDfBank.setText("开户行：" + dfAccount.getBankName());
                tvDfAccountName.setText("开户名：" + dfAccount.getAccountName());
                tvDfAccountNo.setText("账户：" + dfAccount.getAccountNo());
                tvRemark.setText(dfAccount.getRemark());
            }
        }
    }

    @Override
    protected void initEvent(View parentView) {
        super.initEvent(parentView);
        // Closing without setResult leaves the activity's result at its current value, which is
        // RESULT_CANCELED by default, so the caller treats this as a cancel.
        bw.setBtLeftClickListener(0, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                mActivity.finish();
            }
        });
        bw.setBtRightClickListener(1, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                // RESULT_OK is sent with no Intent, so the caller has to continue from its own
                // copy of the payment parameters.
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_pay_sure;
    }
}
