/*
 * Fetches paged data for a View from a server path held in mUrl, which starts empty and is set by
 * setType; loadData reads it, so setType comes first. loadData tells the view a load has begun,
 * adds the page for its loadType under curPage, and issues a GET. Success forwards the response
 * with curPage and then increments curPage. An exception or a failure result runs the base
 * handling and reports onListError.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.project.bean.ProjectPodoListBean;

public interface ProjectPodoListContract {
    interface View extends IListView {
        /**
         * Only the success callback calls this, once for each successful response.
         */
        void onSuccess(ProjectPodoListBean response, int loadType, int curPage);
    }

    class P extends Presenter {
        String mUrl ="";
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            // mUrl is read when loadData runs, so a setType call made after a request is sent
            // affects only later loads.
            NetManager.getInstance().requestGet(mContext, mUrl, mParams,
                    new CommonResponseCallBack<ProjectPodoListBean>() {

                        @Override
                        public void onSuccess(Object tag, ProjectPodoListBean response) {
                            mView.onSuccess(response, loadType, curPage);
                            // curPage is read when the response arrives, not when the request
                            // left; if it is 2 then, the view sees 2 and curPage becomes 3.
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException e, BaseData<ProjectPodoListBean> baseData) {
                            super.onFail(tag, e, baseData);
                            // Ends the same way as the exception path, with base onFail handling
                            // first and then onListError for this loadType.
                            mView.onListError(loadType);
                        }
                    });
        }

        /**
         * Sets the podos path; loadData needs this done first because mUrl starts empty.
         */
        public void setType(String type) {
            mUrl = "/setting/project/podos";
        }
    }

    abstract class Presenter extends BaseListPresenter<View> { }
}
