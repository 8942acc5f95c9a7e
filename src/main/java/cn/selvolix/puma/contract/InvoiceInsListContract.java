/*
 * Loads the paged list of incoming invoices for a list screen. P.loadData tells the View that
 * loading has started, writes the page for the given load type into the mParams map inherited from
 * BaseListPresenter, and fetches that page. On success it passes the bean and the page counter to
 * the View, then advances the counter. An API failure or an exception reports a list error for the
 * same load type.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.InvoiceInsListBean;

public interface InvoiceInsListContract {

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            // onListStart runs before the request goes out, so the View is told about the start
            // even if the request then fails.
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext,"/cashier/invoiceIns", mParams, new CommonResponseCallBack<InvoiceInsListBean>(){
                @Override
                public void onSuccess(Object tag, InvoiceInsListBean response) {
                    // The View receives curPage as it was before this response, and only then is
                    // the counter raised by one. For example, 1 is reported and the field becomes
                    // 2.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // Both failure paths call super first, so the base handling still runs. They
                    // then pass the same loadType that was started, so the View can end that load.
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<InvoiceInsListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }

    interface View extends IListView{
        void onSuccess(InvoiceInsListBean invoiceInsListBean, int loadType, int curPage);
    }

}
