/*
 * Fetches pages from a single fixed server path over GET and passes each page or failure to a
 * View. With the path hard-coded, loadData can be called without any setup step. Each call signals
 * the start to the view, sends the page for the given loadType as curPage, and on success delivers
 * the response with curPage's current value before incrementing it.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.project.bean.ProjectOtherArapsBean;


public interface ProjectOtherArapsContract {
    interface View extends IListView {
        void onSuccess(ProjectOtherArapsBean response, int loadType, int curPage);
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            // The view is told of the start before the request goes out, so onListStart always
            // precedes any result for this load.
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/project/otherAraps", mParams,
                    new CommonResponseCallBack<ProjectOtherArapsBean>() {

                        @Override
                        public void onSuccess(Object tag, ProjectOtherArapsBean response) {
                            // The increment comes after the view call: with curPage at 3, the view
                            // receives 3 and curPage becomes 4 afterwards.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                            // Both failure callbacks call the super method first and then
                            // onListError, and neither of them increments curPage.
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException e, BaseData<ProjectOtherArapsBean> baseData) {
                            super.onFail(tag, e, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }

    /**
     * Abstract base binding BaseListPresenter to this View; P inherits mView, mParams, mContext
     * and curPage from it.
     */
    abstract class Presenter extends BaseListPresenter<View> { }
}
