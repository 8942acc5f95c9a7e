/*
 * Pages capital records from a fixed endpoint into a list view. loadData marks the start, sets the
 * page in the shared query map, issues the GET, and routes the BaseData-wrapped result or an error
 * back by load type.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ChuNaCapitalListBean;

public interface ChuNaCapitalListContract {

    interface View extends IListView {
        /**
         * Gets the wrapped response together with the load type and the page number used for this
         * request.
         */
        void onSuccess(BaseData<ChuNaCapitalListBean> response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Overwrites curPage in the inherited query map; any other filters the caller placed
            // there are sent as well.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/v2/cashier/capitals", mParams, new CommonResponseCallBack<ChuNaCapitalListBean>() {

                @Override
                public void onResponse(Object tag, BaseData<ChuNaCapitalListBean> response) {
                    // The counter advances only after the view has the page, so failures leave it
                    // where it was.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // Both failure paths run base handling and then end the list's loading state
                    // for this load type.
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ChuNaCapitalListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
