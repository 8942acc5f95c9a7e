/*
 * Reads records from /global/cancels and passes them to the view as a HeXiaoHistoryListBean.
 * GetShouFuAmountContract parses its /global/rps response into the same bean type.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.HeXiaoHistoryListBean;

import java.util.HashMap;

public interface GetHeXiaoAmountContract {
    interface View {

        void onSuccess(HeXiaoHistoryListBean historyBean);
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void getHeXiaoAmount(HashMap<String, Object> params);

    }


    class P extends Presenter {

        @Override
        public void getHeXiaoAmount(HashMap<String, Object> params) {
            // The endpoint is fixed here, so callers control only the query parameters.
            String url = "/global/cancels";
            // The parsed list is forwarded unchanged to View.onSuccess. An exception gets just the
            // base handling and no view callback.
            NetManager.getInstance().requestGet(mContext, url, params,
                    new CommonResponseCallBack<HeXiaoHistoryListBean>() {

                        @Override
                        public void onSuccess(Object tag, HeXiaoHistoryListBean response) {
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
