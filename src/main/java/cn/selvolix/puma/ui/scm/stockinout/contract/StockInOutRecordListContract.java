/*
 * Provides the MVP contract for a paged list of related stock in/out records from
 * "/scm/stock/refPodoList". P.loadData reuses the mParams map and curPage counter inherited from
 * BaseListPresenter, writing the page number into the params before each GET. Start, success and
 * error are each reported to the view with the load type, and curPage is advanced only on success.
 */
package cn.selvolix.puma.ui.scm.stockinout.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.StockInOutRecordListBean;

public interface StockInOutRecordListContract {
    interface View extends IListView {
        void onSuccess(StockInOutRecordListBean bean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> { }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Because the page number is stored in the shared params map, it replaces the value
            // left by the previous load.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/stock/refPodoList", mParams, new CommonResponseCallBack<StockInOutRecordListBean>() {
                @Override
                public void onSuccess(Object tag, StockInOutRecordListBean response) {
                    // The view receives the page number that was requested, and the counter moves
                    // on only afterwards; swapping the two lines would report the following page.
                    mView.onSuccess(response, loadType, curPage);
                    curPage ++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // A thrown exception and a server failure both end the list load with
                    // onListError after the base handling has run.
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<StockInOutRecordListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
