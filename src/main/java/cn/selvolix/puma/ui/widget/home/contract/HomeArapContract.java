/*
 * Fetches the arap block of the home dashboard with a GET request to "/main/index/arap" and passes
 * the parsed HomeArapBean to the attached view. The caller attaches a View to P and then calls
 * loadData. The parameter map goes to NetManager as given, and results reach the view only through
 * onGetSuccess.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.HomeArapBean;

import java.util.HashMap;

public interface HomeArapContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(HomeArapBean response);
    }

    class P extends HomeArapContract.Presenter {
        @Override
        public void loadData(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestGet(mContext, "/main/index/arap", mParams, new CommonResponseCallBack<HomeArapBean>() {
                @Override
                public void onSuccess(Object tag, HomeArapBean response) {
                    mView.onGetSuccess(response);
                }

                // Errors go to the base callback alone, so the view gets no call and should not
                // wait for one after a failure.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
