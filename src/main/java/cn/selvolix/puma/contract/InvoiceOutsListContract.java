/*
 * Loads pages of the /cashier/invoiceOuts list for a list screen. This is the same path
 * InvoiceKaiPiaoListContract uses for tags "2" and "3", but here it is fixed. loadData reports the
 * start, writes the page for the load type into mParams, and fetches it. On success it passes the
 * bean with the counter and then increments the counter. An API failure and an exception both call
 * super and then onListError with the same load type.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.InvoiceOutsListBean;

public interface InvoiceOutsListContract {

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page goes into the shared mParams before the request, so the value sent is the
            // one computed for this loadType.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext,
                    "/cashier/invoiceOuts", mParams, new CommonResponseCallBack<InvoiceOutsListBean>(){
                        @Override
                        public void onSuccess(Object tag, InvoiceOutsListBean response) {
                            // The View sees the counter before the increment. For example, a
                            // response reported with 3 leaves the field at 4.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            // Each failure path reports the loadType given to loadData, matching
                            // the earlier onListStart call.
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<InvoiceOutsListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }

    interface View extends IListView{
        void onSuccess(InvoiceOutsListBean invoiceOutsListBean, int loadType, int curPage);
    }
}
