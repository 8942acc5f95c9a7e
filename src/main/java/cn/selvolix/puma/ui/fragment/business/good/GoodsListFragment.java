/*
 * Shows a paged, searchable list of goods documents with pinned section headers. The list is for
 * one business type and one status tab, both taken from the fragment arguments. loadData merges
 * the search-panel parameters with a status filter from the tab and a goodType derived from the
 * business type, then hands over to the base load; onSuccess lets the presenter rebuild the
 * sectioned list and refreshes the adapter. Tapping a row opens an edit screen when its status is
 * "0" and the check screen otherwise, and the add menu offers the two creation choices held in
 * mDialogList. Every launched screen uses the REFRESH request code, so an OK result makes the host
 * activity reload.
 */
package cn.selvolix.puma.ui.fragment.business.good;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GoodListBean;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.contract.GoodsListContract;
import cn.selvolix.puma.ui.activity.business.goods.GoodsCheckActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsGhdAddActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsGhdEditActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsListActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsTuiGhdAddActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsTuiGhdEditActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsTuiXhdAddActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsTuiXhdEditActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsXhdAddActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsXhdEditActivity;
import cn.selvolix.puma.ui.adapter.GoodListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述： 商品货单列表
 */

public class GoodsListFragment extends BaseSearchListFragment<GoodsListContract.P, PinnedHeaderEntity<ListBean>> implements GoodsListContract.View {

    /**
     * Business type code such as "371" or "373"; it picks the goodType filter, the add-menu
     * choices, the add screens and the default search items.
     */
    private String mBizType;
    /**
     * Tab key; "2" to "5" are sent as the status filter and add a top decoration, while any other
     * value adds neither.
     */
    private String mPage;

