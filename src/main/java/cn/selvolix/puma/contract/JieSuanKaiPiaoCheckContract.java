/*
 * Presenter contract that loads a list for a statement's invoice view, choosing the endpoint from
 * a bizType code and reporting loading states to the View. setUrl must run before getKaiPiao,
 * because the request goes to whatever mUrl holds at that moment.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.JieSuanKaiPiaoCheckBean;

import java.util.HashMap;

public interface JieSuanKaiPiaoCheckContract {
    interface View extends ILoadingView {
        void onGetSuccess(JieSuanKaiPiaoCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        abstract void getKaiPiao(HashMap<String, Object> params);
    }

    class P extends Presenter {
        /**
         * Null until setUrl maps a known bizType; it is kept across calls, so a later unknown
         * bizType leaves the previous endpoint in place.
         */
        private String mUrl;

        public void setUrl(String bizType) {
            // For example bizType 302 selects /v2/cashier/invoiceOut/bizList and 305 selects
            // /cashier/invoiceIn/bizList; a null bizType throws NullPointerException from the
            // string switch.
            switch (bizType) {
                case "363":
                case "302":
                    mUrl = "/v2/cashier/invoiceOut/bizList";
                    break;
                case "202":
                case "305":
                case "352":
                    mUrl = "/cashier/invoiceIn/bizList";
                    break;
                default:
                    break;
            }
        }

        @Override
        public void getKaiPiao(HashMap<String, Object> params) {
            // onLoadStart comes first; onLoadSuccess follows the delivered data, and either kind
            // of failure ends with onLoadFail.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, mUrl, params, new CommonResponseCallBack<JieSuanKaiPiaoCheckBean>() {
                @Override
                public void onSuccess(Object tag, JieSuanKaiPiaoCheckBean response) {
                    mView.onGetSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<JieSuanKaiPiaoCheckBean> baseData) {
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
    }
}
