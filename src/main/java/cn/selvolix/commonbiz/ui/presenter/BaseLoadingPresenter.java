/*
 * Presenter base whose view type must implement the ILoadingView callbacks.
 */
package cn.selvolix.commonbiz.ui.presenter;

import cn.selvolix.commonbiz.ui.view.ILoadingView;

public abstract class BaseLoadingPresenter<V extends ILoadingView> extends BasePresenter<V> {

}
