/*
 * Base list fragment that loads paged data through a BaseListPresenter and shows the result in a
 * RecyclerView. It reports state with a LoadingLayout and uses an optional SmartRefreshLayout for
 * pull refresh and load more. Every load passes a load-type constant from loadData to the
 * presenter, then through onListStart, and then through either handleData or
 * onListFail/onListError. At each step that type decides which status and refresh animations
 * change. mContentBeforeRefresh is shared between onListStart and handlerError, so a failed
 * refresh does not hide a list that was already showing.
 */
package cn.selvolix.commonbiz.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.support.helper.RefreshHelper;
import cn.selvolix.commonbiz.support.listener.UpdateLoadFlag;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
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

public class BaseMvpListFragment<P extends BaseListPresenter, DATA> extends BaseMvpFragment<P> implements OnRefreshLoadMoreListener {

    protected SmartRefreshLayout mRefreshLayout;
    protected BaseQuickAdapter<DATA, BaseViewHolder> mQuickAdapter;
    protected LoadingLayout mLoadingLayout;
    /**
     * The presenter keeps this same map, and setParams adds a "pageSize" entry of "20" when the
     * map lacks one, so after the first load this field holds that key too.
     */
    protected HashMap<String, Object> mParams = new HashMap<>();
    protected RecyclerView mRecyclerView;
    protected ArrayList<DATA> mList = new ArrayList<>();
    /**
     * Set at the start of a REFRESH load. It is true when the loading layout showed SUCCESS at
     * that moment, and handlerError reads it on failure.
     */
    private boolean mContentBeforeRefresh = true;
    protected ActivityResultLauncher<Intent> mRefreshLauncher;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Reloads only on RESULT_OK, and a cancelled screen changes nothing.
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onActivityResultRefreshData(result.getData());
                }
            }
        });
    }

    protected void onActivityResultRefreshData(Intent data) {
        // Uses REFRESH, which keeps the current list visible and plays the refresh animation,
        // rather than switching to the full loading status.
        onRefresh();
        if (mActivity instanceof UpdateLoadFlag) {//需要更新主页面的数据
            ((UpdateLoadFlag) mActivity).setData();
        }
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        setHasOptionsMenu(true);
        setStatusBar();
        // The views must be found first, because initRvView and initRvEvent use mRecyclerView and
        // mLoadingLayout without null checks.
        getRvView();
        initRvView();
        initRvEvent();
    }

    @Override
    protected void lazyInit() {
        // The first load uses FIRST_IN, so the loading layout shows LOADING until handleData or
        // handlerError sets the final status.
        loadData(Constants.FIRST_IN);
    }

    protected void setStatusBar() {
        isOpenForSwipeBack();
    }

    /**
     * Looks views up only when a subclass has not set mRefreshLayout in the current view first. The
     * refresh layout is optional, but the loading layout and recycler view are used without null
     * checks.
     */
    private void getRvView() {
        // A refresh layout left from an earlier, destroyed view has another root.
        if (mRefreshLayout == null || mRefreshLayout.getRootView() != mContentView.getRootView()) {
            mRefreshLayout = mContentView.findViewById(R.id.refresh_layout);
            mLoadingLayout = mContentView.findViewById(R.id.loading_layout);
            mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        }

        // The style is applied again on every initView, also when a subclass supplied the refresh
        // layout.
        if (mRefreshLayout != null) {
            RefreshHelper.setStyleBgWhite(mRefreshLayout);
        }
    }

    private void initRvEvent() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
        // Both the error reload and the empty reload use LOAD_RETRY, which shows LOADING and makes
        // the presenter start again at page 1.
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

    protected boolean isOpenForSwipeBack() {
        return true;
    }

    protected void initRvView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // getAdapter returns null here, so mQuickAdapter stays null unless a subclass overrides
        // it.
        mQuickAdapter = getAdapter();
        mRecyclerView.setAdapter(mQuickAdapter);
    }

    protected BaseQuickAdapter<DATA, BaseViewHolder> getAdapter() {
        return null;
    }

    /**
     * FIRST_IN, LOAD_QUERY and LOAD_RETRY show the full-screen LOADING status. REFRESH forces
     * SUCCESS so the list stays visible, and it only plays the header animation. LOAD_MORE and
     * LAYOUT_REFRESH change nothing here.
     */
    public void onListStart(int curLoadType) {
        if (curLoadType == Constants.FIRST_IN) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        } else if (curLoadType == Constants.REFRESH) {
            // Recorded before the status is overwritten, because after the next line the status is
            // always SUCCESS and the earlier state could no longer be read.
            mContentBeforeRefresh = mLoadingLayout.getStatus() == LoadingLayout.SUCCESS;
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefreshAnimationOnly();
            }
        } else if (curLoadType == Constants.LOAD_QUERY) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        } else if (curLoadType == Constants.LOAD_RETRY) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        }
    }

    /**
     * A null curList counts as empty, but list must be non-null because it is cleared or appended
     * to before the later null check. Every mode except LOAD_MORE replaces the contents. For
     * example, a list of 20 followed by LOAD_MORE with 20 new items holds 40, and a REFRESH with 5
     * items then holds 5. An unknown mode leaves the list as it was and still sets the final
     * status.
     */
    protected <T> void handleData(List<T> list, List<T> curList, int loadMode, boolean noMoreData, int pageSize) {
        if (curList == null) {
            curList = new ArrayList<>();
        }
        switch (loadMode) {
            case Constants.FIRST_IN://初始化加载数据
                list.clear();
                list.addAll(curList);
                break;
            case Constants.REFRESH://刷新加载数据
                list.clear();
                list.addAll(curList);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                break;
            case Constants.LOAD_QUERY://刷新按钮加载数据
            case Constants.LAYOUT_REFRESH:
                list.clear();
                list.addAll(curList);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                break;
            case Constants.LOAD_MORE://加载下一页数据
                list.addAll(curList);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
                break;
            case Constants.LOAD_RETRY://重试加载数据
                list.clear();
                list.addAll(curList);
                break;
        }
        // Resetting the no-more-data state when more pages exist lets load more work again after a
        // refresh that followed an exhausted list.
        if (noMoreData) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (mRefreshLayout != null) {
                mRefreshLayout.resetNoMoreData();
            }
        }
        // The final status comes from the merged list, so a LOAD_MORE that returns nothing still
        // shows SUCCESS while earlier items remain.
        if (list == null || list.size() == 0) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
        } else {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }

    protected boolean curItemIsSelected(DATA data) {
        return false;
    }

    /**
     * Mode 2 shows status 2 only when no items showed before the refresh, so shown items stay
     * visible. Mode 3 ends load-more at once as failed. Mode 7 only stops the pull refresh.
     */
    public void handlerError(int curLoadType) {
        switch (curLoadType) {
            case Constants.FIRST_IN://初始化加载数据
                mLoadingLayout.setStatus(LoadingLayout.ERROR);
                break;
            case Constants.REFRESH://刷新加载数据
                // onListStart already set SUCCESS for REFRESH, so this case turns mainly on
                // mContentBeforeRefresh. For example, an EMPTY list that is refreshed and fails
                // shows ERROR, while a shown list stays visible.
                if (mLoadingLayout.getStatus() != LoadingLayout.SUCCESS || !mContentBeforeRefresh) {
                    mLoadingLayout.setStatus(LoadingLayout.ERROR);
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                break;
            case Constants.LOAD_QUERY://刷新按钮加载数据,只有mLoadingLayout
                mLoadingLayout.setStatus(LoadingLayout.ERROR);
                break;
            case Constants.LOAD_MORE://加载下一页数据
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore(0, false, false);
                }
                break;
            case Constants.LOAD_RETRY://重试加载数据
                mLoadingLayout.setStatus(LoadingLayout.ERROR);
                break;
            case Constants.LAYOUT_REFRESH:
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                break;
        }
    }

    /**
     * Failure and error use the same handling, so the load mode alone decides what changes on
     * screen.
     */
    public void onListFail(int curLoadType) {
        handlerError(curLoadType);
    }

    public void onListError(int curLoadType) {
        handlerError(curLoadType);
    }

    /**
     * 加载更多
     */
    protected void loadMore() {
        loadData(Constants.LOAD_MORE);
    }

    /**
     * The parameter map is handed over before every load, so changes a subclass made to mParams
     * apply to this request. mPresenter must be non-null here.
     */
    protected void loadData(int loadType) {
        mPresenter.setParams(mParams);
        mPresenter.loadData(loadType);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(Constants.LAYOUT_REFRESH);
    }

    /**
     * A refresh started from code, which triggers the header animation through onListStart.
     */
    public void onRefresh() {
        loadData(Constants.REFRESH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The host activity's result is also set to RESULT_OK, so the screen that opened it
            // can reload in turn.
            if (requestCode == Constants.Request.REFRESH) {
                mActivity.setResult(Activity.RESULT_OK);
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
