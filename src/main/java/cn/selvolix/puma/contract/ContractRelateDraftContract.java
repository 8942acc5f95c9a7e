/*
 * Loads paged list rows from one of four endpoints picked by a type code, for a screen that lists
 * drafts or records to relate. setUrl must run before loadData, because mUrl is null until a known
 * type is set and loadData passes it straight to requestGet. Each load records the page number in
 * the shared parameters. Success forwards the bean, the load type and the loaded page, and both
 * failure paths call onListError.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ContractRelateDraftBean;

public interface ContractRelateDraftContract {
    interface View extends IListView{
        void onSuccess(ContractRelateDraftBean mBean, int loadType, int curPage);
    }
    abstract class Presenter extends BaseListPresenter<View>{
    }
    class P extends Presenter{
        /**
         * Endpoint read by every loadData call; it keeps its last value until setUrl maps a new
         * code.
         */
        private String mUrl;
        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // Overwrites only the curPage key, so filters already in mParams are sent with each
            // page.
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<ContractRelateDraftBean>() {
                @Override
                public void onSuccess(Object tag, ContractRelateDraftBean response) {
                    // The reported page is the one just fetched; curPage advances only after
                    // success.
                    mView.onSuccess(response,loadType,curPage);
                    ++curPage;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ContractRelateDraftBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
        public void setUrl(String mType){
            // Codes "1" to "4" each pick an endpoint. The default branch leaves mUrl unchanged,
            // and a null code throws NullPointerException in the String switch.
            switch (mType){
                case "1":
                    mUrl = "/setting/draftBox";
                    break;
                case "2":
                    mUrl = "/biz/salePurchase/draftBoxRps";
                    break;
                case "3":
                    mUrl = "/biz/invoiceApplys";
                    break;
                case "4":
                    mUrl = "/cashier/invoiceIn/bizList";

                    break;
                default:
                    break;
            }
        }
    }
}
