/*
 * Fetches a customer-service info record from /my/csInfo with a GET and hands the parsed
 * MyUserInfo to the view. P sends the same empty parameter map on every call; the view is notified
 * only on success, and request errors get only the base callback's handling.
 */
package cn.selvolix.puma.contract.main;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.main.MyUserInfo;

import java.util.HashMap;

@Deprecated
public interface MyCsInfoContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData();
    }

    interface View {
        void onGetSuccess(MyUserInfo response);
    }

    class P extends Presenter {
        private HashMap<String, Object> mParams;

        public P() {
            mParams = new HashMap<>();
        }

        @Override
        public void loadData() {
            NetManager.getInstance().requestGet(mContext, "/my/csInfo", mParams, new CommonResponseCallBack<MyUserInfo>() {
                @Override
                public void onSuccess(Object tag, MyUserInfo response) {
                    // The response can arrive after the view has been detached, so a null view is
                    // skipped rather than dereferenced.
                    if (mView != null) {
                        mView.onGetSuccess(response);
                    }
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
