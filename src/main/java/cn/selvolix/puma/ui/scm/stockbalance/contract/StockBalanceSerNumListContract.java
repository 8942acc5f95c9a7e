/*
 * Pages through product serial numbers from "/scm/product/stockSns" for a list view. The page
 * number is written into the shared mParams and the request goes out as a GET through NetManager.
 * The outcome is reported to the view as onGetSuccess with the page fetched, or as onListError on
 * an exception or API failure.
 */
package cn.selvolix.puma.ui.scm.stockbalance.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.ProductSnsListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

public interface StockBalanceSerNumListContract {
    interface View extends IListView {
        void onGetSuccess(ProductSnsListBean response, int loadType, int lastPage);

    }

    abstract class Presenter extends BaseListPresenter<StockBalanceSerNumListContract.View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Writing the page into mParams itself means any other parameters the view has put
            // there go out with it.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/scm/product/stockSns", mParams, new CommonResponseCallBack<ProductSnsListBean>() {
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // An exception and an API failure both end in onListError with the original
                    // loadType.
                    mView.onListError(loadType);
                }

                @Override
                public void onSuccess(Object tag, ProductSnsListBean response) {
                    // lastPage gets the page just loaded. The counter is incremented only
                    // afterwards, so a failed request leaves it on the same page.
                    mView.onGetSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ProductSnsListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
