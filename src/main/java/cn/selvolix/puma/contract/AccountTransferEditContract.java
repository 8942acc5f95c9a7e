/*
 * Edits an account transfer and fetches one transfer record, both reported to the same view.
 * editAccountTransfer sends the caller's parameters as a JSON PUT and signals onEditSuccess.
 * getTransfers sends a GET to the single-transfer endpoint and passes the bean to onGetSuccess.
 * Neither request gives the view a failure callback; error handling is left to the base callback.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.AccountTransfersCheckBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface AccountTransferEditContract {
    interface View {
        void onEditSuccess();

        void onGetSuccess(AccountTransfersCheckBean accountTransfersCheckBean);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void editAccountTransfer(HashMap<String, Object> params);

        abstract void getTransfers(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void editAccountTransfer(HashMap<String, Object> params) {
            // The path is the same as the add endpoint, but the request uses PUT instead of POST.
            // The response body is not read.
            NetManager.getInstance().requestPutJson(mContext, "/v2/cashier/account/transfer", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean o) {
                    mView.onEditSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });
        }

        @Override
        public void getTransfers(HashMap<String, Object> params) {
            // This endpoint has no "v2" prefix, unlike the edit request just above.
            NetManager.getInstance().requestGet(mContext, "/cashier/account/transfer", params, new CommonResponseCallBack<AccountTransfersCheckBean>() {
                @Override
                public void onSuccess(Object tag, AccountTransfersCheckBean o) {
                    mView.onGetSuccess(o);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });
        }
    }
}
