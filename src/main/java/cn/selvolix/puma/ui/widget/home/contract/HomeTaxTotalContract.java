/*
 * Loads the taxTotal block from "/main/index/taxTotal" and runs the view's loading indicator
 * around it. onLoadStart fires before the request. On success the HomeTaxTotalBean is delivered
 * and then onLoadSuccess is called. On either an exception or an API failure, onLoadFail follows
 * the base callback's handling.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.HomeTaxTotalBean;

import java.util.HashMap;

public interface HomeTaxTotalContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    /**
     * The view must implement ILoadingView, because the presenter calls its start, success and
     * fail hooks.
     */
    interface View extends ILoadingView {
        void onGetSuccess(HomeTaxTotalBean response);
    }

    class P extends HomeTaxTotalContract.Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/main/index/taxTotal", params, new CommonResponseCallBack<HomeTaxTotalBean>() {
                @Override
                public void onSuccess(Object tag, HomeTaxTotalBean response) {
                    // The data is delivered first, so the view has the totals in place before its
                    // loading state is cleared.
                    mView.onGetSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }

                // An API-level failure clears the indicator just as a thrown exception does, so
                // neither failure path leaves the view stuck in loading.
                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<HomeTaxTotalBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onLoadFail();
                }
            });
        }
    }
}
