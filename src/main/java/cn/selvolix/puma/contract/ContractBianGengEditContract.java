/*
 * Defines the view callbacks and the presenter for editing a contract alteration through the
 * contractAlter endpoints. The screen calls P's three methods with a parameter map. Each method
 * sends one request through the NetManager singleton and, on success, forwards the result to the
 * matching View method on mView. Loading the plan details and the existing alteration are
 * independent GETs, while the edit is a JSON PUT whose response body is not passed on. Failures
 * reach only the base callback handling, so no View method is called on error.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ContractCheckBean;
import cn.selvolix.puma.bean.ContractEditBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface ContractBianGengEditContract {
    /**
     * Implemented by the screen; each method here is called only from a success callback in P.
     */
    interface View{
        void onEditSuccess();

        void onGetRpPlanSuccess(ContractEditBean mBean);

        void onGetSuccess(ContractCheckBean mBean);
    }
    abstract class Presenter extends BasePresenter<View>{

        /**
         * Sends the edited values with a JSON PUT; the screen learns of completion only through
         * onEditSuccess.
         */
        abstract void editContractBG(HashMap<String, Object> mParams);

        abstract void getRpPlanContract(HashMap<String, Object> mParams);

        abstract void getContractAlter(HashMap<String, Object> mParams);
    }

    class P extends Presenter{

        @Override
        public void editContractBG(HashMap<String, Object> mParams) {
            // The response is parsed as IndexConfigsBean but discarded, and onEditSuccess carries
            // no data, so a view that needs the saved values has to load them again.
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/contractAlter", mParams, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean response) {
                    mView.onEditSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Only the inherited error handling runs; the view is not told that the edit
                    // failed.
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void getRpPlanContract(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestGet(mContext, "/biz/contracts/showInfo", mParams, new CommonResponseCallBack<ContractEditBean>() {
                @Override
                public void onSuccess(Object tag, ContractEditBean response) {
                    mView.onGetRpPlanSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void getContractAlter(HashMap<String, Object> mParams) {
            // Reads the existing alteration record from the GET counterpart of the PUT endpoint
            // used by editContractBG.
            NetManager.getInstance().requestGet(mContext, "/biz/contractAlter", mParams, new CommonResponseCallBack<ContractCheckBean>() {
                @Override
                public void onSuccess(Object tag, ContractCheckBean response) {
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
