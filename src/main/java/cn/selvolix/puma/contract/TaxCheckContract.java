/*
 * Loads tax check data with a visible loading state. getTax calls onLoadStart, sends a GET with
 * the caller's parameters, and finishes with onLoadSuccess or onLoadFail. On success the data goes
 * to onGetSuccess before onLoadSuccess, so the view has its content by the time the load is
 * reported done.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.TaxCheckBean;

import java.util.HashMap;

public interface TaxCheckContract {
    interface View extends ILoadingView {
        void onGetSuccess(TaxCheckBean data);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        abstract void getTax(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void getTax(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/cashier/tax", params, new CommonResponseCallBack<TaxCheckBean>() {
                @Override
                public void onSuccess(Object tag, TaxCheckBean response) {
                    // The data comes first, so the view can fill itself before it is told the load
                    // succeeded.
                    mView.onGetSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<TaxCheckBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    // Both failure paths close the load with onLoadFail, so the view is not left
                    // in the state set by onLoadStart.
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
