/*
 * Shows a paged, searchable list of reimbursement items grouped under pinned headers, with two
 * summary amounts fetched from the presenter as a separate request. Each loadData call merges the
 * current search parameters into mParams and lets the base class load the page. It then asks the
 * presenter for totals. onSuccess and onGetTotalAmountSuccess are the presenter callbacks that
 * fill the list and the totals. Every screen opened from here goes through mRefreshLauncher, so an
 * OK result from any of them marks the host activity OK and reloads the list. Searching first
 * loads the reimbursement types asynchronously, so the search filters are built from the fresh
 * types.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.decoration.ItemStickyDivideDecoration;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.CorpReimburseItem;
import cn.selvolix.puma.bean.reimburse.CorpReimburseListBean;
import cn.selvolix.puma.bean.reimburse.CorpReimburseTotalBean;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.adapter.CorpReimburseAdapter;
import cn.selvolix.puma.ui.contract.reimburses.contract.CorpReimburseListContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CorpReimburseListFragment extends BaseSearchListFragment<CorpReimburseListContract.P, PinnedHeaderEntity<CorpReimburseItem>> implements CorpReimburseListContract.View {

    /**
     * Filled by onGetTotalAmountSuccess from the total request that every loadData call makes.
     */
    private TextView tvExpenseAmount;
    private TextView tvLendAmount;
    private LinearLayout mMivToExpenseAmount;
    /**
     * Refilled in the doSearch callback and read by getDefaultSearchDataList. It is cleared before
     * each refill, so repeated searches do not stack duplicate types.
     */
    private List<BuildDialogItem> mReimburseTypes = new ArrayList<>();
    private LinearLayout mMivLendAmount;
    /**
     * Created in initRvView and reset in onSuccess, so initRvView must run before the first
     * onSuccess arrives.
     */
    ItemStickyDivideDecoration mDecoration;
    /**
     * Registered in initLauncher and used for every screen this fragment opens, so every OK result
     * from them comes back through one callback.
     */
    private ActivityResultLauncher<Intent> mRefreshLauncher;

    public static CorpReimburseListFragment newInstance() {
        Bundle args = new Bundle();
        CorpReimburseListFragment fragment = new CorpReimburseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();

        // A null result or any code other than RESULT_OK is ignored. Otherwise the OK result is
        // passed to the host activity before the list reloads.
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result== null || result.getResultCode()!= Activity.RESULT_OK){
                    return;
                }
                // Propagating OK lets whatever opened the host activity know that data behind this
                // list may have changed.
                mActivity.setResult(Activity.RESULT_OK);
                onRefresh();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_reimburse_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("报销单");
        tvExpenseAmount = (TextView) findViewById(R.id.tv_expense_amount);
        tvLendAmount = (TextView) findViewById(R.id.tv_lend_amount);
        mMivToExpenseAmount = (LinearLayout) findViewById(R.id.ll_expense_amount);
        // Clicks on the expense block and the two add buttons are routed to onClick below.
        mMivToExpenseAmount.setOnClickListener(this);
        mMivLendAmount = (LinearLayout) findViewById(R.id.ll_lend_amount);
        findViewById(R.id.tv_expense_add).setOnClickListener(this);
        findViewById(R.id.tv_reimburse_add).setOnClickListener(this);

    }

    /**
     * Keys from the current search overwrite values with the same key in mParams before the base
     * class builds the request. Totals are requested on every load, including loads of later
     * pages.
     */
    protected void loadData(int loadType) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null){
                mParams.putAll(params);
            }
        }
        super.loadData(loadType);
        mPresenter.getTotalAmount();
    }

    protected void initRvView() {
        super.initRvView();
        // Pins the header view type given to the builder and draws dividers in the app background
        // colour.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.background_app)
                .enableDivider(true).create());

        mRecyclerView.addItemDecoration(mDecoration = new ItemStickyDivideDecoration(mActivity));
        // The footer is added once, after the list view is set up. Its message view opens the
        // history screen through onClick.
        View view = ViewUtil.getContentView(mActivity, R.layout.foot_corp_reimburse_layout);
        view.findViewById(R.id.tv_foot_msg).setOnClickListener(this);
        mQuickAdapter.addFooterView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_expense_amount:
                mRefreshLauncher.launch(BizExpenseActivity.newInstance(mActivity,"2"));
                break;
            case R.id.tv_reimburse_add:
                // When noAuth reports that permission is missing, the method returns and nothing
                // is launched.
                if (OperateAuthUtil.noAuth(mActivity, 303, 2)) {
                    return;
                }
                mRefreshLauncher.launch(BizReimburseAddActivity.newIndexIntent(mActivity));
                break;
            case R.id.tv_foot_msg:
                ParamsBean paramsBean = new ParamsBean();
                // Opens CorpReimburseHistoryFragment in a generic fragment host, using an empty
                // ParamsBean. Its result still flows through mRefreshLauncher.
                Intent fragmentIntent = IntentUtil.getFragmentIntent(mActivity, CorpReimburseHistoryFragment.class, paramsBean);
                mRefreshLauncher.launch(fragmentIntent);
                break;
            case R.id.tv_expense_add:
                if (OperateAuthUtil.noAuth(mActivity, 301, 2)) {
                    return;
                }
                mRefreshLauncher.launch(BizExpenseAddActivity.newIndexIntent(mActivity, null));
                break;
            default:
                super.onClick(v);
                break;
        }
    }



    /**
     * The adapter is built on mList itself, so changes to mList show up after
     * notifyDataSetChanged.
     */
    protected BaseQuickAdapter<PinnedHeaderEntity<CorpReimburseItem>, BaseViewHolder> getAdapter() {
        return new CorpReimburseAdapter(mList);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes straight into mList. Entries whose getData returns null are
                // ignored, so tapping them opens nothing.
                PinnedHeaderEntity<CorpReimburseItem> headerEntity = mList.get(position);
                CorpReimburseItem itemData = headerEntity.getData();
                if (itemData == null) {
                    return;
                }
                final String reimburseId = itemData.getReimburseId();
                // The callback chooses the screen by item status. Status "0" opens the edit
                // screen. Any other status, for example "1", opens the check screen for the same
                // reimburseId.
                BizIntentUtil.Companion.doCheck(mActivity, "316", reimburseId, new CustomOnClickCallBack<String>() {
                    @Override
                    public void callBack(String s) {
                        if (TextUtils.equals(itemData.getStatus(), "0")) {
                            mRefreshLauncher.launch(BizReimburseEditActivity.newIndexIntent(mActivity, reimburseId));
                        } else {
                            mRefreshLauncher.launch(BizReimburseCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(reimburseId)));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(CorpReimburseListBean response, int loadType, int currentPage) {
        // setData receives mList before it is cleared, so it still sees the entries currently
        // shown. handleData then refills the emptied list with the returned entries.
        List<PinnedHeaderEntity<CorpReimburseItem>> pinnedHeaderEntities = mPresenter.setData(response, loadType, mList);
        mList.clear();
        // loadFinish(currentPage) tells handleData whether more pages can be requested.
        handleData(mList, pinnedHeaderEntities, loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        // An empty result still moves the loading layout to SUCCESS rather than leaving it in a
        // loading state.
        if (mList == null || mList.size() == 0) {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }

        // The sticky-divider decoration is reset for this load type before the adapter redraws, so
        // dividers are computed against the new list.
        mDecoration.reset(loadType);
        mQuickAdapter.notifyDataSetChanged();

    }

    @Override
    public void onGetTotalAmountSuccess(CorpReimburseTotalBean response) {
        // Without a response or a totalMap, the previously shown totals stay unchanged.
        if (response == null || response.totalMap == null) {
            return;
        }
        tvExpenseAmount.setText(FmtUtil.fmtAmount(response.totalMap.toExpenseAmount));
        tvLendAmount.setText(FmtUtil.fmtAmount(response.totalMap.lendAmount));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Does the same as the add button in onClick, with the same permission check. The
            // event is reported as handled even when permission is missing.
            case R.id.action_add:
                if (OperateAuthUtil.noAuth(mActivity, 303, 2)) {
                    return true;
                }
                mRefreshLauncher.launch(BizReimburseAddActivity.newIndexIntent(mActivity));
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void doSearch() {
        // getReimburseTypes is asynchronous. The base search only opens inside the callback, after
        // mReimburseTypes holds the returned types.
        BizConfigHelper.getInstance().getReimburseTypes("", new CustomOnClickCallBack<List<BuildDialogItem>>() {

            @Override
            public void callBack(List<BuildDialogItem> buildDialogItems) {
                mReimburseTypes.clear();
                mReimburseTypes.addAll(buildDialogItems);
                // The qualified super call is required inside the anonymous class. A plain
                // doSearch() here would call this override again and reload types endlessly.
                CorpReimburseListFragment.super.doSearch();
            }
        });
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getReimburse(mReimburseTypes);
    }

    @Override
    protected void doActionSearch() {
        // Routes the search action through the override above so types are loaded before the
        // search opens.
        doSearch();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
