package cn.selvolix.commonbiz.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.support.helper.RefreshHelper;
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.LoadingLayout;

/**
 * Paged list screen, the activity form of BaseMvpListFragment (same load-mode codes: 1 first load,
 * 2 refresh from code, 3 next page, 5 refresh button, 6 retry, 7 pull-down refresh). The layout
 * supplies R.id.recycler_view, R.id.loading_layout and optionally R.id.refresh_layout. The first
 * load runs on the first resume.
 */
public class BaseMvpListActivity<P extends BaseListPresenter, DATA> extends BaseMvpActivity<P> implements OnRefreshLoadMoreListener {
    protected SmartRefreshLayout mRefreshLayout;
    protected BaseQuickAdapter<DATA, BaseViewHolder> mQuickAdapter;
    protected LoadingLayout mLoadingLayout;
    protected HashMap<String, Object> mParams = new HashMap<>();
    protected RecyclerView mRecyclerView;
    protected ArrayList<DATA> mList = new ArrayList<>();
    protected ActivityResultLauncher<Intent> mRefreshLauncher;
    private boolean mFirstLoadDone;
    private boolean mContentBeforeRefresh = true;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                onRefresh();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        if (mRefreshLayout != null) {
            RefreshHelper.setStyleBgWhite(mRefreshLayout);
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    loadData(Constants.LOAD_RETRY);
                }

                @Override
                public void emptyOnReload(View v) {
                    loadData(Constants.LOAD_RETRY);
                }
            });
        }
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mQuickAdapter = getAdapter();
            mRecyclerView.setAdapter(mQuickAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mFirstLoadDone) {
            mFirstLoadDone = true;
            loadData(Constants.FIRST_IN);
        }
    }

    protected BaseQuickAdapter<DATA, BaseViewHolder> getAdapter() {
        return null;
    }

    private void setStatus(int status) {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(status);
        }
    }

    public void onListStart(int curLoadType) {
        if (curLoadType == Constants.FIRST_IN || curLoadType == Constants.LOAD_QUERY || curLoadType == Constants.LOAD_RETRY) {
            setStatus(LoadingLayout.LOADING);
        } else if (curLoadType == Constants.REFRESH) {
            mContentBeforeRefresh = mLoadingLayout == null || mLoadingLayout.getStatus() == LoadingLayout.SUCCESS;
            setStatus(LoadingLayout.SUCCESS);
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefreshAnimationOnly();
            }
        }
    }

    /**
     * Mode 3 appends curList to list, every other mode replaces list. Then the footer and the
     * empty/content status follow the result.
     */
    protected <T> void handleData(List<T> list, List<T> curList, int loadMode, boolean noMoreData, int pageSize) {
        if (curList == null) {
            curList = new ArrayList<>();
        }
        if (loadMode != Constants.LOAD_MORE) {
            list.clear();
        }
        list.addAll(curList);
        if (mRefreshLayout != null) {
            if (loadMode == Constants.LOAD_MORE) {
                mRefreshLayout.finishLoadMore();
            } else if (loadMode == Constants.REFRESH || loadMode == Constants.LOAD_QUERY || loadMode == Constants.LAYOUT_REFRESH) {
                mRefreshLayout.finishRefresh();
            }
            if (noMoreData) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.resetNoMoreData();
            }
        }
        setStatus(list.isEmpty() ? 1 : 0);
    }

    public void handlerError(int curLoadType) {
        switch (curLoadType) {
            case Constants.FIRST_IN:
            case Constants.LOAD_QUERY:
            case Constants.LOAD_RETRY:
                setStatus(LoadingLayout.ERROR);
                break;
            case Constants.REFRESH:
                if (mLoadingLayout != null && (mLoadingLayout.getStatus() != LoadingLayout.SUCCESS || !mContentBeforeRefresh)) {
                    setStatus(LoadingLayout.ERROR);
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                break;
            case Constants.LOAD_MORE:
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore(0, false, false);
                }
                break;
            case Constants.LAYOUT_REFRESH:
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                break;
        }
    }

    public void onListFail(int curLoadType) {
        handlerError(curLoadType);
    }

    public void onListError(int curLoadType) {
        handlerError(curLoadType);
    }

    protected void loadData(int loadType) {
        if (mPresenter == null) {
            return;
        }
        mPresenter.setParams(mParams);
        mPresenter.loadData(loadType);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(Constants.LOAD_MORE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(Constants.LAYOUT_REFRESH);
    }

    public void onRefresh() {
        loadData(Constants.REFRESH);
    }
}
