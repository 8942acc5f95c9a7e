/*
 * Shows one tab of a paginated list of receipt submissions, grouped under pinned section headers.
 * The tab comes from the "page" argument, and loadData turns it into a status filter. Search
 * parameters are merged into the same request. The presenter turns each response into header and
 * item entries, and any screen opened from this list returns through onActivityResult to refresh
 * the host activity. The add menu item opens a two-entry dialog for starting a new business
 * receipt or a new advance receipt.
 */
package cn.selvolix.puma.ui.fragment.business.tibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ChuNaQueRenListBean;
import cn.selvolix.puma.bean.ReceiptPresentListBean;
import cn.selvolix.puma.contract.TiBaoListContract;
import cn.selvolix.puma.ui.activity.business.tibao.TiBaoCheckActivity;
import cn.selvolix.puma.ui.activity.business.tibao.TiBaoListActivity;
import cn.selvolix.puma.ui.adapter.TiBaoListAdapter;
import cn.selvolix.puma.ui.contract.hx.HxSkaBizSkFragment;
import cn.selvolix.puma.ui.contract.skapply.SKABizSkEditActivity;
import cn.selvolix.puma.ui.contract.skapply.SKAPreSkAddActivity;
import cn.selvolix.puma.ui.contract.skapply.SKAPreSkEditActivity;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TiBaoListFragment extends BaseSearchListFragment<TiBaoListContract.P, PinnedHeaderEntity<ReceiptPresentListBean>> implements TiBaoListContract.View {

    private TiBaoListAdapter mAdapter;
    /**
     * Tab key read from the "page" argument in onCreate. It selects the status filter in loadData
     * and is passed to the adapter and the presenter.
     */
    private String mPage;

    public static TiBaoListFragment newInstance(String page) {
        TiBaoListFragment fragment = new TiBaoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPage = arguments.getString("page");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_jiesuan_list;
    }

    @Override
    protected void loadData(int loadType) {
        // Search parameters are copied in first, so the tab's status set below overrides any
        // "status" key a search item supplies.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        // mPage must not be null here, because switching on a null String throws
        // NullPointerException. Page "2" maps to status "2", "3" to "6" and "4" to "8"; any other
        // page adds no status filter.
        switch (mPage) {
            case "2":
                mParams.put("status", "2");
                break;
            case "3":
                mParams.put("status", "6");
                break;
            case "4":
                mParams.put("status", "8");
                break;
        }
        super.loadData(loadType);
    }

    /**
     * Entries of the add dialog, filled in initView. A dialog click position indexes straight into
     * this list, so its order must match what DialogUtil shows.
     */
    protected ArrayList<BuildDialogItem> mDialogList = new ArrayList();

    protected CustomOnItemClickListener mMoreDialogItemListener = new CustomOnItemClickListener() {
        @Override
        public void onItemClick(int position, View view, int classId) {
            // The item's id, not its label, picks the screen, so relabelling an entry keeps its
            // action.
            BuildDialogItem bdi = mDialogList.get(position);
            Intent intent;
            //没有权限的话直接return
            switch (bdi.getId()) {
                case "1"://业务收款
                    // If OperateAuthUtil.noAuth reports the permission missing, nothing opens.
                    // Each entry checks its own permission pair.
                    if (OperateAuthUtil.noAuth(mActivity, 206, 7)) {
                        return;
                    }
                    // Both screens are opened with REFRESH, so saving there reloads this list
                    // through onActivityResult.
                    intent = IntentUtil.getFragmentIntent(mActivity, HxSkaBizSkFragment.class, new ParamsBean());
                    startActivityForResult(intent, Constants.Request.REFRESH);
                    break;
                case "2"://预收款
                    if (OperateAuthUtil.noAuth(mActivity, 206, 8)) {
                        return;
                    }
                    intent = SKAPreSkAddActivity.newIndexIntent(mActivity, new ParamsBean());
                    startActivityForResult(intent, Constants.Request.REFRESH);
                    break;
            }
        }
    };

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The list is cleared before it is filled, so a rebuilt view does not add the two entries
        // again.
        mDialogList.clear();
        mDialogList.add(new BuildDialogItem("业务收款", "1"));
        mDialogList.add(new BuildDialogItem("预收款", "2"));
        initRvView();
    }

    @Override
    public TiBaoListAdapter getAdapter() {
        // The adapter shares mList with the fragment, so handleData's changes to mList show after
        // notifyDataSetChanged.
        mAdapter = new TiBaoListAdapter(mList, mPage);
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.background_app).enableDivider(true).create());
        return mAdapter;
    }


    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only view type 0, a real record, reacts to a tap. Other view types, such as the
                // pinned headers, are ignored.
                if (mAdapter.getItemViewType(position) == 0) {
                    PinnedHeaderEntity<ReceiptPresentListBean> data = mAdapter.getData().get(position);
                    ReceiptPresentListBean bean = data.getData();
                    Intent intent = null;
                    // Status "0" opens an editor: bizType 361 opens the advance-receipt editor and
                    // every other bizType opens the business-receipt editor. Any other status
                    // opens the read-only check screen, keyed by bizType and receiptId.
                    if (TextUtils.equals(bean.getStatus(), "0")) {
                        switch (String.valueOf(bean.getBizType())) {
                            case "361":
                                intent = SKAPreSkEditActivity.newIndexIntent(mActivity, new ParamsBean().setBizId(bean.getReceiptId()));
                                break;
                            default:
                                intent = SKABizSkEditActivity.newIndexIntent(mActivity, new ParamsBean().setBizId(bean.getReceiptId()));
                                break;
                        }
                    } else {
                        intent = TiBaoCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getReceiptId()), "1");
                    }

                    if (intent != null) {
                        startActivityForResult(intent, Constants.Request.REFRESH);
                    }
                }
            }
        });
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // Shows the two-entry add dialog, whose clicks go to mMoreDialogItemListener.
            DialogUtil.show(mActivity, mDialogList, mMoreDialogItemListener);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getTiBao();
    }


    @Override
    public void onSuccess(ChuNaQueRenListBean response, int loadType, int mCurPage) {
        // The presenter receives mList with the tab key, so it can build the next batch of header
        // and item entries against what is already shown.
        ArrayList<PinnedHeaderEntity<ReceiptPresentListBean>> beanList = mPresenter.setData(response, loadType, mPage, mList);
        // loadFinish(mCurPage) tells handleData whether more pages remain after this one.
        handleData(mList, beanList, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A child screen reporting success makes the host TiBaoListActivity reload its
                // data, so the host must be that activity or the cast fails. The host then marks
                // its own result OK, so the screen that opened it can refresh too.
                case Constants.Request.REFRESH:
                    ((TiBaoListActivity) mActivity).setData();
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
}
