/*
 * Loads the details of one contract change for a screen with loading states. The view enters
 * loading before the GET. On success it receives the bean and then a load-success signal; API
 * failures and exceptions both end in a load-fail signal. The caller supplies the query map that
 * identifies the record.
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

/**
 * desc   : 合同变更 详情
 */

public interface ContractBianGengCheckContract {

    interface View extends ILoadingView {
        /**
         * Receives the change details before the presenter reports load success.
         */
        void onGetSuccess(ContractCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

        /**
         * The parameters are sent as they are; the presenter adds no page or filter keys.
         */
        abstract void getBianGengContract(HashMap<String, Object> mParams);
    }

    class P extends Presenter {

        @Override
        public void getBianGengContract(HashMap<String, Object> mParams) {
            // Puts the view in its loading state first, so each outcome below has a state to
            // leave.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/biz/contractAlter", mParams, new CommonResponseCallBack<ContractCheckBean>() {
                @Override
                public void onSuccess(Object tag, ContractCheckBean response) {
                    // Data is handed over before the load-success state, so the view already holds
                    // the contract when it leaves loading.
                    mView.onGetSuccess(response);
                    mView.onLoadSuccess();

                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ContractCheckBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    // API failure and exception both end in onLoadFail after base handling;
                    // neither delivers data.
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
