/*
 * Pages through stock detail records from the "/scm/stocks/stocks4ProductDetail" endpoint for a
 * list view. The presenter writes the page number into the shared mParams map and issues a GET
 * through NetManager. It then reports back to the view: onListStart before the request, then
 * either onGetSuccess with the page fetched or onListError on an exception or API failure. Within
 * this class, curPage is incremented only in onSuccess.
 */
package cn.selvolix.puma.ui.scm.stockbalance.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.scm.StockBalanceDetailList;

public interface StockBalanceDetailListContract {
    interface View extends IListView {
        void onGetSuccess(StockBalanceDetailList response, int loadType, int lastPage);

    }

    abstract class Presenter extends BaseListPresenter<StockBalanceDetailListContract.View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page key goes into mParams itself, so it stays in the map and is overwritten on
            // the next load.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/scm/stocks/stocks4ProductDetail", mParams, new CommonResponseCallBack<StockBalanceDetailList>() {
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // Both failure paths report the same loadType that was given to onListStart.
                    mView.onListError(loadType);
                }

                @Override
                public void onSuccess(Object tag, StockBalanceDetailList response) {
                    // The view gets curPage before the increment, so it sees the page just loaded.
                    // For example, page 1 is passed as lastPage, then curPage becomes 2.
                    mView.onGetSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<StockBalanceDetailList> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });

        }
    }
}
