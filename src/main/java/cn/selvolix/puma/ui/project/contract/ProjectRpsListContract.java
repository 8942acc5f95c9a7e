/*
 * Loads pages from the fixed rps path over GET for a View, so loadData needs no prior setup. Each
 * call tells the view a load began, records the page for the loadType as curPage in the params,
 * and sends the request. Success passes the response, loadType and current curPage to the view and
 * then increments curPage. An exception or a failure result runs the base handler and calls
 * onListError.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.project.bean.ProjectRpsListBean;

public interface ProjectRpsListContract {
    interface View extends IListView {
        void onSuccess(ProjectRpsListBean response, int loadType, int curPage);
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            // Sent before the request, so the view's start signal precedes any result or error for
            // this load.
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/project/rps", mParams,
                    new CommonResponseCallBack<ProjectRpsListBean>() {

                        @Override
                        public void onSuccess(Object tag, ProjectRpsListBean response) {
                            // curPage is read when the response arrives; if it is 1 then, the view
                            // gets 1 and curPage becomes 2.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                            // curPage is left alone here, as it is in onFail.
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException e, BaseData<ProjectRpsListBean> baseData) {
                            super.onFail(tag, e, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }

    /**
     * Abstract type binding BaseListPresenter to this View; P inherits its mView, mParams,
     * mContext and curPage through it.
     */
    abstract class Presenter extends BaseListPresenter<View> { }
}
