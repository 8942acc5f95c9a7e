/*
 * Pairs a list view and its presenter for the stock-taking reference record list. P.loadData tells
 * the view that loading has started, adds the page number to the shared mParams, and sends a GET
 * to the refTakingList endpoint. On success the view receives the response and the page it came
 * from, and only then does the page count go up. Both failure callbacks run the base handling
 * first and then report a list error for the same load type.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.StockTakingListBeanV2;

public interface StockTakingCheckRecordListContractV2 {
    interface View extends IListView {

        /**
         * curPage is the page that was just loaded, because the presenter raises it only after
         * this call returns.
         */
        void onSuccess(StockTakingListBeanV2 response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // mParams is shared between requests, so "curPage" overwrites the value from the
            // previous load.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/refTakingList", mParams, new CommonResponseCallBack<StockTakingListBeanV2>() {
                @Override
                public void onSuccess(Object tag, StockTakingListBeanV2 response) {
                    mView.onSuccess(response, loadType, curPage);
                    // Only success moves the page forward. After a failure, the next load asks for
                    // the same page again.
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable exception) {
                    super.onExceptionCallBack(tag, exception);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<StockTakingListBeanV2> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
