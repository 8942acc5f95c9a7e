/*
 * Fetches a single record from /cashier/rp for a loading-style view and hands it over through
 * onGetSuccess. The request is bracketed by the view's load callbacks: onLoadStart is called
 * before sending, then either onLoadSuccess after the data is delivered, or onLoadFail on a
 * business failure or an exception.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.RPCheckBean;

import java.util.HashMap;

public interface RPCheckContract {

    abstract class Presenter extends BaseLoadingPresenter<View> {

        abstract void getRP(HashMap<String, Object> params);
    }


    interface View extends ILoadingView {

        void onGetSuccess(RPCheckBean beans);
    }

    class P extends Presenter {

        @Override
        public void getRP(HashMap<String, Object> params) {
            mView.onLoadStart();
            // This changes the caller's map in place. isHistory is forced to 1 on every call,
            // which overwrites any value the caller set, and the entry stays in the map after the
            // call.
            params.put("isHistory", "1");
            NetManager.getInstance().requestGet(mContext, "/cashier/rp", params,
                    new CommonResponseCallBack<RPCheckBean>() {

                        @Override
                        public void onSuccess(Object tag, RPCheckBean response) {
                            // The data reaches the view before onLoadSuccess is called, so the
                            // view already holds it when told the load succeeded.
                            mView.onGetSuccess(response);
                            mView.onLoadSuccess();
                        }

                        @Override
                        public void onFail(Object tag, ApiException bizException, BaseData<RPCheckBean> errorResBean) {
                            super.onFail(tag, bizException, errorResBean);
                            mView.onLoadFail();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // Exceptions end the same way as business failures, with onLoadFail
                            // after the inherited handling.
                            super.onExceptionCallBack(tag, e);
                            mView.onLoadFail();
                        }
                    });
        }
    }
}
