/*
 * Requests related records from /global/rps with the caller's parameters and passes the parsed
 * RelatedDanJuBean to the view. The view has no loading or error callbacks. When the request
 * fails, only the inherited callback handling runs and the view is never told.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.RelatedDanJuBean;

import java.util.HashMap;

public interface RelatedDanJuContract {

    abstract class Presenter extends BasePresenter<View> {

        abstract void getRelatedDanJu(HashMap<String, Object> params);
    }


    interface View {
        void onGetRelatedDanJuSuccess(RelatedDanJuBean bean);

    }


    class P extends Presenter {

        @Override
        public void getRelatedDanJu(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/global/rps", params, new CommonResponseCallBack<RelatedDanJuBean>() {

                @Override
                public void onSuccess(Object tag, RelatedDanJuBean response) {
                    mView.onGetRelatedDanJuSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    // This only delegates to the inherited handling, so a caller waiting for
                    // onGetRelatedDanJuSuccess gets no signal on failure.
                    super.onExceptionCallBack(tag, t);
                }
            });
        }
    }
}
