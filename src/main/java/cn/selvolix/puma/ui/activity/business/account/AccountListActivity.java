/*
 * Shows the list of fund accounts. The shell activity titles the screen and hosts
 * AccountListFragment. The fragment loads pages through its presenter and shows a header with the
 * balance total. From there it opens account details, transfers, and the add-account type picker,
 * each behind a permission check. Every screen opened here uses the REFRESH request, and a
 * RESULT_OK return reloads the list and passes RESULT_OK up to the hosting activity's caller.
 */
package cn.selvolix.puma.ui.activity.business.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.AccountListFBeanV2;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.AccountListContract;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.adapter.AccountListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickAccountTypeFragment;
import cn.selvolix.puma.ui.widget.ItemAmountSeeView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.List;

public class AccountListActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, AccountListActivity.class);
    }

    @Override
    public Fragment getFragment() {
        // The title is set as a side effect when the shell asks for its fragment.
        setTitle("资金");
        return AccountListFragment.newInstance();
    }

    static public class AccountListFragment extends BaseSearchListFragment<AccountListContract.P, Account> implements AccountListContract.View {

        /**
         * Set in getAdapter and used in initEvent to attach the header, so getAdapter must have
         * run before initEvent.
         */
        private AccountListAdapter mAdapter;
        private LinearLayout mLlNoAccount;
        private TextView mTvAddAccount;
        private TextView mTvDiaoBo;
        private ItemAmountSeeView mItemAmountSeeView;

        public static AccountListFragment newInstance() {
            Bundle bundle = new Bundle();
            AccountListFragment fragment = new AccountListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void loadData(int loadType) {
            // Search parameters are merged into mParams before every load. putAll overwrites
            // matching keys, and keys left from an earlier search that the new one lacks stay in
            // place.
            if (mItemSearchBean != null) {
                HashMap<String, Object> paramsMap = mItemSearchBean.getParams();
                if (paramsMap != null) {
                    mParams.putAll(paramsMap);
                }
            }
            super.loadData(loadType);
        }

        @Override
        protected void initView(View view) {
            super.initView(view);

            mLlNoAccount = (LinearLayout) findViewById(R.id.ll_no_account);
            mTvAddAccount = (TextView) findViewById(R.id.tv_add_account);
            mTvDiaoBo = (TextView) findViewById(R.id.tv_diao_bo);
            initRvView();
        }


        @Override
        public AccountListAdapter getAdapter() {
            // The adapter wraps mList itself, so handleData's changes to mList show after a
            // notifyDataSetChanged call.
            mAdapter = new AccountListAdapter(mList);
            return mAdapter;
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            // A header view with a balance total is added above the rows. Its LiveData is observed
            // further down.
            mItemAmountSeeView = new ItemAmountSeeView(mActivity);
            mAdapter.addHeaderView(mItemAmountSeeView);
            mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The account is read before the permission check. When the check fails,
                    // nothing is opened.
                    Account account = mList.get(position);
                    if (OperateAuthUtil.noAuth(mActivity, 401, 1)) {
                        return;
                    }
                    Intent intent = AccountCheckActivity.newIndexIntent(mActivity, account.getAccountId());
                    startActivityForResult(intent, Constants.Request.REFRESH);

                }
            });

            // The transfer list is opened with REFRESH, so a RESULT_OK from it also reloads this
            // list.
            mTvDiaoBo.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (OperateAuthUtil.noAuth(mActivity, 415, 1)) {
                        return;
                    }
                    Intent intent = AccountTransfersListActivity.newIndexIntent(mActivity);
                    startActivityForResult(intent, Constants.Request.REFRESH);

                }
            }));

            mTvAddAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (OperateAuthUtil.noAuth(mActivity, 401, 2)) {
                        return;
                    }
                    // An empty ParamsBean opens the account-type picker, the same path as the
                    // menu's add action.
                    ParamsBean paramsBean = new ParamsBean();
                    Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickAccountTypeFragment.class, paramsBean);
                    IntentUtil.startActivityForResult(mActivity, intent, Constants.Request.REFRESH);
                }
            });

            // The emitted string is ignored. Any change just redraws every row.
            mItemAmountSeeView.mutableLiveData.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String balance) {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_add) {
                if (OperateAuthUtil.noAuth(mActivity, 401, 2)) {
                    // The menu event is consumed even when permission is refused.
                    return true;
                }
                ParamsBean paramsBean = new ParamsBean();
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickAccountTypeFragment.class, paramsBean);
                IntentUtil.startActivityForResult(this, intent, Constants.Request.REFRESH);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        protected List<SearchDataItem> getDefaultSearchDataList() {
            return ListSearchHelper.getAccount();
        }


        @Override
        protected int getOptionMenuRes() {
            return R.menu.menu_add_search_no;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_account_list;
        }

        @Override
        public void onSuccess(AccountListFBeanV2 result, int loadType, int mCurPage) {
            // A null reply leaves the list, header and empty view unchanged.
            if (result == null) return;
            List<Account> list = result.getList();
            // handleData merges the page into mList according to loadType. loadFinish(mCurPage)
            // tells it whether more pages remain.
            handleData(mList, list, loadType, result.getPageInfo().loadFinish(mCurPage), result.getPageInfo().getPageSize());

            mAdapter.notifyDataSetChanged();

            // With the branch cash permission flag, the server's cash total is shown. Otherwise
            // the total is computed as init + in − out, for example 100 + 50 − 30 = 120.
            if (BizConfigHelper.getInstance().branchCashBalancePermission()) {
                mItemAmountSeeView.setData(result.getCashTotalAmount());
            } else {
                mItemAmountSeeView.setData(MathUtil.sub(MathUtil.add(result.getInitTotal(), result.getSumInTotal()), result.getSumOutTotal()));
            }

            // The empty-account panel is toggled after the merge, so it reflects the whole list,
            // not just the last page.
            if (mList.size() == 0) {
                mLlNoAccount.setVisibility(View.VISIBLE);
            } else {
                mLlNoAccount.setVisibility(View.GONE);
            }

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only RESULT_OK on REFRESH is handled here; any other result goes to the superclass.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case Constants.Request.REFRESH:
                        mActivity.setResult(Activity.RESULT_OK);
                        onRefresh();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
