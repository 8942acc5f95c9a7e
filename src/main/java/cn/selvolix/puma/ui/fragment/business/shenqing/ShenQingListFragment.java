/*
 * Lists application records grouped under pinned section headers, one instance per tab chosen by
 * the "page" argument. loadData merges the search params with a status filter for the tab. On
 * success the presenter turns the response and the current rows into header and item entries,
 * which replace the contents of mList. Tapping an item opens an edit screen when its status is "0"
 * and a check screen otherwise. The add menu shows a dialog of application types, one of which is
 * gated by a VIP module check. Each screen is started for REFRESH, and an OK result makes the host
 * ShenQingListActivity reload.
 */
package cn.selvolix.puma.ui.fragment.business.shenqing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.util.VipFuncUtils;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ChuNaFKSQListBean;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.contract.ShenQingListContract;
import cn.selvolix.puma.ui.activity.business.shenqing.ShenQingCheckActivity;
import cn.selvolix.puma.ui.activity.business.shenqing.ShenQingListActivity;
import cn.selvolix.puma.ui.adapter.ShenQingListAdapter;
import cn.selvolix.puma.ui.contract.fkapply.FKAHelper;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 检索列表
 */
public class ShenQingListFragment extends BaseSearchListFragment<ShenQingListContract.P, PinnedHeaderEntity<ListBean>> implements ShenQingListContract.View {
    /**
     * Add-menu choices, each a label plus a business-type id. The list is rebuilt in initView and
     * read by index in mMoreDialogItemListener, so dialog positions follow this order.
     */
    protected ArrayList<BuildDialogItem> mDialogList = new ArrayList<>();

    private ShenQingListAdapter mAdapter;
    private String mPage;

