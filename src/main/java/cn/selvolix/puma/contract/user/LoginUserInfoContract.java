/*
 * Fetches the logged-in user's info with a GET to the login user-info endpoint. Either kind of
 * failure, a thrown error or a server-side failure, lets the base callback run first and then
 * calls the view's onOpenError.
 */
package cn.selvolix.puma.contract.user;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.LoginBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface LoginUserInfoContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void openCorp(HashMap<String, Object> paras);

    }

    interface View {

        void onOpenSuccess();

        void onOpenError();

    }

    class P extends Presenter {
        @Override
        public void openCorp(HashMap<String, Object> paras) {
            // Uses the requestGet overload without a wait message, unlike the subject-edit and SMS
            // presenters.
            NetManager.getInstance().requestGet(mContext, "/main/login/userInfo", paras, new CommonResponseCallBack<LoginBean>() {
                @Override
                public void onSuccess(Object tag, LoginBean response) {
                    String pwd = response.password;
                    String userId = response.uUserId;
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    // super is kept ahead of the view call so the shared callback handling is not
                    // skipped.
                    super.onError(tag, e);
                    mView.onOpenError();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<LoginBean> response) {
                    super.onFail(tag, apiException, response);
                    mView.onOpenError();
                }
            });
        }
    }
}
