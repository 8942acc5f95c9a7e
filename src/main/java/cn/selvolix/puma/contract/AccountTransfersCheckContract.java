/*
 * Loads one account transfer record into a loading view. getTransfers opens the loading state,
 * sends a GET with the caller's parameters, and on success delivers the bean before calling
 * onLoadSuccess. A server failure or a transport exception runs the base handling and then
 * onLoadFail, so every request that reaches a callback ends the loading state.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.AccountTransfersCheckBean;

import java.util.HashMap;

public interface AccountTransfersCheckContract {

    interface View extends ILoadingView {
        void onGetSuccess(AccountTransfersCheckBean elseCheckBean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        abstract void getTransfers(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void getTransfers(HashMap<String, Object> params) {
            // The loading state must open before the request, because each outcome closes it with
            // either onLoadSuccess or onLoadFail.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/cashier/account/transfer", params, new CommonResponseCallBack<AccountTransfersCheckBean>() {
                @Override
                public void onSuccess(Object tag, AccountTransfersCheckBean o) {
                    mView.onGetSuccess(o);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException e, BaseData<AccountTransfersCheckBean> baseApiBean) {
                    super.onFail(tag, e, baseApiBean);
                    mView.onLoadFail();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onLoadFail();
                }
            });
        }
    }
}
