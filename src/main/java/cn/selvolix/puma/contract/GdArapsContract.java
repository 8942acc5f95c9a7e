/*
 * Fetches ArapsBean data from /biz/gdAraps using the caller's query map and forwards it to
 * onGetGdArapsSuccess. Presenter declares getGdAraps as abstract and package-private, and P
 * provides the public GET.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.ArapsBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface GdArapsContract {
    interface View {

        void onGetGdArapsSuccess(ArapsBean bean);

    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void getGdAraps(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void getGdAraps(HashMap<String, Object> params) {
            // The params map is sent unchanged. Only success reaches the view, because exceptions
            // run the base handling alone.
            NetManager.getInstance().requestGet(mContext, "/biz/gdAraps", params,new
                    CommonResponseCallBack<ArapsBean>() {
                @Override
                public void onSuccess(Object tag, ArapsBean response) {

                    mView.onGetGdArapsSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);

                }
            });
        }
    }
}
