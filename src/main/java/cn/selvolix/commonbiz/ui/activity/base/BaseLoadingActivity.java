package cn.selvolix.commonbiz.ui.activity.base;

import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.customlib.widget.LoadingLayout;

/**
 * Detail screen that loads one record: the presenter reports the load through ILoadingView and
 * the optional R.id.loading_layout shows loading (4), error (2) or the content (0). Retrying from
 * the error or empty page calls loadData again; subclasses start their first load themselves.
 */
public class BaseLoadingActivity<P extends BaseLoadingPresenter> extends BaseMvpActivity<P> implements ILoadingView {
    protected LoadingLayout mLoadingLayout;

    @Override
    protected void initView() {
        super.initView();
        mLoadingLayout = findViewById(R.id.loading_layout);
        if (mLoadingLayout != null) {
            mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    loadData();
                }

                @Override
                public void emptyOnReload(View v) {
                    loadData();
                }
            });
        }
    }

    /**
     * Starts (or restarts) the load of the record; the base class has nothing to load.
     */
    protected void loadData() {
    }

    @Override
    public void onLoadStart() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        }
    }

    @Override
    public void onLoadFail() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.ERROR);
        }
    }

    @Override
    public void onLoadSuccess() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }
}
