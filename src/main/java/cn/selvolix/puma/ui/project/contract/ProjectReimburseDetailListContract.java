/*
 * Loads pages from one fixed server path over GET for a View, with no setup needed before
 * loadData. Each call reports the start, puts the page number for the loadType into the shared
 * params as curPage, and sends the request. On success the view receives the response, the
 * loadType and curPage as it stands when the response arrives, and curPage is then incremented. A
 * thrown exception or a server failure goes through the base handler and ends in onListError.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.project.bean.ProjectReimburseDetailListBean;

public interface ProjectReimburseDetailListContract {
    interface View extends IListView {
        void onSuccess(ProjectReimburseDetailListBean response, int loadType, int curPage);
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            // This comes before the params are filled and the request is sent, so the view always
            // hears the start before any result for this load.
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/project/expenses", mParams,
                    new CommonResponseCallBack<ProjectReimburseDetailListBean>() {

                        @Override
                        public void onSuccess(Object tag, ProjectReimburseDetailListBean response) {
                            // With curPage at 5, the view gets 5 and curPage is 6 afterwards.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                            // Neither this path nor onFail increments curPage.
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException e, BaseData<ProjectReimburseDetailListBean> baseData) {
                            super.onFail(tag, e, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }

    /**
     * Abstract presenter type for this contract, tying BaseListPresenter to its View; P gets
     * mView, mParams, mContext and curPage from it.
     */
    abstract class Presenter extends BaseListPresenter<View> { }
}
