/*
 * Fetches contract groups page by page from "/setting/contractGroupList" and passes each decoded
 * ContractGroupListBean to the view. The presenter reuses the inherited mParams map and page
 * counter across calls. Each load writes "curPage" into that map, and in this file only the
 * success callback increments the counter.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.ContractGroupListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

public interface PickContractGroupContract {

    interface View extends IListView {

        void onSuccess(ContractGroupListBean response, int loadFromType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/contractGroupList", mParams,
                    new CommonResponseCallBack<ContractGroupListBean>() {

                        @Override
                        public void onSuccess(Object tag, ContractGroupListBean response) {
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            // Exceptions and failed responses are both reported through
                            // onListError with the same loadType. The base callback runs its own
                            // handling first.
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<ContractGroupListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
