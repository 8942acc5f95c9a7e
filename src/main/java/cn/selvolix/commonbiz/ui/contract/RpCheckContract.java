/*
 * Issues two GET requests, /cashier/rp/check and /cashier/rp/prepare. Both parse an
 * RpPrePareCheckBean and report to the same view method, onGetRpPrepareCheckSuccess. If both are
 * in flight, the view cannot tell which answered unless it tracks that itself. Exceptions from
 * either reach only the base callback.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.bean.RpPrePareCheckBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface RpCheckContract {

      interface View {
          void onGetRpPrepareCheckSuccess(RpPrePareCheckBean rpPrepareCheck);
    }

    abstract class Presenter extends BasePresenter<RpCheckContract.View> {
           /**
            * Both are package-private; outside callers use P's public overrides.
            */
           abstract void getRpCheck (HashMap<String , Object> params);
           abstract void getRpPrepare(HashMap<String  , Object> params);
    }

    class P extends Presenter {

        /**
         * Sends the caller's params unchanged to the check endpoint.
         */
        @Override
        public void getRpCheck(HashMap<String ,Object> params) {
            //加载数据
            NetManager.getInstance().requestGet(mContext, "/cashier/rp/check", params, new CommonResponseCallBack<RpPrePareCheckBean>() {
                @Override
                public void onSuccess(Object tag, RpPrePareCheckBean response) {
                    mView.onGetRpPrepareCheckSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });
        }

        @Override
        public void getRpPrepare(HashMap<String, Object> params) {
            // Mirrors getRpCheck except for the endpoint; the result goes to the same view method.
            NetManager.getInstance().requestGet(mContext, "/cashier/rp/prepare", params,  new CommonResponseCallBack<RpPrePareCheckBean>() {
                @Override
                public void onSuccess(Object tag, RpPrePareCheckBean response) {
                    mView.onGetRpPrepareCheckSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });
        }
    }

}
