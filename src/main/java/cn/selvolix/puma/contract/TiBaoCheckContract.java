/*
 * Shows one receipt-present record and confirms it. getTiBao wraps a GET in the loading state: it
 * passes the record to onGetSuccess before onLoadSuccess, or calls onLoadFail on either kind of
 * failure. getSure sends a JSON PUT to a separate confirm endpoint without touching the loading
 * state, and tells the view only when that request succeeds.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.TiBaoCheckBean;

import java.util.HashMap;

public interface TiBaoCheckContract {
    interface View extends ILoadingView {
        void onGetSuccess(TiBaoCheckBean data);

        void onSureSuccess();
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        abstract void getTiBao(HashMap<String, Object> params);

        abstract void getSure(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void getTiBao(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/biz/receiptPresent", params, new CommonResponseCallBack<TiBaoCheckBean>() {
                @Override
                public void onSuccess(Object tag, TiBaoCheckBean response) {
                    // The record is handed over before the load is reported as finished, so the
                    // view fills its content first.
                    mView.onGetSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<TiBaoCheckBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onLoadFail();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // An exception closes the load the same way a server failure does, so the view
                    // always leaves the loading state after onLoadStart.
                    mView.onLoadFail();
                }
            });
        }

        @Override
        public void getSure(HashMap<String, Object> params) {
            // The response body is typed as String and not used; only the fact of success is
            // passed on through onSureSuccess. Failures go through the base handler alone, so the
            // view hears nothing when confirmation fails.
            NetManager.getInstance().requestPutJson(mContext, "/v2/cashier/rp/confirmReceipt", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSureSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
