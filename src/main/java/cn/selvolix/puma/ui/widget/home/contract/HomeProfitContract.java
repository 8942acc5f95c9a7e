/*
 * Requests the profits block from "/main/index/profits" and passes the HomeProfitBean to the
 * view's onGetSuccess. The parameters go to NetManager unchanged. No loading state is signalled,
 * and a failed request produces no view call.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.HomeProfitBean;

import java.util.HashMap;

public interface HomeProfitContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(HomeProfitBean response);
    }

    class P extends HomeProfitContract.Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/main/index/profits", params, new CommonResponseCallBack<HomeProfitBean>() {
                @Override
                public void onSuccess(Object tag, HomeProfitBean response) {
                    mView.onGetSuccess(response);
                }

                // Error handling stays in the base callback; the view is not notified here.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
