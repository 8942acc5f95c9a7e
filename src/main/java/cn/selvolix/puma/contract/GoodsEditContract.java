/*
 * Loads one goods record and saves edits to it for a screen implementing View. getGoods sends a
 * GET to /biz/goodDetail and passes the parsed GoodCheckBean to onGetSuccess. editGoods sends the
 * params as a JSON PUT to /v2/biz/good and only reports that it succeeded. Both methods use
 * mContext and mView inherited from BasePresenter.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.GoodCheckBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface GoodsEditContract {
    abstract class Presenter extends BasePresenter<View> {
        abstract void getGoods(HashMap<String, Object> params);

        abstract void editGoods(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(GoodCheckBean bean);

        void onEditSuccess();
    }

    class P extends Presenter {

        @Override
        public void getGoods(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/biz/goodDetail", params, new CommonResponseCallBack<GoodCheckBean>() {
                @Override
                public void onSuccess(Object tag, GoodCheckBean response) {
                    mView.onGetSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Errors go only to the base handler and the view gets no callback, so a
                    // screen waiting for onGetSuccess is never told the load failed.
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void editGoods(HashMap<String, Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/good", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean response) {
                    // The body is parsed as IndexConfigsBean but ignored, so the view learns only
                    // that the save went through.
                    mView.onEditSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }

}
