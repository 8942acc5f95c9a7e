/*
 * Fetches pages for a View over GET from one of two server paths picked by setType. The path lives
 * in url, which is empty until setType runs and which loadData reads, so setType must come first.
 * A load reports its start, adds the page number for its loadType under curPage, and on success
 * hands over the response with curPage's current value before incrementing it. A thrown exception
 * and a server failure both end in onListError for the same loadType.
 */
package cn.selvolix.puma.ui.project.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.project.bean.ProjectInvoiceOutListBean;

public interface ProjectInvoiceOutContract {
    interface View extends IListView {
        /**
         * Called only from the success callback, with curPage as it stood before the increment.
         */
        void onSuccess(ProjectInvoiceOutListBean response, int loadType, int curPage);
    }

    class P extends Presenter {

        private String url = "";

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            // The anonymous callback can use loadType because it is final, so each response is
            // reported under the loadType of the load that sent it.
            NetManager.getInstance().requestGet(mContext, url, mParams,
                    new CommonResponseCallBack<ProjectInvoiceOutListBean>() {

                        @Override
                        public void onSuccess(Object tag, ProjectInvoiceOutListBean response) {
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException e, BaseData<ProjectInvoiceOutListBean> baseData) {
                            super.onFail(tag, e, baseData);
                            // Runs after the base onFail handling and mirrors the exception path,
                            // so the view gets one error signal for both kinds of failure.
                            mView.onListError(loadType);
                        }
                    });
        }

        public void setType(String type) {
            // Only an exact "0" picks the invoiceOut path; any other value, including null, picks
            // the ref path, so "1" leads to refInvoiceOut.
            if (TextUtils.equals("0", type)) {
                url = "/setting/project/invoiceOut";
            } else  {
                url = "/setting/project/refInvoiceOut";
            }
        }
    }

    abstract class Presenter extends BaseListPresenter<View> { }
}
