/*
 * Provides the MVP contract for a paged stock in/out list. P.loadData fetches one page using the
 * mParams map and curPage counter inherited from BaseListPresenter. It reports start, success or
 * error to the view together with the load type. curPage advances only after a successful
 * response.
 */
package cn.selvolix.puma.ui.scm.stockinout.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.StockInOutListBean;

public interface StockInOutListContract {
    interface View extends IListView {
        void onSuccess(StockInOutListBean bean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> { }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page number is written into the shared params map, so each request carries the
            // value chosen for this load type.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/stock/podos", mParams, new CommonResponseCallBack<StockInOutListBean>() {
                @Override
                public void onSuccess(Object tag, StockInOutListBean response) {
                    // The view receives the page just loaded, and only then is curPage
                    // incremented; reversing the two lines would report the next page instead.
                    mView.onSuccess(response, loadType, curPage);
                    curPage ++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // Both failure paths run the base handling and then end the list load with
                    // onListError for the same load type.
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<StockInOutListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
