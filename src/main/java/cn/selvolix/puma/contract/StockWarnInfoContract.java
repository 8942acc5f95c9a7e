/*
 * Two requests for stock warning info share the same result handling. stockWarn posts the caller's
 * map as JSON, and getStockWarn sends it as a GET to a separate endpoint. Both give the view the
 * return data taken from the response envelope, or call onError when the server reports a failure
 * or the request throws. No loading state or paging is involved, and the caller builds the
 * parameter map.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.StockWarnInfoBean;

import java.util.HashMap;

public interface StockWarnInfoContract {

    /**
     * Both requests use these callbacks, so the view cannot tell from a call which of the two
     * requests produced it.
     */
    interface View {

        void onSuccess(StockWarnInfoBean response);

        void onError();
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void stockWarn(HashMap<String, Object> params);

        abstract void getStockWarn(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void stockWarn(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/scm/stock/stockWarnInfo", params, false, new CommonResponseCallBack<StockWarnInfoBean>() {


                @Override
                public void onResponse(Object tag, BaseData<StockWarnInfoBean> response) {
                    mView.onSuccess(response.getReturnData());
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<StockWarnInfoBean> baseData) {
                    // The base failure handling runs first, then the view is told through onError.
                    super.onFail(tag, apiException, baseData);
                    mView.onError();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }

                // Empty: the view already gets its data from onResponse above.
                @Override
                public void onSuccess(Object tag, StockWarnInfoBean response) {
                }
            });
        }

        @Override
        public void getStockWarn(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/scm/stock/stockWarnInfo4Redo", params, new CommonResponseCallBack<StockWarnInfoBean>() {


                @Override
                public void onResponse(Object tag, BaseData<StockWarnInfoBean> response) {
                    mView.onSuccess(response.getReturnData());
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<StockWarnInfoBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onError();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }

                @Override
                public void onSuccess(Object tag, StockWarnInfoBean response) {
                }
            });
        }

    }


}