    /**
     * Keeps the tab key in the arguments bundle so it is restored when the system recreates the
     * fragment.
     */
    public static ShenQingListFragment newInstance(String page) {
        ShenQingListFragment mPendingSubmitFragment = new ShenQingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        mPendingSubmitFragment.setArguments(bundle);
        return mPendingSubmitFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPage = bundle.getString("page");
        }
    }

    @Override
    protected void loadData(int page) {
        // Search criteria are merged before the tab's status, so the tab value wins when both use
        // the "status" key.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        // Tab "1" adds no status, while tabs "2" to "5" send status 2, 3, 4 and -3 respectively.
        switch (mPage) {
            case "1":

                break;
            case "2":
                mParams.put("status", "2");
                break;
            case "3":
                mParams.put("status", "3");
                break;
            case "4":
                mParams.put("status", "4");
                break;
            case "5":
                mParams.put("status", "-3");
                break;
        }
        super.loadData(page);
    }

    @Override
    protected void initView(@NonNull View baseView) {
        super.initView(baseView);
        // Cleared before refilling, so building the view again does not append the eight entries a
        // second time.
        mDialogList.clear();
        // The second argument is the id that the dialog listener reads back as bizType when the
        // item is picked.
        mDialogList.add(new BuildDialogItem("交押金/保证金", "313"));
        mDialogList.add(new BuildDialogItem("员工借支", "315"));
        mDialogList.add(new BuildDialogItem("预付款", "207"));
        mDialogList.add(new BuildDialogItem("借出款", "314"));
        mDialogList.add(new BuildDialogItem("退回预收款", "208"));
        mDialogList.add(new BuildDialogItem("业务付款", "365"));
        mDialogList.add(new BuildDialogItem("直接付款", "360"));
        mDialogList.add(new BuildDialogItem("工资付款", "368"));

        // Runs after the dialog list is filled, once the base view setup is done.
        initRvView();
    }

    @NonNull
    @Override
    public ShenQingListAdapter getAdapter() {
        mAdapter = new ShenQingListAdapter(mList, mPage);
        // Rows of view type 1 are pinned as section headers, separated by an app-background
        // divider.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.background_app).enableDivider(true).create());
        return mAdapter;
    }

    @Override
    protected void initEvent(@NonNull View baseView) {
        super.initEvent(baseView);
        // Uses a touch listener on the RecyclerView rather than an adapter click listener. Only
        // rows of view type 0 react, so taps on other types, such as the pinned header rows, are
        // ignored.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter.getItemViewType(position) == 0) {
                    // Reads from the adapter's data, which holds PinnedHeaderEntity wrappers;
                    // getData() on the entry unwraps the ListBean.
                    ListBean listBean = mAdapter.getData().get(position).getData();
                    // Status "0" goes to the edit form from FKAHelper.toEdit, and a null Intent
                    // from that helper means nothing opens. Every other status opens
                    // ShenQingCheckActivity with flag "1".
                    if (TextUtils.equals(listBean.getStatus(), "0")) {
                        Intent intent = FKAHelper.toEdit(mActivity, listBean.getBizType(), listBean.getGdId());
                        if (intent != null) {
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                    } else {
                        Intent mainIntent = ShenQingCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(listBean.getBizType(), listBean.getGdId()).setFlag("1"));
                        startActivityForResult(mainIntent, Constants.Request.REFRESH);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_add is handled here, returning true after the dialog is shown; every other
        // item falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_add:
                DialogUtil.show(mActivity, mDialogList, mMoreDialogItemListener);
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // Unlike the other lists, the default search fields do not depend on the tab.
        return ListSearchHelper.getShenQing();
    }

    /**
     * As a field initializer, this listener is created with the fragment, before the menu can show
     * the dialog.
     */
    protected CustomOnItemClickListener mMoreDialogItemListener = new CustomOnItemClickListener() {
        @Override
        public void onItemClick(int position, View v, int what) {
            BuildDialogItem bean = mDialogList.get(position);
            String bizType = bean.getId();
            // Only bizType "315" is gated. checkAdvancedVipModule reports through the callback
            // whether module "F043" is available: true opens the add form, and false shows the
            // upgrade dialog titled with the chosen item's name.
            if (TextUtils.equals(bizType, "315")) {
                VipFuncUtils.INSTANCE.checkAdvancedVipModule(mActivity, "F043", new CustomOnClickCallBack<Boolean>() {
                    @Override
                    public void callBack(@org.jetbrains.annotations.Nullable Boolean value) {
                        if (value) {
                            Intent intent = FKAHelper.toAdd(mActivity, bizType);
                            if (intent != null) {
                                startActivityForResult(intent, Constants.Request.REFRESH);
                            }
                        } else {
                            VipFuncUtils.INSTANCE.showUpgradeVipDialog(mActivity, bean.getName());
                        }
                    }
                });
            } else {
                // Every other type opens the add form directly; a null Intent from FKAHelper.toAdd
                // means nothing is started.
                Intent intent = FKAHelper.toAdd(mActivity, bizType);
                if (intent != null) {
                    startActivityForResult(intent, Constants.Request.REFRESH);
                }
            }
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(ChuNaFKSQListBean response, int loadType, int currentPage) {
        // mList is passed to the presenter before it is cleared, so the presenter sees the rows
        // shown so far. The clear then lets handleData fill mList from the presenter's returned
        // list alone.
        ArrayList<PinnedHeaderEntity<ListBean>> dataList = mPresenter.setData(response, loadType, mPage, mList);
        mList.clear();
        handleData(mList, dataList, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        // A full notify is needed because mList's contents were replaced rather than appended item
        // by item.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // RESULT_OK is set on the host first, then the host reloads. The cast throws
                // ClassCastException if any activity other than ShenQingListActivity hosts this
                // fragment.
                case Constants.Request.REFRESH:
                    mActivity.setResult(Activity.RESULT_OK);
                    ((ShenQingListActivity) mActivity).setData();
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
    protected int getLayoutRes() {
        // Uses the same layout resource as OnlinePayListFragment.
        return R.layout.fragment_jiesuan_list;
    }

    @Override
    protected int getOptionMenuRes() {
        // Items from this menu reach onOptionsItemSelected, where only action_add has its own
        // handling.
        return R.menu.menu_add_search_no;
    }

}
