/*
 * Drives a paged history list served from the global rps path. loadData announces the load with
 * onListStart, puts the requested page into the shared mParams and performs a GET. The callback
 * forwards the parsed bean, the load type and curPage to the view on success, or calls onListError
 * with the same load type on a server failure or an exception.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.HeXiaoHistoryListBean;

public interface TiBaoRpRecordListContract {
    interface View extends IListView {

        void onSuccess(HeXiaoHistoryListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            // Each call replaces only the page value, so any other query keys already held in
            // mParams are sent again unchanged.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/global/rps",
                    mParams, new CommonResponseCallBack<HeXiaoHistoryListBean>() {
                        @Override
                        public void onSuccess(Object tag, HeXiaoHistoryListBean response) {
                            mView.onSuccess(response, loadType, curPage);
                            // The counter is bumped only after the view has received its current
                            // value, and never on the two error paths.
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<HeXiaoHistoryListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
