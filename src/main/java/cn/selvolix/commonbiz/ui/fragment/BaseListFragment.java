/*
 * Base list screen that wires a SmartRefreshLayout, a LoadingLayout and a RecyclerView with the
 * adapter from getAdapter. initView finds the three views, sets a LinearLayoutManager and the
 * adapter, and registers pull-refresh, load-more and reload listeners, each of which calls
 * loadData with a load type. A subclass implements loadData and calls onListStart before its
 * request. It then calls handleData with the result, or onListFail or onListError on failure. The
 * load type decides whether the list is replaced or extended, which animation is finished and what
 * the loading layout shows.
 */
package cn.selvolix.commonbiz.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.support.helper.RefreshHelper;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.LoadingLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseListFragment<DATA> extends BaseFragment implements OnRefreshLoadMoreListener {
    protected SmartRefreshLayout mRefreshLayout;
    protected LoadingLayout mLoadingLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<DATA, BaseViewHolder> mQuickAdapter;
    protected HashMap<String, Object> mParams = new HashMap<>();
    protected ArrayList<DATA> mList = new ArrayList<>();
    /**
     * Set by onListStart for REFRESH, which switches to LOADING and so hides whether content was
     * shown. handlerError reads it to choose between keeping the content and showing the error
     * page.
     */
    private boolean mContentBeforeRefresh;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setHasOptionsMenu(true);
        setStatusBar();
        // The lookup is skipped when mRefreshLayout is already set to a view inside the current
        // content view, so a subclass presetting it
        // must also set mLoadingLayout and mRecyclerView.
        getRvView();
        initRvView();
        initRvEvent();
    }

    @Override
    protected void lazyInit() {
        loadData(Constants.FIRST_IN);
    }

    protected void setStatusBar() {
        isOpenForSwipeBack();
    }

    private void getRvView() {
        // A refresh layout left from an earlier, destroyed view has another root.
        if (mRefreshLayout == null || mRefreshLayout.getRootView() != mContentView.getRootView()) {
            mRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
            mLoadingLayout = (LoadingLayout) mContentView.findViewById(R.id.loading_layout);
            mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        }
        // refresh_layout is optional. loading_layout and recycler_view are not, since initRvEvent
        // and initRvView use them without checks.
        if (mRefreshLayout != null) {
            RefreshHelper.setStyleBgWhite(mRefreshLayout);
        }
    }

    private void initRvEvent() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View reloadView) {
                // Both the error page and the empty page retry with LOAD_RETRY, which replaces the
                // list and shows the error page if it fails again.
                loadData(Constants.LOAD_RETRY);
            }

            @Override
            public void emptyOnReload(View emptyView) {
                loadData(Constants.LOAD_RETRY);
            }
        });
    }

    protected void initRvView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The default getAdapter returns null, so subclasses must override it for the list to show
        // anything.
        mQuickAdapter = getAdapter();
        mRecyclerView.setAdapter(mQuickAdapter);
    }

    // load types: 1 init, 2 new data, 3 load more, 5 refresh header, 6 retry, 7 pull refresh
    // loading layout status: 0 success, 1 empty, 2 error, 4 loading
    public void onListStart(int loadType) {
        // LOAD_MORE and LAYOUT_REFRESH change nothing here, so the list stays visible while the
        // footer or header animates. Every other listed type covers it with the loading page.
        if (loadType == Constants.FIRST_IN) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        } else if (loadType == Constants.LOAD_MORE) {

        } else if (loadType == Constants.REFRESH) {
            mContentBeforeRefresh = mLoadingLayout.getStatus() == LoadingLayout.SUCCESS;
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        } else if (loadType == Constants.LOAD_QUERY) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        } else if (loadType == Constants.LOAD_RETRY) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        }
    }


    protected <T> void handleData(List<T> oldList, List<T> newList, int loadType, boolean loadFinish, int pageSize) {
        // A null result counts as empty: a REFRESH returning null clears the list and ends on the
        // empty page.
        if (newList == null) {
            newList = new ArrayList<>();
        }
        switch (loadType) {
            case Constants.FIRST_IN:
                oldList.clear();
                oldList.addAll(newList);
                break;
            case Constants.REFRESH:
                oldList.clear();
                oldList.addAll(newList);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                break;
            case Constants.LOAD_QUERY:
                oldList.clear();
                oldList.addAll(newList);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }

                break;
            case Constants.LAYOUT_REFRESH:
                oldList.clear();
                oldList.addAll(newList);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                break;
            case Constants.LOAD_RETRY:
                oldList.clear();
                oldList.addAll(newList);
                break;
            case Constants.LOAD_MORE:
                // Only LOAD_MORE appends, so paging keeps earlier items; every other listed type
                // replaces the list.
                oldList.addAll(newList);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
                break;
        }
        // loadFinish comes from the caller. When true it switches load-more off until a later call
        // passes false.
        if (loadFinish) {
            // 全部加载完毕
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // 未全部加载完毕
            if (mRefreshLayout != null) {
                mRefreshLayout.resetNoMoreData();
            }
        }
        // The page follows the final list size. A LOAD_MORE that adds 0 items to 20 stays SUCCESS,
        // while a FIRST_IN with 0 items shows EMPTY. Nothing here notifies mQuickAdapter of the
        // change.
        if (oldList == null || oldList.size() == 0) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
        } else {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }


    public void handlerError(int loadType) {
        // Types with no list worth keeping (FIRST_IN, LOAD_QUERY, LOAD_RETRY) switch to the error
        // page. LAYOUT_REFRESH only stops the header and leaves the current content.
        switch (loadType) {
            case Constants.FIRST_IN:
                mLoadingLayout.setStatus(LoadingLayout.ERROR);
                break;
            case Constants.LOAD_QUERY:
                mLoadingLayout.setStatus(LoadingLayout.ERROR);
                break;
            case Constants.LOAD_RETRY:
                mLoadingLayout.setStatus(LoadingLayout.ERROR);
                break;
            case Constants.LAYOUT_REFRESH:
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }

                break;
            // Example: with content shown, onListStart(REFRESH) stores true and shows LOADING. On
            // failure the status is LOADING but the flag is true, so the content returns and the
            // flag clears. Starting from the empty page stores false and ends on ERROR.
            case Constants.REFRESH:
                // Content showing now or before the refresh started stays visible.
                if (mLoadingLayout.getStatus() == LoadingLayout.SUCCESS || mContentBeforeRefresh) {
                    // 全部加载完毕后，重新加载失败
                    mContentBeforeRefresh = false;
                    mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
                } else {
                    mLoadingLayout.setStatus(LoadingLayout.ERROR);
                }
                break;
            case Constants.LOAD_MORE:
                if (mRefreshLayout != null) {
                    // Finishes with no delay, marked unsuccessful, and with no-more-data left
                    // false so the user can try loading more again.
                    mRefreshLayout.finishLoadMore(0,false,false);
                }
                break;
        }
    }

    /**
     * Failure and error responses are handled alike.
     */
    public void onListFail(int loadType) {
        handlerError(loadType);
    }

    public void onListError(int loadType) {
        handlerError(loadType);
    }


    /**
     * Subclasses send their request here, branching on the load type passed in.
     */
    protected void loadData(int loadType) {

    }


    protected BaseQuickAdapter<DATA, BaseViewHolder> getAdapter() {
        return null;
    }

    /// ====================== onRefreshLoadMore =========================== /////

    protected void loadMore() {
        loadData(Constants.LOAD_MORE);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull on the layout uses LAYOUT_REFRESH, which keeps the list on screen. The
        // no-argument onRefresh below uses REFRESH, which shows the loading page first.
        loadData(Constants.LAYOUT_REFRESH);
    }

    public void onRefresh() {
        loadData(Constants.REFRESH);
    }

    /// ====================== onRefreshLoadMore =========================== /////


    protected boolean isOpenForSwipeBack() {
        return true;
    }

}
