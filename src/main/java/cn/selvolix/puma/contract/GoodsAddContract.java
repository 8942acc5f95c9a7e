/*
 * Creates a goods item by posting the caller's map as JSON to /v2/biz/good, and tells the view
 * when the call succeeds.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface GoodsAddContract {

    interface View {

        void onAddSuccess();

    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void addGoods(HashMap<String, Object> map);

    }

    class P extends Presenter {

        @Override
        public void addGoods(HashMap<String, Object> map) {

            // The response is parsed as IndexConfigsBean, but onSuccess ignores it and calls
            // onAddSuccess with no data, so the view learns only that the add went through. An
            // exception gets only the base handling, and the view is not called.
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/good", map, true,
                    new CommonResponseCallBack<IndexConfigsBean>() {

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
