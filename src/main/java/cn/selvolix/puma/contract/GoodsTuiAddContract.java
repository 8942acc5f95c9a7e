/*
 * Posts the params as JSON to /v2/biz/refundGood and calls onAddSuccess when the call succeeds.
 * The IndexConfigsBean body is ignored. On an exception only the base handling runs, so the view
 * is never told the add failed.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface GoodsTuiAddContract {
    abstract class Presenter extends BasePresenter<View> {
         abstract void addTuiGoods(HashMap<String, Object> params);
    }

    interface View {
        void onAddSuccess();
    }

    class P extends Presenter {

        @Override
        public void addTuiGoods(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/refundGood", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean response) {
                    mView.onAddSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

    }
}
