/*
 * Loads a project's contracts one page at a time for a list view: loadData signals the start,
 * requests the page with the presenter's stored parameters, and passes the result and page number
 * to the view, or reports an error for the same load type.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.project.bean.ProjectContractsListBean;

public interface ProjectContractsListContract {

    interface View extends IListView {
        void onSuccess(ProjectContractsListBean bean, int type, int mPage);
    }

    abstract class Presenter extends BaseListPresenter<ProjectContractsListContract.View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/project/contracts",
                    mParams, new CommonResponseCallBack<ProjectContractsListBean>() {
                        @Override
                        public void onSuccess(Object tag, ProjectContractsListBean response) {
                            // curPage is passed before it is incremented, so the view gets the
                            // number of the page it just received; a failed request leaves it as
                            // is.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<ProjectContractsListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
