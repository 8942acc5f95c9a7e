/*
 * Loads product pages from an endpoint that setUrl can switch by business-type code, and passes
 * each decoded ProductListBean to the view. mUrl is held on the presenter and read when each
 * request is sent. setUrl therefore has to be called before loadData for its choice to apply to
 * that load. Paging and error reporting follow the other pick presenters: the page goes into
 * mParams, the counter is reported and then incremented on success, and onListError covers
 * exceptions and failed responses.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.ProductListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

public interface PickProductContract {

    interface View extends IListView {

        void onSuccess(ProductListBean response, int loadFromType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
        public abstract void setUrl(String bizType);
    }

    class P extends Presenter {

        /**
         * mUrl starts at the default product endpoint, so loadData works even if setUrl is never
         * called.
         */
        private String mUrl = "/scm/products/forSelect";

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            // mUrl is read at the moment each request is sent, so a setUrl call between loads
            // changes the endpoint for the next page.
            NetManager.getInstance().requestGet(mContext, mUrl, mParams,
                    new CommonResponseCallBack<ProductListBean>() {

                        @Override
                        public void onSuccess(Object tag, ProductListBean response) {
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<ProductListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }

        @Override
        public void setUrl(String bizType) {
            switch (bizType) {
                case "512":
                    mUrl = "/scm/stockTaking/unTakingItem";
                    break;
                default:
                    mUrl = "/scm/products/forSelect";
                    break;
            }
        }
    }
}
