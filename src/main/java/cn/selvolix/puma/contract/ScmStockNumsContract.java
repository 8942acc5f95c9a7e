/*
 * Requests stock figures from /scm/stockNums with the caller's parameters and passes the parsed
 * ScmStockNumsBean to the view's single callback. There are no loading callbacks. A failed request
 * runs only the inherited handling and never reaches the view.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ScmStockNumsBean;

import java.util.HashMap;

public interface ScmStockNumsContract {

    abstract class Presenter extends BasePresenter<View> {

        abstract void getScmStockNums(HashMap<String, Object> params);
    }


    interface View {

        void onGetSuccess(ScmStockNumsBean bean);
    }


    class P extends Presenter {

        @Override
        public void getScmStockNums(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/scm/stockNums", params, new CommonResponseCallBack<ScmStockNumsBean>() {

                @Override
                public void onSuccess(Object tag, ScmStockNumsBean response) {
                    mView.onGetSuccess(response);

                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    // This only delegates, so the view gets no call when the request fails.
                    super.onExceptionCallBack(tag, t);
                }

            });
        }
    }
}
