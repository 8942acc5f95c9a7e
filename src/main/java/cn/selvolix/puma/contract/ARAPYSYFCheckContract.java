/*
 * Loads one detail record for a business document and shows it in a loading view. The presenter P
 * chooses an endpoint and query parameters from a business type code in setUrl. getARAPYSYF then
 * sends a GET with those stored values. So setUrl has to run before each load, and its fields are
 * the state the two calls share.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.arap.ARAPYSYFCheckBean;

import java.util.HashMap;

public interface ARAPYSYFCheckContract {
    interface View extends ILoadingView {
        void onGetSuccess(ARAPYSYFCheckBean arapysyfCheckBean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        abstract void getARAPYSYF();
    }

    class P extends Presenter {
        private String mUrl;
        private HashMap<String, Object> mParams;

        /**
         * Each call starts a new parameter map. A code that is not listed leaves mParams empty and
         * keeps the previous mUrl, or null if none was set.
         */
        public void setUrl(String bizType, String bizId, String arapId) {
            mParams = new HashMap<>();
            switch (bizType) {
                // These codes use the shared detail endpoint, keyed by arapId, and also send the
                // type and document id.
                case "106":
                case "322":
                case "323":
                case "335":
                case "336":
                case "337":
                    mUrl = "/biz/araps/detail";
                    mParams.put("place_holder", arapId);
                    mParams.put("bizType", bizType);
                    mParams.put("bizId", bizId);
                    break;
                // Codes 301 and 308 have their own endpoints, keyed by the document id only.
                case "301":
                    mUrl = "/biz/saleStmt/advRec";
                    mParams.put("place_holder", bizId);
                    break;
                case "308":
                    mUrl = "/biz/purchaseStmt/advPay";
                    mParams.put("place_holder", bizId);
                    break;
            }
        }

        @Override
        public void getARAPYSYF() {
            // The loading state opens before the request. Success delivers the bean and then
            // closes it with onLoadSuccess. A server failure or a transport exception runs the
            // base handling first and then calls onLoadFail.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new
                    CommonResponseCallBack<ARAPYSYFCheckBean>() {
                        @Override
                        public void onSuccess(Object tag, ARAPYSYFCheckBean o) {
                            mView.onGetSuccess(o);
                            mView.onLoadSuccess();
                        }

                        @Override
                        public void onFail(Object tag, ApiException e, BaseData<ARAPYSYFCheckBean> baseApiBean) {
                            super.onFail(tag, e, baseApiBean);
                            mView.onLoadFail();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                            mView.onLoadFail();
                        }
                    });
        }

    }
}
