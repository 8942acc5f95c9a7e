/*
 * Fetches pages of records awaiting confirmation for a list view. loadData starts the view's
 * loading state, writes the page into the shared query map, and sends the GET. On success it
 * passes the bean and requested page to the view and advances the counter; on failure it ends the
 * loading state.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ChuNaQueRenListBean;

/**
 * desc   : 待确认列表页
 */

public interface ChuNaQueRenListContract {


    interface View extends IListView {
        /**
         * Receives the parsed bean itself plus the load type and the page number used for the
         * request.
         */
        void onSuccess(ChuNaQueRenListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<ChuNaQueRenListContract.View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Overwrites only the page key, so filters set elsewhere in mParams travel with every
            // request.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/biz/receiptPresents", mParams, new CommonResponseCallBack<ChuNaQueRenListBean>() {

                @Override
                public void onSuccess(Object tag, ChuNaQueRenListBean response) {
                    mView.onSuccess(response, loadType, curPage);
                    // Incremented after delivery, so the view sees the page number this response
                    // belongs to.
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ChuNaQueRenListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    // API errors and thrown exceptions lead to the same onListError call for this
                    // load type.
                    mView.onListError(loadType);
                }
            });
        }
    }
}
