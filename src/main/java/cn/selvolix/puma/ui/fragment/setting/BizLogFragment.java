/*
 * Lists bookkeeping log entries of one log type in a paged, searchable list and opens a detail
 * screen for a tapped entry. newInstance stores the type in the arguments and onCreate reads it
 * back. Every loadData call merges the current search filters into mParams, adds the type and a
 * fixed source of "0", then hands off to the base loader. Results arrive in onSuccess, which
 * merges the page into mList and redraws the adapter.
 */
package cn.selvolix.puma.ui.fragment.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.BizLogListBean;
import cn.selvolix.puma.contract.setting.BizLogContract;
import cn.selvolix.puma.ui.activity.setting.bizlog.BizLogDetailActivity;
import cn.selvolix.puma.ui.activity.setting.bizlog.BizLogTextDetailActivity;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

/**
 * Describe 记账日志
 */
public class BizLogFragment extends BaseSearchListFragment<BizLogContract.P, BizLogListBean.BizLogItem> implements BizLogContract.View {

    private String mLogType;
    protected ParamsBean mParamsBean;

    public static BizLogFragment newInstance(String logType) {
        Bundle args = new Bundle();
        args.putString("logType", logType);
        BizLogFragment fragment = new BizLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments mLogType stays null; with arguments but no "logType" key it falls back
        // to "1".
        if (bundle != null) {
            mLogType = bundle.getString("logType", "1");
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemRvBottomDecoration(mActivity));
    }


    @Override
    protected void loadData(int loadType) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> paramsMap = mItemSearchBean.getParams();
            if (paramsMap != null) {
                mParams.putAll(paramsMap);
            }
        }
        // These two keys are put after the search filters, so they win over any filter keys with
        // the same name.
        mParams.put("logType", mLogType);
        mParams.put("source", "0");
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<BizLogListBean.BizLogItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<BizLogListBean.BizLogItem>(mList, R.layout.item_biz_log) {

            @Override
            protected void convert(BaseViewHolder helper, BizLogListBean.BizLogItem item) {
                // The item layout's root view is a SuperMenuItemView, so the holder's itemView is
                // cast to it directly.
                SuperMenuItemView smi = (SuperMenuItemView) helper.itemView;
                // Builds one line such as "Name    Add  Module (Phone)", where the fixed runs of
                // spaces separate the four parts.
                smi.setCenterLeftTextString(item.getRealName() +
                        "    " + item.operTypeStr +
                        "  " + item.moduleName +
                        " (" + item.deviceTypeStr + ")");

                smi.setBottomLeftTextString(DateUtil.fmtDefaultDateYearMonthHMS(item.getCreateTime()));
            }
        };
    }


    @Override
    protected void initEvent(View rootView) {
        super.initEvent(rootView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                BizLogListBean.BizLogItem item = mList.get(i);

                // Entries with no JSON payload have only a text description to show, so they open
                // the plain-text detail. Others pass the whole item to the structured detail.
                if (TextUtils.isEmpty(item.getJsonData())) {
                    startActivity(BizLogTextDetailActivity.Companion.newInstance(mActivity, item.getDescription()));
                } else {
                    startActivity(BizLogDetailActivity.Companion.newInstance(mActivity, item));
                }
            }
        });
    }

    @Override
    public void onSuccess(BizLogListBean bean, int loadType, int currentPage) {
        // The page info decides from currentPage whether this was the last page, and handleData
        // gets that flag along with the new list and load type.
        boolean isLoadOver = bean.getPageInfo().loadFinish(currentPage);
        handleData(mList, bean.list, loadType, isLoadOver, currentPage);
        // A full redraw follows, because nothing here tells the adapter which rows changed.
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        // The inline search bar is hidden; doSearch opens the separate search view instead.
        setSuperSearchGone();
    }

    @Override
    protected void doSearch() {
        showSearchView();
    }

    @Override
    protected String getSearchValueKey() {
        return "description";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    // A refresh request that came back OK reloads the list and also marks the host
                    // activity's result OK, so that activity's own caller learns the data changed.
                    onRefresh();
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
        return R.layout.layout_list_view;
    }
}
