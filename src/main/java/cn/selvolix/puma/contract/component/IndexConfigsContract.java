/*
 * Loads home-page configuration through two independent GET requests, each sent with an empty
 * parameter map. getConfigs reports to the bound view through onConfigSuccess or onConfigError.
 * getItemLimitConfigs bypasses the view and hands a map from string keys to integers to a callback
 * supplied by the caller. Every view call is guarded by a null check on mView, so a response that
 * arrives while mView is null is dropped.
 */
package cn.selvolix.puma.contract.component;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface IndexConfigsContract {

    interface View {
        void onConfigSuccess(IndexConfigsBean configsBean);

        void onConfigError();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getConfigs();

        abstract void getItemLimitConfigs(CommonCallBack<HashMap<String, Integer>> callBack);
    }

    class P extends Presenter {
        @Override
        public void getConfigs() {
            // No query parameters are needed; an empty map is passed rather than null.
            HashMap<String, Object> param = new HashMap<>();
            NetManager.getInstance().requestGet(mContext, "/main/index/configs", param,
                    new CommonResponseCallBack<IndexConfigsBean>() {
                        @Override
                        public void onSuccess(Object tag, IndexConfigsBean response) {
                            // Guards against mView being null when the response arrives; in that
                            // case the result is discarded.
                            if (null != mView) {
                                mView.onConfigSuccess(response);
                            }
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable t) {
                            // Both failure routes lead to the same onConfigError, so the view
                            // cannot tell a network exception from a server-side failure.
                            super.onExceptionCallBack(tag, t);
                            if (null != mView) {
                                mView.onConfigError();
                            }
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<IndexConfigsBean> response) {
                            super.onFail(tag, apiException, response);
                            if (null != mView) {
                                mView.onConfigError();
                            }
                        }
                    });
        }

        @Override
        public void getItemLimitConfigs(final CommonCallBack<HashMap<String, Integer>> callBack) {
            HashMap<String, Object> param = new HashMap<>();
            // The result goes to the supplied callback and never touches mView, so the caller
            // receives the limits directly.
            NetManager.getInstance().requestGet(mContext, "/main/index/docuItemLimitNumConfigs",
                    param, new CommonResponseCallBack<HashMap<String, Integer>>() {
                        @Override
                        public void onSuccess(Object tag, HashMap<String, Integer> response) {
                            // With a null callback the request still runs, but its response is
                            // discarded.
                            if (null != callBack) {
                                callBack.callBack(response);
                            }
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable t) {
                            // On either failure route only the base handler runs; the callback is
                            // never invoked, so the caller receives nothing.
                            super.onExceptionCallBack(tag, t);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<HashMap<String, Integer>> response) {
                            super.onFail(tag, apiException, response);
                        }
                    }
            );
        }
    }
}
