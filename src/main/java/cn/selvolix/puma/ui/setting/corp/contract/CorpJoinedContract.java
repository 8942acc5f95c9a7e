/*
 * Sends the caller's parameters as JSON in a POST to the same company-create path as
 * CorpAddContract, but drops the returned body and signals the view with a bare onSuccess.
 */
package cn.selvolix.puma.ui.setting.corp.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface CorpJoinedContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> params);
    }

    interface View {
        void onSuccess();
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().
                    requestPostJson(mContext, "/v2/my/corp", params, true, new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String t) {
                            // Only success reaches the view; failures and exceptions are left to
                            // the base callback.
                            mView.onSuccess();
                        }
                    });
        }
    }
}
