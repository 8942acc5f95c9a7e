/*
 * Fetches pages of data over GET for a View from the path in mUrl, which is empty until setType
 * stores the stmts path. loadData sends whatever mUrl holds, so setType must run first. Each load
 * reports its start and puts the page for its loadType in the params as curPage. On success it
 * gives the view the response with curPage as read at that point before incrementing it, and both
 * failure paths end with onListError.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.project.bean.ProjectStmtListBean;

public interface ProjectStmtListContract {
    interface View extends IListView {
        void onSuccess(ProjectStmtListBean response, int loadType, int curPage);
    }

    class P extends Presenter {
        /**
         * Starts empty; within this class setType is what fills it in.
         */
        String mUrl = "";
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            // loadType is final, so the anonymous callback can use it and report results under the
            // loadType of this call.
            NetManager.getInstance().requestGet(mContext, mUrl, mParams,
                    new CommonResponseCallBack<ProjectStmtListBean>() {

                        @Override
                        public void onSuccess(Object tag, ProjectStmtListBean response) {
                            // If curPage is 4 when this runs, the view receives 4 and curPage then
                            // becomes 5.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException e, BaseData<ProjectStmtListBean> baseData) {
                            super.onFail(tag, e, baseData);
                            // Base onFail handling runs first, then the view is told this load
                            // failed, and curPage is left unchanged.
                            mView.onListError(loadType);
                        }
                    });
        }

        /**
         * Stores the stmts path for loadData; calling loadData before this sends the request to an
         * empty path.
         */
        public void setType(String type) {
            mUrl = "/setting/project/stmts";
        }
    }

    abstract class Presenter extends BaseListPresenter<View> { }
}
