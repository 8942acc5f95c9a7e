/*
 * Holds the view and context set by attachView. getString reads resources from the application
 * context, and detachView does nothing here.
 */
package cn.selvolix.commonbiz.ui.presenter;

import android.content.Context;

import cn.selvolix.customlib.BaseApp;

public class BasePresenter<V> {

    public V mView;
    public Context mContext;

    public void attachView(Context context, V mvpView) {
        mView = mvpView;
        mContext = context;
    }

    protected String getString(int res) {
        return BaseApp.getContext().getString(res);
    }

    public void detachView(Context context) {
    }
}
