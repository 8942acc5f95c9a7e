/*
 * Requests the rpNum counts from "/main/index/rpNum" and delivers the RpTotalNumVO to the view's
 * single onGetSuccess hook. The parameter map is forwarded unchanged. The view receives no loading
 * or failure callbacks, so it only changes when a response succeeds.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.RpTotalNumVO;

import java.util.HashMap;

public interface HomeRpNumContract {
    abstract class Presenter extends BasePresenter<HomeRpNumContract.View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(RpTotalNumVO response);
    }

    class P extends HomeRpNumContract.Presenter {

        @Override
        public void loadData(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/main/index/rpNum", params, new CommonResponseCallBack<RpTotalNumVO>() {
                @Override
                public void onSuccess(Object tag, RpTotalNumVO response) {
                    mView.onGetSuccess(response);
                }

                // Errors are handled by the base callback alone; the view is left as it was.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
