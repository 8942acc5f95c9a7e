/*
 * Fetches one contract record for display and drives the loading-state callbacks of ILoadingView
 * around that request. getContract signals onLoadStart first. It then either delivers the bean
 * followed by onLoadSuccess, or calls onLoadFail when the server reports a failure or the call
 * throws.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ContractCheckBean;

import java.util.HashMap;

public interface ContractCheckContract {
    interface View extends ILoadingView{
        void onGetSuccess(ContractCheckBean bean);
    }
    abstract class Presenter extends BaseLoadingPresenter<View> {
        abstract void getContract(HashMap<String, Object> mParams);
    }

    class P extends Presenter {

        @Override
        public void getContract(HashMap<String, Object> mParams) {
            // Called before the request is issued, so the view enters its loading state before any
            // result can arrive.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/biz/contract", mParams, new CommonResponseCallBack<ContractCheckBean>() {
                @Override
                public void onSuccess(Object tag, ContractCheckBean response) {
                    // The data is handed over before onLoadSuccess, so the view already holds its
                    // content when it leaves the loading state.
                    mView.onGetSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ContractCheckBean> baseData) {
                    // The base handling runs first; then both an API failure and a thrown
                    // exception end in onLoadFail, so either error path clears the loading state.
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
