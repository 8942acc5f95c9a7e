/*
 * Presenter and view contract for the stock movement list. P.loadData tells the view that loading
 * has started, then builds the query from the page number plus any stored params and issues a GET
 * to "/scm/stock/podoDetails". On success the view gets the full response and curPage, and curPage
 * is then incremented. Failures and exceptions both end in onListError, so the list can leave its
 * loading state either way.
 */
package cn.selvolix.puma.ui.scm.stockpodo.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.scm.StockPdodDetailListBean;

import java.util.HashMap;

public interface StockPodoDetailsListContract {

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<>();
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                // Stored params are merged after "curPage", so a "curPage" key in mParams would
                // replace the computed page.
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/scm/stock/podoDetails", map, new CommonResponseCallBack<StockPdodDetailListBean>() {
                @Override
                public void onSuccess(Object tag, StockPdodDetailListBean response) {
                    // The view receives the value of curPage from before the increment on the next
                    // line.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable ex) {
                    super.onExceptionCallBack(tag, ex);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<StockPdodDetailListBean> result) {
                    super.onFail(tag, apiException, result);
                    mView.onListError(loadType);
                }
            });
        }
    }

    interface View extends IListView {
        /**
         * Passes the whole response, not just the rows, so the view can read the page info and
         * totals.
         */
        void onSuccess(StockPdodDetailListBean response, int loadType, int currentPage);
    }
}
