/*
 * Fetches check details for a HeXiao write-off with a GET and drives the View's loading states
 * around it. onLoadStart is called first. On success the bean goes to onGetSuccess and then
 * onLoadSuccess is called. On a server failure or a transport exception, the base callback's own
 * handling runs first and then onLoadFail is called, so each outcome leads to one closing state.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * 往来核销检查冲销
 */
public interface WangLaiHeXiaoCheckContract {

    interface View extends ILoadingView {
        void onGetSuccess(BaseBusinessCheckBean bean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

        abstract void getWangLaiHeXiaoCheck(HashMap<String, Object> params);

    }

    class P extends Presenter {

        @Override
        public void getWangLaiHeXiaoCheck(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/cashier/cancel/cancelDetail", params,
                    new CommonResponseCallBack<BaseBusinessCheckBean>() {
                        @Override
                        public void onSuccess(Object tag, BaseBusinessCheckBean response) {
                            // The data is delivered before onLoadSuccess, so the view already
                            // holds the bean when it leaves the loading state.
                            mView.onGetSuccess(response);
                            mView.onLoadSuccess();
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<BaseBusinessCheckBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onLoadFail();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onLoadFail();
                        }
                    });
        }
    }
}
