/*
 * Loads paged rows for a list screen from an endpoint chosen by setUrl. The caller must call
 * setUrl before loadData, because mUrl stays null until a recognised type is set. Each load writes
 * the page number into the shared parameters. On success the view gets the bean, the load type and
 * the loaded page, while both failure paths end in onListError.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ContractKaiPiaoListBean;

public interface ContractKaiPiaoListContract {
    interface View extends IListView{
        void onSuccess(ContractKaiPiaoListBean mBean, int loadType, int curPage);
    }
    abstract class Presenter extends BaseListPresenter<View>{
    }
    class P extends Presenter{
        /**
         * Endpoint read by loadData; null until setUrl receives a mapped type.
         */
        private String mUrl;
        public void setUrl(String mType){
            // Only "201" is mapped, and any other type leaves mUrl as it was. A null type throws
            // NullPointerException, because a switch on a String dereferences it.
            switch (mType){
                case "201":
                    mUrl = "/v2/cashier/invoiceOut/bizList";
                    break;
            }
        }
        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // Replaces the curPage key in the shared map while keeping any other query keys.
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<ContractKaiPiaoListBean>() {
                @Override
                public void onSuccess(Object tag, ContractKaiPiaoListBean response) {
                    // The page passed is the one just requested; curPage moves forward only after
                    // a successful response.
                    mView.onSuccess(response,loadType,curPage);
                    ++curPage;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ContractKaiPiaoListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
