/*
 * Pages through /biz/contracts/stmts for a list view, using the inherited list state. Each
 * loadData call first signals onListStart, then writes the page from getCurPage into the shared
 * mParams and issues a GET. A successful response reaches View.onSuccess along with the load type
 * and the page it belongs to, after which curPage advances. An exception or an API failure ends in
 * onListError.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ContractsRpRecordListBean;

public interface ContractsRpRecordListContract {
    interface View extends IListView {
        void onSuccess(ContractsRpRecordListBean contractsRpRecordListBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Only "curPage" is written here. Any other keys the caller put in mParams are sent
            // again on every page.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/contracts/stmts", mParams,
                    new CommonResponseCallBack<ContractsRpRecordListBean>() {

                        @Override
                        public void onSuccess(Object tag, ContractsRpRecordListBean response) {
                            // The page number is read before curPage++ runs. For example, with
                            // curPage at 1 the view receives 1 and the next load starts from 2. A
                            // failed load leaves curPage where it was.
                            mView.onSuccess(response,loadType,curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<ContractsRpRecordListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }

}
