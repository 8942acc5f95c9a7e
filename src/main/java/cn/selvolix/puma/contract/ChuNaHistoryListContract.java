/*
 * Pages history cashier records into a list view. Each load pins a fixed status filter and the
 * page number in the inherited query map, then fetches. The parsed bean goes to the view together
 * with the load type and requested page, and errors end the loading state.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ChuNaHistoryListBean;

/**
 * desc   : 历史出纳
 */

public interface ChuNaHistoryListContract {

    interface View extends IListView {
        /**
         * Delivers the bean directly, not wrapped in BaseData, along with the page that was
         * requested.
         */
        void onSuccess(ChuNaHistoryListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page is replaced on each call; other entries in mParams stay and are sent too.
            mParams.put("curPage", getCurPage(loadType));
            // Set on every load, so any status value a caller put in mParams is overwritten before
            // the request.
            mParams.put("status", "8"); //历史出纳

            NetManager.getInstance().requestGet(mContext, "/cashier/rps", mParams, new CommonResponseCallBack<ChuNaHistoryListBean>() {

                @Override
                public void onSuccess(Object tag, ChuNaHistoryListBean response) {
                    // The counter moves only after the view receives the page, so a failed load
                    // does not skip a page.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ChuNaHistoryListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    // Failure and exception paths both close the loading state for this load type
                    // once base handling is done.
                    mView.onListError(loadType);
                }
            });
        }
    }
}
