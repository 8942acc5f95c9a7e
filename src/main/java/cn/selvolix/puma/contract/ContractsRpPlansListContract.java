/*
 * Loads pages of /biz/contracts/rpPlans into a list view. loadData tells the view that a load of
 * the given type has begun and stores the page number from getCurPage in the inherited mParams. It
 * then sends a GET. On success it passes the bean, the load type and the page just loaded to the
 * view, then moves curPage forward. An API failure or an exception both report onListError with
 * the same load type.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ContractRpPlanListBean;

public interface ContractsRpPlansListContract {
    interface View extends IListView {
        void onSuccess(ContractRpPlanListBean rpPlanListBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // mParams persists between calls, so this replaces the previous page number while any
            // filters put in earlier stay.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/biz/contracts/rpPlans", mParams,
                    new CommonResponseCallBack<ContractRpPlanListBean>() {

                        @Override
                        public void onSuccess(Object tag, ContractRpPlanListBean response) {
                            // The view gets curPage before the increment. If curPage is 2 when the
                            // response arrives, the view is told 2 and the field becomes 3.
                            // Neither failure path changes curPage.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<ContractRpPlanListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
