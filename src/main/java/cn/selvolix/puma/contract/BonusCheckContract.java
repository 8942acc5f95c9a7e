/*
 * Loads bonus data for a check screen and drives the view's loading states around the request.
 * getBonus sends the caller's parameters as a GET, hands the parsed result to the view and then
 * marks loading done. On an API failure or an exception it marks the load failed instead.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.BounsCheckBean;

import java.util.HashMap;

public interface BonusCheckContract {

    abstract class Presenter extends BaseLoadingPresenter<View> {

        abstract void getBonus(HashMap<String, Object> params);
    }

    interface View extends ILoadingView {

        void onGetSuccess(BounsCheckBean checkBean);
    }

    class P extends Presenter {

        @Override
        public void getBonus(HashMap<String, Object> params) {
            // onLoadStart runs first so each callback below has a started load to close.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/cashier/bonus", params, new CommonResponseCallBack<BounsCheckBean>() {

                @Override
                public void onSuccess(Object tag, BounsCheckBean checkBean) {
                    mView.onGetSuccess(checkBean);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<BounsCheckBean> baseData) {
                    // The base handler runs before the view is told of the failure, for both API
                    // failures and thrown exceptions.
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
