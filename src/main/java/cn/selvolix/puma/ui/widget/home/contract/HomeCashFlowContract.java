/*
 * Loads the cash-flow block from "/main/index/cashflow" and runs the view's loading indicator
 * around the request. loadData calls onLoadStart first. On success it delivers the
 * HomeCashFlowBean and then calls onLoadSuccess. On an exception or an API failure it lets the
 * base callback run first and then calls onLoadFail.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.HomeCashFlowBean;

import java.util.HashMap;

public interface HomeCashFlowContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    /**
     * The view must also be an ILoadingView, because the presenter calls its start, success and
     * fail hooks.
     */
    interface View extends ILoadingView {
        void onGetSuccess(HomeCashFlowBean response);
    }

    class P extends HomeCashFlowContract.Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/main/index/cashflow", params, new CommonResponseCallBack<HomeCashFlowBean>() {
                @Override
                public void onSuccess(Object tag, HomeCashFlowBean response) {
                    // The bean is handed over before onLoadSuccess, so the view already holds the
                    // data when its loading state ends.
                    mView.onGetSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }

                // An ApiException with its BaseData ends the loading state the same way an
                // exception does, so both failure paths shown clear the indicator.
                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<HomeCashFlowBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onLoadFail();
                }
            });
        }
    }
}
