/*
 * Loads one goods item's detail from /biz/goodDetail and can stop that item with a PUT to
 * /biz/stopGood. getGoods drives the view's loading state: it calls onLoadStart before the
 * request. It then ends with onLoadSuccess after delivering the bean, or with onLoadFail on an API
 * failure or exception. stopGoods makes no loading calls and reports only success.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.GoodCheckBean;

import java.util.HashMap;

public interface GoodsCheckContract {

    interface View extends ILoadingView {

        void onGetSuccess(GoodCheckBean bean);

        void onStopSuccess();

    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

        abstract void getGoods(HashMap<String, Object> params);

        abstract void stopGoods(HashMap<String, Object> params);

    }

    class P extends Presenter {

        @Override
        public void getGoods(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/biz/goodDetail", params,
                    new CommonResponseCallBack<GoodCheckBean>() {

                        @Override
                        public void onSuccess(Object tag, GoodCheckBean response) {
                            // The bean is delivered before onLoadSuccess, so the view already
                            // holds the data when it leaves the loading state.
                            mView.onGetSuccess(response);
                            mView.onLoadSuccess();
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<GoodCheckBean> baseData) {
                            // The API-failure path and the exception path both call onLoadFail
                            // after the base handling, so the view leaves its loading state on
                            // either path.
                            super.onFail(tag, apiException, baseData);
                            mView.onLoadFail();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onLoadFail();
                        }
                    });
        }

        @Override
        public void stopGoods(HashMap<String, Object> params) {

            // The same params map goes with the PUT, with an empty string as the fourth argument.
            // The String response is ignored. A failed stop reaches only the base exception
            // handler, so the view hears only of success.
            NetManager.getInstance().requestPut(mContext, "/biz/stopGood", params, "",
                    new CommonResponseCallBack<String>() {

                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onStopSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);

                        }
                    });

        }
    }

}
