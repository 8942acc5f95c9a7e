/*
 * Creates a new contract with a JSON POST and passes the server's result back to the view together
 * with the parameters that were sent.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ContractXGhdBean;

import java.util.HashMap;

public interface ContractIncomeExpenseAddContract {

    interface View {

        /**
         * Receives the same map object that was passed to addContract, so the view can read the
         * submitted values beside the response.
         */
        void onAddSuccess(ContractXGhdBean bean, HashMap<String, Object> mParams);

    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void addContract(HashMap<String, Object> mParams);

    }

    class P extends Presenter {

        @Override
        public void addContract(final HashMap<String, Object> mParams) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/contract", mParams, true, new CommonResponseCallBack<ContractXGhdBean>() {
                @Override
                public void onSuccess(Object tag, ContractXGhdBean response) {
                    mView.onAddSuccess(response, mParams);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // No View method is called on failure; only the base error handling runs.
                    super.onExceptionCallBack(tag, e);
                }

            });
        }
    }
}
