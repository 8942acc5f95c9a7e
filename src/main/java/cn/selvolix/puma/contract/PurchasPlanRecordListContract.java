/*
 * Loads a paged list from /biz/contracts/bizList for a list view, sending the presenter's shared
 * mParams map with curPage set from getCurPage for the requested load type. The view is told a
 * load has started. It then receives either the parsed ProcurementRecordListBean along with the
 * load type and page number, or a list error. The presenter's curPage counter moves forward only
 * after a successful response.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.contract.purchasPlan.ProcurementRecordListBean;

public interface PurchasPlanRecordListContract {

    abstract class Presenter extends BaseListPresenter<View> {
    }

    interface View extends IListView {

        void onSuccess(ProcurementRecordListBean response, int loadType, int curPage);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // mParams is reused on every call, so any filters put in it earlier go out with each
            // request; only curPage is overwritten here.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/contracts/bizList", mParams,
                    new CommonResponseCallBack<ProcurementRecordListBean>() {

                        @Override
                        public void onSuccess(Object tag, ProcurementRecordListBean bean) {
                            // The view gets curPage as it was for this request. The counter is
                            // incremented only afterwards, so a failed request leaves it
                            // unchanged.
                            mView.onSuccess(bean, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            // Both failure paths run the inherited handling first and then report
                            // onListError with the same load type that was passed to onListStart.
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException bizException, BaseData<ProcurementRecordListBean> errorResBean) {
                            super.onFail(tag, bizException, errorResBean);
                            mView.onListError(loadType);
                        }


                    });

        }
    }
}
