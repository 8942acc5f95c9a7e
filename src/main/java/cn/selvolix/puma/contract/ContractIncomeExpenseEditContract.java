/*
 * Backs one screen that can create, edit or look up either a contract or a contract alteration,
 * depending on a type chosen through setUrl. setUrl fills the two endpoint fields that
 * editContract (PUT) and getContract (GET) read, so it must be called before either of them; until
 * then both fields are null. addContract and getRpPlanContract use fixed endpoints and ignore that
 * choice. Create and edit both report through onEditSuccess with the response and the same
 * parameter map, and failures reach only the base error handling.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ContractCheckBean;
import cn.selvolix.puma.bean.ContractEditBean;
import cn.selvolix.puma.bean.ContractXGhdBean;

import java.util.HashMap;

public interface ContractIncomeExpenseEditContract {
    interface View{
        void onEditSuccess(ContractXGhdBean bean, HashMap<String, Object> mParams);
        void onGetSuccess(ContractCheckBean mBean);
        void onGetRpPlanSuccess(ContractEditBean mBean);

    }
    abstract class Presenter extends BasePresenter<View>{

        abstract void addContract(HashMap<String, Object> mParams);

        abstract void editContract(HashMap<String, Object> mParams);

        abstract void getContract(HashMap<String, Object> mParams);

        abstract void getRpPlanContract(HashMap<String, Object> mParams);
    }
    class P extends Presenter{
        /**
         * Endpoint for the JSON PUT in editContract; assigned only by setUrl.
         */
        private String mUrl;
        /**
         * Endpoint for the GET in getContract; always assigned together with mUrl so both address
         * the same resource kind.
         */
        private String mCheckUrl;

        @Override
        public void addContract(final HashMap<String, Object> mParams) {
            // Always posts to the contract endpoint, even when setUrl has selected the alteration
            // type.
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/contract", mParams, true, new CommonResponseCallBack<ContractXGhdBean>() {
                @Override
                public void onSuccess(Object tag, ContractXGhdBean response) {
                    // Shares onEditSuccess with editContract, so the callback alone does not tell
                    // the view whether a create or an edit finished.
                    mView.onEditSuccess(response,mParams);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }

            });
        }

        @Override
        public void editContract(final HashMap<String, Object> mParams) {
            // Uses whichever endpoint setUrl last chose; for example, after setUrl("1") this PUT
            // goes to /v2/biz/contractAlter.
            NetManager.getInstance().requestPutJson(mContext, mUrl, mParams, true, new CommonResponseCallBack<ContractXGhdBean>() {
                @Override
                public void onSuccess(Object tag, ContractXGhdBean response) {
                    mView.onEditSuccess(response,mParams);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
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
        public void getContract(HashMap<String, Object> mParams) {
            // Reads from mCheckUrl; for example, after setUrl("1") this GET goes to
            // /biz/contractAlter.
            NetManager.getInstance().requestGet(mContext, mCheckUrl, mParams, new CommonResponseCallBack<ContractCheckBean>() {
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
        public void setUrl(String mUrlType){
            // TextUtils.equals is null-safe, so a null type falls to the else branch; "2", null or
            // any value other than "1" selects /v2/biz/contract and /biz/contract.
            if (TextUtils.equals(mUrlType, "1")){
                mUrl = "/v2/biz/contractAlter";
                mCheckUrl = "/biz/contractAlter";
            }else {
                mUrl = "/v2/biz/contract";
                mCheckUrl = "/biz/contract";
            }
        }
    }
}
