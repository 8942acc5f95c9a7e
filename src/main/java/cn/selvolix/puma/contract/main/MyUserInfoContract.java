/*
 * Loads the current user's profile from /my/userInfo and reports it to the view. On success the
 * result is first stored in the MyUserInfoBean singleton, so other screens can read it even when
 * no view is attached; an API failure and a transport exception both end in onMyUserInfoFail after
 * the base handling has run.
 */
package cn.selvolix.puma.contract.main;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.main.MyUserInfoBean;

import java.util.HashMap;

public interface MyUserInfoContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData();
    }

    interface View {
        void onMyUserInfoSuccess(MyUserInfoBean response);

        void onMyUserInfoFail();
    }

    class P extends Presenter {
        private HashMap<String, Object> mParams;

        public P() {
            mParams = new HashMap<>();
        }

        @Override
        public void loadData() {
            NetManager.getInstance().requestGet(mContext, "/my/userInfo", mParams, new CommonResponseCallBack<MyUserInfoBean>() {
                @Override
                public void onSuccess(Object tag, MyUserInfoBean response) {
                    // Stored before the view check, so the shared cache is refreshed even when the
                    // screen is already gone.
                    MyUserInfoBean.getInstance().setMyUserInfoBean(response);
                    if (mView != null) {
                        mView.onMyUserInfoSuccess(response);
                    }
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<MyUserInfoBean> baseData) {
                    // The base failure handling runs first; the view then gets the same single
                    // failure signal as on the exception path.
                    super.onFail(tag, apiException, baseData);
                    if (mView != null) {
                        mView.onMyUserInfoFail();
                    }
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    if (mView != null) {
                        mView.onMyUserInfoFail();
                    }
                }
            });
        }
    }
}
