/*
 * Shows a paged, searchable list of income or expense records with pinned section headers, for the
 * business type and status tab given in the arguments. loadData merges search-panel parameters and
 * the tab's status, then passes the business type to the presenter through setUrl before the base
 * load. onSuccess rebuilds the sectioned list and writes the returned totals into the host
 * activity's amount views. Tapping a row opens an edit screen when its status is "0" and a check
 * screen otherwise, the add menu opens the add screen for the current type, and OK results from
 * these screens make the host reload.
 */
package cn.selvolix.puma.ui.fragment.business.other;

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
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.bean.OtherListBean;
import cn.selvolix.puma.contract.OtherListContract;
import cn.selvolix.puma.ui.activity.business.other.OtherExpenseAddActivity;
import cn.selvolix.puma.ui.activity.business.other.OtherExpenseCheckActivity;
import cn.selvolix.puma.ui.activity.business.other.OtherExpenseEditActivity;
import cn.selvolix.puma.ui.activity.business.other.OtherIncomeAddActivity;
import cn.selvolix.puma.ui.activity.business.other.OtherIncomeCheckActivity;
import cn.selvolix.puma.ui.activity.business.other.OtherIncomeEditActivity;
import cn.selvolix.puma.ui.activity.business.other.OtherListActivity;
import cn.selvolix.puma.ui.adapter.OtherListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：  其他收入/费用列表
 */

public class OtherListFragment extends BaseSearchListFragment<OtherListContract.P, PinnedHeaderEntity<ListBean>> implements OtherListContract.View {

    /**
     * Business type code "363" or "352"; it selects what setUrl receives, the add and row screens,
     * the permission codes and the default search items.
     */
    private String mBizType;
    /**
     * Tab key; "2", "3" and "4" are sent as the status filter and add a top decoration.
     */
    private String mPage;

    public static OtherListFragment newInstance(String bizType, String page) {
        OtherListFragment fragment = new OtherListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bizType", bizType);
        bundle.putString("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPage = bundle.getString("page");
            mBizType = bundle.getString("bizType");
        }
    }

    @Override
    protected void loadData(int loadType) {
        // Search parameters go in first, so the tab's status replaces a same-named key.
        if(mItemSearchBean != null){
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if(params != null){
                mParams.putAll(params);
            }
        }
        // The tab key itself is the status value, so tab "3" sends status "3"; other tabs add
        // none.
        switch (mPage) {
            case "2":
            case "3":
            case "4":
                mParams.put("status", mPage);
                break;
        }

        // Set on every load and before the base call, so the presenter always works with the
        // current business type.
        mPresenter.setUrl(mBizType);
        super.loadData(loadType);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_other_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        switch (mPage) {
            case "2":
            case "3":
            case "4":
                mRecyclerView.addItemDecoration(new ItemRvTopDecoration(mActivity));
                break;
            default:
                break;
        }
    }

    /**
     * Created in getAdapter and used by initEvent and onSuccess, which therefore rely on
     * getAdapter having run.
     */
    private OtherListAdapter mAdapter;
    @Override
    public OtherListAdapter getAdapter() {
        mAdapter = new OtherListAdapter(mList, mBizType, mPage);
        PinnedHeaderItemDecoration mDecoration = new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.background_app).enableDivider(true).create();
        mRecyclerView.addItemDecoration(mDecoration);
        return mAdapter;
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only view type 0 rows hold a record; header rows are skipped.
                if (mAdapter.getItemViewType(position) != 0) return;
                Intent intent = null;
                ListBean bean = mAdapter.getData().get(position).getData();
                // Example: a "352" row with status "0" checks permission 205 with action code 3
                // and opens OtherExpenseEditActivity; with another status it opens
                // OtherExpenseCheckActivity with "1". Unknown types leave intent null, so nothing
                // starts.
                switch (bean.getBizType()) {
                    case "363":
                        if (TextUtils.equals(bean.getStatus(), "0")) {
                            if (OperateAuthUtil.noAuth(mActivity, 204, 3)) return;
                            intent = OtherIncomeEditActivity.newIndexIntent(mActivity, bean.getOropId());
                        } else {
                            intent = OtherIncomeCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bean.getOropId()), "1");
                        }
                        break;
                    case "352":
                        if (TextUtils.equals(bean.getStatus(), "0")) {
                            if (OperateAuthUtil.noAuth(mActivity, 205, 3)) return;
                            intent = OtherExpenseEditActivity.newIndexIntent(mActivity, bean.getOropId());
                        } else {
                            intent = OtherExpenseCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bean.getOropId()), "1");
                        }
                        break;
                }

                if (intent != null) {
                    startActivityForResult(intent, Constants.Request.REFRESH);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // The add action always consumes the menu event, even when permission is denied or the
            // type matches neither branch.
            if (TextUtils.equals(mBizType, "363")) {
                if (OperateAuthUtil.noAuth(mActivity, 204, 2))
                    return true;
                startActivityForResult(OtherIncomeAddActivity.newIndexIntent(mActivity), Constants.Request.REFRESH);
            } else if (TextUtils.equals(mBizType, "352")) {
                if (OperateAuthUtil.noAuth(mActivity, 205, 2)) return true;
                startActivityForResult(OtherExpenseAddActivity.newIndexIntent(mActivity), Constants.Request.REFRESH);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // Any type other than "363" falls back to the expense search items.
        if (TextUtils.equals("363", mBizType)) {
            return ListSearchHelper.getOtherIncome();
        } else {
            return ListSearchHelper.getOtherExpense();
        }
    }

    @Override
    public void onSuccess(OtherListBean response, int loadType, int mCurPage) {
        // The presenter merges the response with the current items before mList is cleared;
        // handleData then refills it and is told whether paging is finished.
        ArrayList<PinnedHeaderEntity<ListBean>> data = mPresenter.setData(response, loadType, mPage, mList);
        mList.clear();
        handleData(mList, data, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();

        // 设置合计
        OtherListBean.TotalBean bean = response.getTotal();
        // Totals are optional; when present, both amounts are parsed with Double.valueOf and
        // formatted into the host's views, so the host must be OtherListActivity and both values
        // must be numeric.
        if (bean != null) {
            ((OtherListActivity) mActivity).mTvAmount.setText(FmtUtil.fmtAmount(Double.valueOf(bean.getBalAmount())));
            ((OtherListActivity) mActivity).mTvPaidAmount.setText(FmtUtil.fmtAmount(Double.valueOf(bean.getCurMonthPaidAmount())));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from a REFRESH launch marks the host OK and has OtherListActivity reload;
        // every other result goes to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    mActivity.setResult(Activity.RESULT_OK);
                    ((OtherListActivity) mActivity).setData();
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
