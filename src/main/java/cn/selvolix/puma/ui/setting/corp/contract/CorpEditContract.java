/*
 * Updates a company by sending the caller's parameters as JSON in a PUT to the versioned company
 * path. Success is reported through onSuccess, and both server failures and transport exceptions
 * through onError.
 */
package cn.selvolix.puma.ui.setting.corp.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface CorpEditContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void update(HashMap<String, Object> params);
    }

    interface View {
        void onSuccess();

        void onError();
    }

    class P extends Presenter {

        @Override
        public void update(HashMap<String, Object> params) {
            // The boolean passed here is false, where the other company calls in this package pass
            // true.
            NetManager.getInstance()
                    .requestPutJson(mContext, "/v2/my/corp", params, false, new CommonResponseCallBack<String>() {
                        // Overrides onResponse rather than onSuccess and ignores the body; the
                        // view learns only that the update went through.
                        @Override
                        public void onResponse(Object tag, BaseData<String> response) {
                            mView.onSuccess();
                        }

                        @Override
                        public void onFail(Object tag, ApiException aex, BaseData<String> baseData) {
                            // Server failures and exceptions are handled alike: the base handling
                            // runs first, then onError.
                            super.onFail(tag, aex, baseData);
                            mView.onError();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onError();
                        }
                    });
        }
    }
}
