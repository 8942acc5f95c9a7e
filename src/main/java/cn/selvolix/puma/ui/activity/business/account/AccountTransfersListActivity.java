/*
 * Lists fund transfers. The shell activity hosts one search-list fragment, which merges the
 * current search filters into mParams before each load. The fragment shows each page through
 * AccountTransfersListAdapter and writes the response's total amount into a footer. Tapping a row
 * opens the editor for drafts (status "0") and the read-only check screen for anything else, and
 * the add menu opens the add screen. Each of these is gated by a permission check under 415 and
 * started with REFRESH, and a RESULT_OK return reloads the list and sets the host activity's
 * result to OK as well.
 */
package cn.selvolix.puma.ui.activity.business.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.AccountTransfersListBean;
import cn.selvolix.puma.bean.Transfer;
import cn.selvolix.puma.contract.AccountTransfersListContract;
import cn.selvolix.puma.ui.adapter.AccountTransfersListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemFootView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AccountTransfersListActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context,AccountTransfersListActivity.class);
    }

    @Override
    public Fragment getFragment() {
        // The shell activity shows the fragment returned here as its content.
        return AccountTransfersListFragment.newInstance();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("资金调拨");
    }

    /**
     * mList, mParams, mQuickAdapter, mItemSearchBean and handleData are inherited from the base
     * search list; rows are Transfer objects.
     */
    public static class AccountTransfersListFragment extends BaseSearchListFragment<AccountTransfersListContract.P, Transfer>
            implements AccountTransfersListContract.View {
        private AccountTransfersListAdapter mAdapter;
        private ItemFootView mItemFootView;

        public static AccountTransfersListFragment newInstance() {
            Bundle bundle = new Bundle();
            AccountTransfersListFragment fragment = new AccountTransfersListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_account_transfers_list;
        }

        @Override
        protected int getOptionMenuRes() {
            return R.menu.menu_add_search_no;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            mItemFootView = (ItemFootView) view.findViewById(R.id.item_foot_view);
        }

        @Override
        protected void loadData(int loadType) {
            // Filters are merged with putAll, so a key set by an earlier search stays in mParams
            // unless the new search sets it again.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            super.loadData(loadType);
        }

        @Override
        public AccountTransfersListAdapter getAdapter() {
            // The adapter is built over mList itself, so onGetSuccess only changes mList and calls
            // notifyDataSetChanged on the kept reference.
            mAdapter = new AccountTransfersListAdapter(mList);
            return mAdapter;
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);

            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes mList directly, the same list the adapter renders.
                    Transfer transfer = mList.get(position);
                    Intent intent;
                    // Drafts open in the editor, everything else in the read-only view
                    if (TextUtils.equals("0", transfer.getStatus())) {
                        // Opening a draft needs operation 3, viewing needs operation 1 and adding
                        // needs operation 2, all under 415; when noAuth returns true, the tap is
                        // dropped.
                        if (OperateAuthUtil.noAuth(mActivity, 415, 3))
                            return;
                        intent = AccountTransferEditActivity.newIndexIntent(mActivity, transfer.getTransferId());
                    } else {
                        if (OperateAuthUtil.noAuth(mActivity, 415, 1))
                            return;
                        intent = AccountTransfersCheckActivity.newIndexIntent(mActivity,
                                IntentBean.getInstance(transfer.getBizType(), transfer.getTransferId()));
                    }
                    startActivityForResult(intent, Constants.Request.REFRESH);
                }
            });
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_add) {
                // Returning true consumes the menu click even when permission is denied, so the
                // base class never sees it.
                if (OperateAuthUtil.noAuth(mActivity, 415, 2))
                    return true;
                startActivityForResult(AccountTransferAddActivity.newIndexIntent(mActivity), Constants.Request.REFRESH);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        protected List<SearchDataItem> getDefaultSearchDataList() {
            return ListSearchHelper.getAccountTransfers();
        }

        @Override
        public void onGetSuccess(AccountTransfersListBean response, int loadType, int currentPage) {
            List<Transfer> transferList = response.getTransferList();
            // handleData merges the page into mList according to loadType, given the page info's
            // finish flag for currentPage and its page size.
            handleData(mList, transferList, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();

            // The LinkedHashMap keeps insertion order for the footer; it holds one entry, the
            // total amount, rebuilt on every load.
            LinkedHashMap<String, Double> items = new LinkedHashMap<>();
            items.put("金额合计", response.getTotalAmount());
            mItemFootView.setData(items);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only a RESULT_OK return for REFRESH reloads the list; setting the host's result lets
            // whatever opened this list refresh too.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case Constants.Request.REFRESH:
                        mActivity.setResult(RESULT_OK);
                        loadData(Constants.REFRESH);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            } else
                super.onActivityResult(requestCode, resultCode, data);
        }


    }


}
