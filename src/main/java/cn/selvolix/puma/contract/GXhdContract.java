/*
 * Loads the goods list from /biz/good/list/forRefund for the caller's query map and passes the
 * GoodListBean to the view.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.GoodListBean;

import java.util.HashMap;

public interface GXhdContract {
    interface View {

        void onSuccess (GoodListBean bean);

    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void getData(HashMap<String,Object> map);

    }

    class P extends Presenter {

        @Override
        public void getData(HashMap<String, Object> map) {
            // Success calls View.onSuccess with the parsed bean. An exception goes only to the
            // base handler, so a failed request produces no view callback at all.
            NetManager.getInstance().requestGet(mContext, "/biz/good/list/forRefund", map,
                    new CommonResponseCallBack<GoodListBean>() {

                        @Override
                        public void onSuccess(Object tag, GoodListBean response) {
                            mView.onSuccess(response);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                        }
                    });
        }
    }
}
