/*
 * Loads a single record with a GET to /biz/purchaseStmt for a screen whose loading states come
 * from ILoadingView. getJieSuan calls onLoadStart before sending. On success the View receives the
 * bean through onGetSuccess and then onLoadSuccess. An API failure or an exception calls super and
 * then onLoadFail.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.JieSuanExpenseCheckBean;

import java.util.HashMap;

public interface JieSuanExpenseCheckContract {
    abstract class Presenter extends BaseLoadingPresenter<View> {
        abstract void getJieSuan(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void getJieSuan(HashMap<String, Object> params) {
            // The loading state starts before the request, so every call should be followed by
            // exactly one success or failure state from the callbacks below.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/biz/purchaseStmt", params, new CommonResponseCallBack<JieSuanExpenseCheckBean>(){
                @Override
                public void onSuccess(Object tag, JieSuanExpenseCheckBean jieSuanExpenseCheckBean) {
                    mView.onGetSuccess(jieSuanExpenseCheckBean);
                    // onGetSuccess runs before onLoadSuccess, so the data is handed over before
                    // the loading state is marked finished.
                    mView.onLoadSuccess();
                }
                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<JieSuanExpenseCheckBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    // Both failure paths run the base handling first and then switch the View to
                    // its failed state. onGetSuccess is not called in that case.
                    mView.onLoadFail();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }

    interface View extends ILoadingView{
        void onGetSuccess(JieSuanExpenseCheckBean jieSuanExpenseCheckBean);
    }
}
