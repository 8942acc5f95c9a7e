/*
 * Loads a paged invoice list whose endpoint depends on a tag supplied by the caller. setUrl must
 * be called before loadData, because loadData sends its GET to mUrl as it stands at that moment.
 * Tag "1" selects one list path, while "2" and "3" share another. Paging follows the other list
 * contracts: the page for the load type goes into mParams, the View receives the bean and the
 * current counter, the counter is then incremented, and both failure paths end in onListError.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.InvoiceKaiPiaoListBean;

public interface InvoiceKaiPiaoListContract {

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        /**
         * The endpoint path is set only by setUrl. It stays null until a matching tag has been
         * given.
         */
        private String mUrl;

        /**
         * A tag matching none of the three cases leaves mUrl as it was. An earlier choice
         * therefore carries over to later loads.
         */
        public void setUrl(String tag){
            switch (tag) {
                case "1":
                    mUrl = "/cashier/invoiceApplys";
                    break;
                case "2":
                case "3":
                    mUrl = "/cashier/invoiceOuts";
                    break;
            }
        }

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));

            // The request goes to whatever mUrl holds now. Changing the tag between loads switches
            // endpoints while keeping the same mParams and page counter.
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<InvoiceKaiPiaoListBean>(){
                @Override
                public void onSuccess(Object tag, InvoiceKaiPiaoListBean response) {
                    // The counter passed to the View is the value from before this response, and
                    // it is incremented afterwards.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<InvoiceKaiPiaoListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }

    interface View extends IListView{
        void onSuccess(InvoiceKaiPiaoListBean invoiceKaiPiaoListBean, int loadType, int curPage);
    }
}
