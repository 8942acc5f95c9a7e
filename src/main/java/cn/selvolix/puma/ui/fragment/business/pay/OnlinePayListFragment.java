/*
 * Shows one tab of a paged online-payment list. The "page" argument picks which status filters
 * loadData adds to the shared request params before handing off to the base class, and onSuccess
 * merges each response into mList and redraws the adapter. Tapping a row resolves a detail screen
 * through BizIntentUtil and starts it for a REFRESH result. An OK result makes the hosting
 * OnlinePayListActivity reload and passes RESULT_OK on to its own caller. The same page value also
 * chooses the default search fields, so one class serves every tab.
 */
package cn.selvolix.puma.ui.fragment.business.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.OnlinePayItemBean;
import cn.selvolix.puma.bean.OnlinePayListBean;
import cn.selvolix.puma.contract.OnlinePayListContract;
import cn.selvolix.puma.ui.activity.business.pay.OnlinePayListActivity;
import cn.selvolix.puma.ui.adapter.OnlinePayListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.HashMap;
import java.util.List;

/**
 * 网上付款列表
 */
public class OnlinePayListFragment extends BaseSearchListFragment<OnlinePayListContract.P, OnlinePayItemBean> implements OnlinePayListContract.View {

    /**
     * Created in getAdapter; initEvent and onSuccess dereference it, so they rely on getAdapter
     * having run first.
     */
    private OnlinePayListAdapter mAdapter;
    /**
     * Tab key read from the "page" argument; loadData switches on it and getDefaultSearchDataList
     * passes it to ListSearchHelper.
     */
    private String mPage;

    /**
     * Keeps the tab key in the arguments bundle rather than in a field, so it survives when the
     * system recreates the fragment.
     */
    public static OnlinePayListFragment newInstance(String page) {
        OnlinePayListFragment mPendingSubmitFragment = new OnlinePayListFragment();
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
        // Search criteria are merged first, so the fixed status keys written below override any
        // search value under the same key.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        // Tabs "1" and "5" add no filter, while "2" to "4" add fixed status values; for example,
        // tab "3" sends onlineApproveStatus 6 with onlinePaymentStatus 2. This method only adds
        // keys and removes none.
        switch (mPage) {
            case "1":

                break;
            case "2":
                mParams.put("onlineApproveStatus","2");
                mParams.put("onlinePayment","1");
                break;
            case "3":
                mParams.put("onlineApproveStatus","6");
                mParams.put("onlinePaymentStatus","2");
                break;
            case "4":
                mParams.put("onlineApproveStatus","6");
                mParams.put("onlinePaymentStatus","0");
                break;
            case "5":
                break;
        }
        super.loadData(page);
    }

    @Override
    protected void initView(@NonNull View baseView) {
        super.initView(baseView);
        initRvView();
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // Adds top spacing on top of whatever decorations the base setup installs.
        mRecyclerView.addItemDecoration(new ItemRvTopDecoration(mActivity));
    }

    @NonNull
    @Override
    public OnlinePayListAdapter getAdapter() {
        mAdapter = new OnlinePayListAdapter(mList);
        // Rows of the view type passed to the builder (1) are drawn as pinned headers, separated
        // by an app-background divider.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.background_app).enableDivider(true).create());
        return mAdapter;
    }

    @Override
    protected void initEvent(@NonNull View baseView) {
        super.initEvent(baseView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly, so the adapter must be backed by that same
                // list.
                OnlinePayItemBean bean = mList.get(position);
                // The business type and record id travel with flag "1" and fromHistory "2".
                // doCheck calls back with the Intent to open, which is started for REFRESH so
                // onActivityResult can react when it returns.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getRpId()).setFlag("1").setFromHistory("2"), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(@org.jetbrains.annotations.Nullable Intent value) {
                        OnlinePayListFragment.this.startActivityForResult(value, Constants.Request.REFRESH);
                    }
                });
            }
        });
    }
    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // The tab key selects which default search fields this list offers.
        return ListSearchHelper.getOnlinePay(mPage);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(OnlinePayListBean response, int loadType, int currentPage) {
        List<OnlinePayItemBean> dataList = response.getList();
        // loadFinish(currentPage) tells handleData whether more pages remain. The full notify
        // afterwards redraws the list because mList is updated in place.
        handleData(mList, dataList, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REFRESH is handled here; any other request code or result goes to
        // the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The reload goes through the host, which must be an OnlinePayListActivity or the
                // cast throws ClassCastException. RESULT_OK is then set so the host's caller
                // refreshes too.
                case Constants.Request.REFRESH:
                    ((OnlinePayListActivity) mActivity).setData();
                    mActivity.setResult(Activity.RESULT_OK);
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
        // Uses the same layout resource as ShenQingListFragment.
        return R.layout.fragment_jiesuan_list;
    }
}
