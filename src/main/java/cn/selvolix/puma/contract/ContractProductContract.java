/*
 * Fetches contract details from the showInfo endpoint for a product view and passes the parsed
 * bean to the view on success. On failure only the base error handling runs and the view is not
 * called.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ContractEditBean;

import java.util.HashMap;

public interface ContractProductContract {
    interface View{
        void onGetSuccess(ContractEditBean mBean);
    }
    abstract class Presenter extends BasePresenter<View> {
        abstract void getContract(HashMap<String, Object> mParams);
    }
    class P extends Presenter{
        @Override
        public void getContract(HashMap<String, Object> mParams) {
            // Same endpoint and bean type as getRpPlanContract in the edit contracts, so both
            // parse the response the same way.
            NetManager.getInstance().requestGet(mContext, "/biz/contracts/showInfo", mParams, new CommonResponseCallBack<ContractEditBean>() {
                @Override
                public void onSuccess(Object tag, ContractEditBean response) {
                    mView.onGetSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
