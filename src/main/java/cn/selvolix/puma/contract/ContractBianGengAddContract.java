/*
 * Backs the contract-change creation screen with three independent requests: posting the new
 * change, fetching a contract's display data, and fetching a contract's details. Each request
 * reports success through its own view callback. No call here depends on another's result, and
 * none updates a loading state. Failures get only the base callback's handling, so the view
 * receives no call when a request fails.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ContractCheckBean;
import cn.selvolix.puma.bean.ContractEditBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

/**
 * desc   : 变更新增页
 */

public interface ContractBianGengAddContract {
    /**
     * A plain view interface without loading or list callbacks, so this presenter drives no
     * progress display.
     */
    interface View {

        void onAddSuccess();

        void onGetRpPlanSuccess(ContractEditBean response);

        void onGetSuccess(ContractCheckBean response);
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Declared package-private and made public in P; the caller builds the whole body map.
         */
        abstract void addContractBG(HashMap<String, Object> hashMap);

        abstract void getRpPlanContract(HashMap<String, Object> mParams);

        abstract void getContract(HashMap<String, Object> hashMap);
    }

    class P extends Presenter {

        @Override
        public void addContractBG(HashMap<String, Object> hashMap) {
            // Sends hashMap as the JSON body. The parsed response is ignored, and the view only
            // learns that the post succeeded.
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/contractAlter", hashMap, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean response) {
                    mView.onAddSuccess();

                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void getRpPlanContract(HashMap<String, Object> mParams) {
            // A GET with the caller's map as query parameters; the returned bean is passed to the
            // view unchanged.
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
        public void getContract(HashMap<String, Object> hashMap) {
            // Same flow as getRpPlanContract, against a different endpoint and bean type.
            NetManager.getInstance().requestGet(mContext, "/biz/contract", hashMap, new CommonResponseCallBack<ContractCheckBean>() {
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
