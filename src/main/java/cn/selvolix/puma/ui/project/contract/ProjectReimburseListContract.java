/*
 * Fetches pages for a View over GET from the path held in mUrl. mUrl is empty until setType stores
 * the form path, and loadData sends whatever it holds, so setType should run before the first
 * load. A load signals its start and adds the page for its loadType under curPage. On success it
 * hands the view the response plus curPage as read at that moment, then increments it; exceptions
 * and failure results both finish with onListError.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.project.bean.ProjectReimburseListBean;

public interface ProjectReimburseListContract {
    interface View extends IListView {
        /**
         * Gets the loadType of the load that made the request, because the callback captures it as
         * a final parameter.
         */
        void onSuccess(ProjectReimburseListBean response, int loadType, int curPage);
    }

    class P extends Presenter {
        String mUrl = "";
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            // The request uses mParams as filled so far, including the curPage entry just added.
            NetManager.getInstance().requestGet(mContext, mUrl, mParams,
                    new CommonResponseCallBack<ProjectReimburseListBean>() {

                        @Override
                        public void onSuccess(Object tag, ProjectReimburseListBean response) {
                            mView.onSuccess(response, loadType, curPage);
                            // The increment follows the view call, so the view never sees the
                            // incremented value for this response.
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException e, BaseData<ProjectReimburseListBean> baseData) {
                            super.onFail(tag, e, baseData);
                            // Base onFail handling runs first, then the view is told of the
                            // failure for this loadType.
                            mView.onListError(loadType);
                        }
                    });
        }

        /**
         * Stores the reimburse form path that loadData reads; until this runs, mUrl is empty.
         */
        public void setType(String type) {
            mUrl = "/setting/project/reimburse4Form";
        }
    }

    abstract class Presenter extends BaseListPresenter<View> { }
}
