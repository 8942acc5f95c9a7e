/*
 * Loads one goods record from /biz/goodDetail and saves changes with a JSON PUT to
 * /v2/biz/refundGood, the path GoodsTuiAddContract posts to. getGoods hands the parsed
 * GoodCheckBean to onGetSuccess. editGoods ignores the IndexConfigsBean body and only calls
 * onEditSuccess. Both methods use mContext and mView inherited from BasePresenter.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.GoodCheckBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface GoodsTuiEditContract {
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
                    // Exceptions stop at the base handler. Neither method tells the view about a
                    // failure, so its callbacks fire only on success.
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void editGoods(HashMap<String, Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/refundGood", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean response) {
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
