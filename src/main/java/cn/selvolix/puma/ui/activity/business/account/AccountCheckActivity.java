/*
 * Shows one account's ledger; the activity only hosts a list fragment created from the accountId
 * extra. The fragment loads entries page by page for the month chosen in its DateSelectView,
 * sending the account id and that month with each request. Each response refills the list and the
 * header: name, initial amount, balance, overall and monthly in/out totals, title, icon and
 * background. It also keeps the returned Account for the edit menu. Detail and edit screens are
 * started for a result. An OK result reloads the data and marks this activity's own result OK,
 * while result code 3 closes it.
 */
package cn.selvolix.puma.ui.activity.business.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.puma.GlideApp;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.AccountCheckBean;
import cn.selvolix.puma.contract.AccountCheckContract;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.adapter.AccountCheckAdapter;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class AccountCheckActivity extends BaseShellContentActivity {

    /**
     * The "accountId" extra is the activity's only input; getFragment forwards it.
     */
    public static Intent newIndexIntent(Context context, String accountId) {
        Intent intent = new Intent(context, AccountCheckActivity.class);
        intent.putExtra("accountId", accountId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // The id moves from the activity intent into the fragment arguments, where loadData reads
        // it on every request.
        return AccountCheckFragment.newInstance(getIntent().getStringExtra("accountId"));
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public static class AccountCheckFragment extends BaseMvpListFragment<AccountCheckContract.P, Account>
            implements AccountCheckContract.View {


        private TextView mTvSumIn; //本期收入 文本框
        private TextView mTvSumOut; //本期支出 文本框
        private TextView mTvAccountBalance; // 余额 文本框
        private TextView mTvInitBalance;  //初始金额 文本框
        private TextView mTvBank; //银行名称 文本框
        private ImageView mIvIcon; //账户类型 icon
        /**
         * Header container whose background is chosen by account type in onGetSuccess.
         */
        private LinearLayout mLlHeadBg;
        private AccountCheckAdapter mAdapter;
        private DateSelectView mDsv; //日期选择 控件
        /**
         * Latest account from onGetSuccess; it stays null until the first response arrives, and
         * while it is null the edit action does nothing.
         */
        private Account mAccount;
        private TextView mTvShou; //本月收入 文本框
        private TextView mTvZhi; //本月支出

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_account_check;
        }

        public static AccountCheckFragment newInstance(String accountId) {
            Bundle bundle = new Bundle();
            bundle.putString("accountId", accountId);
            AccountCheckFragment fragment = new AccountCheckFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected void initView(View rootView) {
            super.initView(rootView);
            mDsv = findViewById(R.id.dsv);
            mIvIcon = findViewById(R.id.iv_icon);
            mLlHeadBg = findViewById(R.id.ll_head_bg);
            mTvBank = findViewById(R.id.tv_bank);
            mTvInitBalance = findViewById(R.id.tv_init_balance);
            mTvAccountBalance = findViewById(R.id.tv_account_balance);
            mTvSumIn = findViewById(R.id.tv_sum_in);
            mTvSumOut = findViewById(R.id.tv_sum_out);
            mTvShou = findViewById(R.id.tv_shou);
            mTvZhi = findViewById(R.id.tv_zhi);
        }

        @Override
        protected void loadData(int loadType) {
            // Both keys are set on every load, so a month changed in mDsv is picked up by refreshes
            // and later pages.
            mParams.put("place_holder", getArguments().getString("accountId"));
            mParams.put("date", mDsv.getYearMonth());
            super.loadData(loadType);
        }

        @Override
        public AccountCheckAdapter getAdapter() {
            // Kept in mAdapter so onGetSuccess can notify it after handleData changes mList.
            mAdapter = new AccountCheckAdapter(mList);
            return mAdapter;
        }

        @Override
        protected void initEvent(View rootView) {
            super.initEvent(rootView);
            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Account account = (Account) adapter.getData().get(position);
                    // The entry's bizType and bizId identify the record to open. The Intent handed
                    // to the callback is started from the fragment with REFRESH, so its result
                    // lands in this fragment's onActivityResult and reloads the list.
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(account.getBizType(),
                            account.getBizId()),
                            new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent data) {
                                    AccountCheckFragment.this.startActivityForResult(data, Constants.Request.REFRESH);
                                }
                            });
                }
            });
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View view, int tag) {
                    // loadData reads the month from mDsv again, so a refresh here requests the
                    // newly chosen month.
                    onRefresh();
                }
            });
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_edit, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_edit:
                    // Without the permission the menu tap is consumed and no screen opens.
                    if (OperateAuthUtil.noAuth(mActivity, 401, 3)) {
                        return true;
                    }
                    if (mAccount != null) {
                        // Started with REFRESH so that a saved edit reloads this page.
                        startActivityForResult(AccountEditActivity.newIndexIntent(mActivity, mAccount), Constants.Request.REFRESH);
                    }
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onGetSuccess(AccountCheckBean response, int loadType, int currentPage) {
            List<Account> accountItemList = response.getAccountItemList();
            // The page-info result for currentPage and the page size drive handleData's paging for
            // this load type.
            handleData(mList, accountItemList, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
            mAccount = response.getAccount();
            // mAccount is used without a null check, so every response must carry an account.
            mTvBank.setText(mAccount.getAccountName());
            mTvInitBalance.setText("初始金额：" + FmtUtil.fmtAmount(mAccount.getInitBalance()));
            AccountCheckBean.AccountTotalMap accountTotalMap = response.getAccountTotalMap();
            // When branchCashBalancePermission() is true, the server's balance is shown. Otherwise
            // it is derived locally as initial amount plus inflow minus outflow, e.g. 100 + 50 -
            // 30 = 120.
            if (BizConfigHelper.getInstance().branchCashBalancePermission()) {
                mTvAccountBalance.setText(FmtUtil.fmtAmount(accountTotalMap.getAccountBalance()));
            } else {
                mTvAccountBalance.setText(FmtUtil.fmtAmount(
                        MathUtil.sub(
                                MathUtil.add(mAccount.getInitBalance(), accountTotalMap.getSumIn()),
                                accountTotalMap.getSumOut()
                        )
                ));
            }
            mTvSumIn.setText("流入：" + FmtUtil.fmtAmount(accountTotalMap.getSumIn()));
            mTvSumOut.setText("流出：" + FmtUtil.fmtAmount(accountTotalMap.getSumOut()));
            // The month block reads a separate totals map from the overall inflow and outflow
            // shown above.
            AccountCheckBean.AccountMonthTotalMap accountMonthTotalMap = response.getAccountMonthTotalMap();
            mTvShou.setText("流入：" + FmtUtil.fmtAmount(accountMonthTotalMap.getSumIn()));
            mTvZhi.setText("流出：" + FmtUtil.fmtAmount(accountMonthTotalMap.getSumOut()));
            mActivity.setTitle(BizTypeStatusUtil.getNameFromAccountType(mAccount.getAccountType()));
            // Account types not listed keep whatever icon and background were already set.
            switch (mAccount.getAccountType()) {
                case "1":
                    mIvIcon.setImageResource(R.drawable.icon_xj_w);
                    mLlHeadBg.setBackgroundResource(R.drawable.icon_jt_bg);
                    break;
                case "2":
                    // Bank accounts take their icon and background from images named in the
                    // response rather than from bundled drawables.
                    ImageUtils.loadImage(mActivity, response.getMobileIcon(), mIvIcon);
                    // The background is loaded asynchronously and applied only when Glide delivers
                    // the drawable.
                    GlideApp.with(mActivity).asDrawable().load(response.getMobileBg()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            mLlHeadBg.setBackground(resource);
                        }
                    });
                    break;
                case "4":
                    // Third-party accounts pick their artwork by thirdPayment value; any value
                    // other than "1" or "2" gets the generic artwork.
                    switch (mAccount.getThirdPayment()) {
                        case "2":
                            mIvIcon.setImageResource(R.drawable.icon_dsf_w_wx);
                            mLlHeadBg.setBackgroundResource(R.drawable.icon_yz_bg);
                            break;
                        case "1":
                            mIvIcon.setImageResource(R.drawable.icon_dsf_w_zfb);
                            mLlHeadBg.setBackgroundResource(R.drawable.icon_zfb_bg);
                            break;
                        default:
                            mIvIcon.setImageResource(R.drawable.icon_dsf_w);
                            mLlHeadBg.setBackgroundResource(R.drawable.icon_zg_bg);
                            break;
                    }
                    break;
                case "6":
                    mIvIcon.setImageResource(R.drawable.icon_pj_2);
                    mLlHeadBg.setBackgroundResource(R.drawable.icon_jt_bg);
                    break;
                case "7":
                    mIvIcon.setImageResource(R.drawable.icon_qt_2);
                    mLlHeadBg.setBackgroundResource(R.drawable.icon_zg_bg);
                    break;
            }

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                if (requestCode == Constants.Request.REFRESH) {
                    // Marks the activity's result OK so the screen that opened it also learns
                    // something changed, then reloads.
                    mActivity.setResult(RESULT_OK);
                    loadData(Constants.REFRESH);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else if (resultCode == 3) {
                mActivity.setResult(RESULT_OK);
                mActivity.finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
