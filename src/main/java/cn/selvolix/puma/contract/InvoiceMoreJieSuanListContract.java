/*
 * Loads pages from /biz/invoiceApply/docuList for a list screen, following the BaseListPresenter
 * pattern: mark the start, write the page for the load type into mParams, then fetch. On success,
 * the View's onGetSuccess receives the bean, the load type and the counter as it was before being
 * incremented. Only onSuccess is overridden here, so failures and exceptions go through
 * CommonResponseCallBack's own handling and no onListError is sent.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.InvoiceMoreJieSuanListBean;

public interface InvoiceMoreJieSuanListContract {

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/invoiceApply/docuList", mParams, new CommonResponseCallBack<InvoiceMoreJieSuanListBean>(){
                @Override
                public void onSuccess(Object tag, InvoiceMoreJieSuanListBean response) {
                    // The View is handed the current counter first, and the increment follows. A
                    // View that stores the value sees the page that was just loaded.
                    mView.onGetSuccess(response, loadType, curPage);
                    curPage++;
                }
            });
        }
    }

    interface View extends IListView{
        void onGetSuccess(InvoiceMoreJieSuanListBean invoiceMoreJieSuanListBean, int loadType, int curPage);
    }
}
