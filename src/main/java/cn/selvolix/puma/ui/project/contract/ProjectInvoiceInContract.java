/*
 * Loads a paged list from one of three server paths over GET and hands each page, or a failure, to
 * a View. P keeps the chosen path in url, which setType fills in and loadData reads, so setType
 * has to run before the first load; url starts empty. Each load first tells the view it has
 * started, then sends the page number that getCurPage gives for the loadType as curPage. On
 * success it passes the response along with curPage as read at that moment, then increments
 * curPage.
 */
package cn.selvolix.puma.ui.project.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.project.bean.ProjectInvoiceInListBean;

public interface ProjectInvoiceInContract {
    interface View extends IListView {
        /**
         * Receives the parsed page along with the loadType that started the request and the value
         * of curPage when the response arrived.
         */
        void onSuccess(ProjectInvoiceInListBean response, int loadType, int curPage);
    }

    class P extends Presenter {

        /**
         * Empty until setType runs; loadData sends whatever is stored here, so calls made before
         * setType go to an empty path.
         */
        private String url = "";

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Added to the inherited mParams so the page number travels with the other request
            // parameters.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, url, mParams,
                    new CommonResponseCallBack<ProjectInvoiceInListBean>() {

                        @Override
                        public void onSuccess(Object tag, ProjectInvoiceInListBean response) {
                            // The view gets curPage before it is incremented, so the value it sees
                            // is not the one curPage holds afterwards.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            // The base handling runs first, then the view is told this loadType
                            // failed; a thrown error and a server failure in onFail end the same
                            // way for the view.
                            super.onExceptionCallBack(tag, throwable);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException e, BaseData<ProjectInvoiceInListBean> baseData) {
                            super.onFail(tag, e, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }

        public void setType(String type) {
            // TextUtils.equals tolerates null, so a null type falls through both tests to the last
            // branch; "1" selects the ref path, while "2" or null selects the reimburse path.
            if (TextUtils.equals("0", type)) {
                url = "/setting/project/invoiceIn";
            } else if (TextUtils.equals("1", type)) {
                url = "/setting/project/refInvoiceIn";
            } else {
                url = "/setting/project/reimburseInvoiceIn";
            }
        }
    }

    /**
     * Abstract base that binds BaseListPresenter to this contract's View; P inherits mView,
     * mParams, mContext and curPage through it.
     */
    abstract class Presenter extends BaseListPresenter<View> { }
}
