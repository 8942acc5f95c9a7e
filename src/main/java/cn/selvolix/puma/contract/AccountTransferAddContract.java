/*
 * Creates an account transfer by posting the caller's parameters as JSON. The view is told only
 * when the request succeeds. The response body is not read, and the exception override only runs
 * the base handling, so failures never reach the view.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface AccountTransferAddContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void addAccountTransfer(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void addAccountTransfer(HashMap<String, Object> params) {
            // The parameters are sent as they are, with no validation here.
            NetManager.getInstance().requestPostJson(mContext, "/v2/cashier/account/transfer", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean o) {
                    mView.onAddSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });
        }
    }
}