    /**
     * Both values go into the arguments so they are restored with the fragment and read back in
     * onCreate.
     */
    public static GoodsListFragment newInstance(String bizType, String page) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bizType", bizType);
        bundle.putString("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields stay null when no arguments were set; loadData and initRvView switch on
        // mPage, so it must be present before they run.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPage = bundle.getString("page");
            mBizType = bundle.getString("bizType");
        }
    }

    @Override
    protected void loadData(int loadType) {
        // Search-panel parameters go in first, so the status and goodType put afterwards replace
        // same-named keys.
        if(mItemSearchBean != null){
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if(params != null){
                mParams.putAll(params);
            }
        }
        // Only tabs "2" to "5" add a status here, each sending its own key as the value.
        switch (mPage) {
            case "2":
                mParams.put("status",  "2");
                break;
            case "3":
                mParams.put("status",  "3");
                break;
            case "4":
                mParams.put("status",  "4");
                break;
            case "5":
                mParams.put("status",  "5");
                break;
        }

        // Example: mBizType "373" sends goodType "2"; a type other than "371" or "373" sends no
        // goodType.
        if (TextUtils.equals("371", mBizType)) {
            mParams.put("goodType", "1");
        } else if (TextUtils.equals("373", mBizType)) {
            mParams.put("goodType", "2");
        }

        // Runs only after mParams is fully assembled, so the filters above are in place for the
        // base load.
        super.loadData(loadType);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Cleared first so a repeated initView does not duplicate the choices; the ids "1" and "2"
        // are what mMoreDialogItemListener switches on, and for other business types the list
        // stays empty.
        mDialogList.clear();
        if (TextUtils.equals("371", mBizType)) {
            mDialogList.add(new BuildDialogItem("新增销货单", "1"));
            mDialogList.add(new BuildDialogItem("新增销售退货单", "2"));
        } else if (TextUtils.equals("373", mBizType)) {
            mDialogList.add(new BuildDialogItem("新增购货单", "1"));
            mDialogList.add(new BuildDialogItem("新增采购退货单", "2"));
        }
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        switch (mPage) {
            case "2":
            case "3":
            case "4":
            case "5":
                // Status tabs get an extra top decoration on top of the base setup.
                mRecyclerView.addItemDecoration(new ItemRvTopDecoration(mActivity));
                break;
            default:
                break;
        }
    }

    /**
     * Assigned only in getAdapter; initEvent and onSuccess dereference it, so getAdapter must run
     * before them.
     */
    private GoodListAdapter mAdapter;
    @Override
    public GoodListAdapter getAdapter() {
        mAdapter = new GoodListAdapter(mList, mBizType, mPage);
        // Rows of view type 1 are pinned as section headers, with a divider in the app background
        // colour.
        PinnedHeaderItemDecoration mDecoration = new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.background_app).enableDivider(true).create();
        mRecyclerView.addItemDecoration(mDecoration);
        return mAdapter;
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Only view type 0 rows carry a document; header rows are ignored.
                if (mAdapter.getItemViewType(i) != 0) return;
                Intent intent = null;
                ListBean bean = mAdapter.getData().get(i).getData();
                // Status "0" opens the matching edit screen after a permission check with action
                // code 3; any other status opens GoodsCheckActivity without a permission check.
                if (TextUtils.equals(bean.getStatus(), "0")) {
                    // Example: bizType "372" checks permission 209 and opens
                    // GoodsTuiXhdEditActivity; when the check denies, the method returns without
                    // navigating.
                    switch (bean.getBizType()) {
                        case "371":
                            if (OperateAuthUtil.noAuth(mActivity, 209, 3)) return;
                            intent = GoodsXhdEditActivity.newIndexIntent(mActivity, bean.getBizType(), bean.getGoodId());
                            break;
                        case "372":
                            if (OperateAuthUtil.noAuth(mActivity, 209, 3)) return;
                            intent = GoodsTuiXhdEditActivity.newIndexIntent(mActivity, bean.getBizType(), bean.getGoodId());
                            break;
                        case "373":
                            if (OperateAuthUtil.noAuth(mActivity, 211, 3)) return;
                            intent = GoodsGhdEditActivity.newIndexIntent(mActivity, bean.getBizType(), bean.getGoodId());
                            break;
                        case "374":
                            if (OperateAuthUtil.noAuth(mActivity, 211, 3)) return;
                            intent = GoodsTuiGhdEditActivity.newIndexIntent(mActivity, bean.getBizType(), bean.getGoodId());
                            break;
                    }
                    startActivityForResult(intent, Constants.Request.REFRESH);
                } else {
                    intent = GoodsCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getGoodId()));
                    startActivityForResult(intent, Constants.Request.REFRESH);
                }
            }
        });
    }


    /**
     * Creation choices for the add menu, filled in initView; each item's id selects the branch in
     * the listener below.
     */
    protected ArrayList<BuildDialogItem> mDialogList = new ArrayList<>();
    protected CustomOnItemClickListener mMoreDialogItemListener = new CustomOnItemClickListener() {
        @Override
        public void onItemClick(int position, View view, int what) {
            // Example: tapping the item with id "2" while mBizType is "371" checks permission 209
            // with action code 2 and opens GoodsTuiXhdAddActivity.
            String typeId = mDialogList.get(position).getId();
            Intent intent = null;
            switch (typeId) {
                case "1":  // 销货单 / 购货单
                    if (TextUtils.equals(mBizType, "371")) {
                        if (OperateAuthUtil.noAuth(mActivity, 209, 2))
                            return;
                        intent = GoodsXhdAddActivity.newIndexIntent(mActivity);
                    } else if (TextUtils.equals(mBizType, "373")) {
                        if (OperateAuthUtil.noAuth(mActivity, 211, 2))
                            return;
                        intent = GoodsGhdAddActivity.newIndexIntent(mActivity);
                    }
                    startActivityForResult(intent, Constants.Request.REFRESH);
                    break;
                case "2":   // 销售退货 / 采购退货
                    if (TextUtils.equals(mBizType, "371")) {
                        if (OperateAuthUtil.noAuth(mActivity, 209, 2))
                            return;
                        intent = GoodsTuiXhdAddActivity.newIndexIntent(mActivity);
                    } else if (TextUtils.equals(mBizType, "373")) {
                        if (OperateAuthUtil.noAuth(mActivity, 211, 2))
                            return;
                        intent = GoodsTuiGhdAddActivity.newIndexIntent(mActivity);
                    }
                    startActivityForResult(intent, Constants.Request.REFRESH);
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // Shows the choices built in initView; a selection is handled by
            // mMoreDialogItemListener.
            DialogUtil.show(mActivity, mDialogList, mMoreDialogItemListener);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // Any type other than "371", null included, falls back to the getGHDGoods search items.
        if ("371".equals(mBizType)) {
            return ListSearchHelper.getXHDGoods();
        } else {
            return ListSearchHelper.getGHDGoods();
        }
    }


    @Override
    public void onSuccess(GoodListBean response, int loadType, int mCurPage) {
        // The presenter builds the merged sectioned list from the response, load type, tab and
        // current items before mList is cleared, so it still sees the old rows. handleData then
        // refills mList and is told whether paging is finished and the page size.
        ArrayList<PinnedHeaderEntity<ListBean>> data = mPresenter.setData(response, loadType, mPage, mList);
        mList.clear();
        handleData(mList, data, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from a REFRESH launch marks the host OK and has it reload, and the cast
        // requires the host to be GoodsListActivity. Other request codes and non-OK results go to
        // the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    mActivity.setResult(Activity.RESULT_OK);
                    ((GoodsListActivity) mActivity).setData();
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
