/*
 * Fetches one goods item's detail from /biz/goodDetail and passes the GoodCheckBean to the view.
 * It uses the same request as GoodsCheckContract but drives no loading state.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.GoodCheckBean;

import java.util.HashMap;

public interface GoodsDetailContract {

    interface View {

        void onGetSuccess(GoodCheckBean bean);

    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void getGoods(HashMap<String, Object> params);

    }

    class P extends Presenter {

        @Override
        public void getGoods(HashMap<String, Object> params) {
            // Success calls onGetSuccess with the parsed bean. An exception runs only the base
            // handler, so the view is not told that the load failed.
            NetManager.getInstance().requestGet(mContext, "/biz/goodDetail", params,
                    new CommonResponseCallBack<GoodCheckBean>() {

                        @Override
                        public void onSuccess(Object tag, GoodCheckBean response) {
                            mView.onGetSuccess(response);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);

                        }
                    });
        }
    }
}
