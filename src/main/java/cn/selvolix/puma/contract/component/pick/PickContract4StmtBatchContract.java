/*
 * Loads pages of contracts from the "/biz/contract/stmtBatch/list" endpoint and reports each page
 * or failure to the list view. P.loadData tells the view a load has started, writes the page
 * number into the inherited mParams map, and sends a GET request. Its callback passes the result
 * to View.onSuccess and then advances the inherited page counter.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.PickContractBean;

public interface PickContract4StmtBatchContract {

    interface View extends IListView {

        void onSuccess(BaseData<PickContractBean> response, int loadFromType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // "curPage" is written into the inherited mParams map itself. The entry stays in that
            // map after the call, and the next load overwrites it.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/contract/stmtBatch/list", mParams,
                    new CommonResponseCallBack<PickContractBean>() {

                        @Override
                        public void onResponse(Object tag, BaseData<PickContractBean> response) {
                            // The view gets the counter's value before it is incremented, so the
                            // page it is told about is the one this response answers. The next
                            // load then moves one page on.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            // Network exceptions and server failures both end in onListError,
                            // after the base callback has run its own handling. Both failure paths
                            // reach the view the same way.
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<PickContractBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
