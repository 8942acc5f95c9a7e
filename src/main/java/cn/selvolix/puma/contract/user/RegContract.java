/*
 * Sends a registration as a POST to "/main/reg/users" with a map of fields built by the caller. It
 * then tells the view whether registration succeeded or failed. The RegBean body is not read; only
 * the outcome matters.
 */
package cn.selvolix.puma.contract.user;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.user.RegBean;

import java.util.HashMap;

public interface RegContract {
    interface View {
        void onRegSuccess();

        void onRegError();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doReg(HashMap<String, Object> reqMap);

    }

    class P extends Presenter {

        @Override
        public void doReg(HashMap<String, Object> reqMap) {
            // The caller's reqMap is sent as is; this presenter adds no fields and does not check
            // any.
            NetManager.getInstance().requestPost(mContext, "/main/reg/users", reqMap,
                    true, new CommonResponseCallBack<RegBean>() {
                @Override
                public void onSuccess(Object tag, RegBean response) {
                    mView.onRegSuccess();
                }

                // A transport error (onError) and a server-side failure (onFail) both end in the
                // same onRegError, each after the base handling.
                @Override
                public void onError(Object tag, Throwable e) {
                    super.onError(tag, e);
                    mView.onRegError();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<RegBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onRegError();
                }
            });
        }
    }
}
