/*
 * Defines the list-screen contract for project tasks. The view receives each fetched page.
 * Presenter P requests /setting/projectTask with the page number in mParams, then reports start,
 * success or error to the view. Presenter adds nothing of its own to the base list presenter, so P
 * holds all the loading logic.
 */
package cn.selvolix.puma.ui.contract.projectTask.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskListBean;

public interface ProjectTaskListContract {

    interface View extends IListView {
        void onSuccess(ProjectTaskListBean listBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/projectTask", mParams, new CommonResponseCallBack<ProjectTaskListBean>() {
                @Override
                public void onSuccess(Object tag, ProjectTaskListBean data) {
                    // The view gets the page number before it is advanced. The counter moves
                    // forward only after a successful response, so a failed load does not advance
                    // it.
                    mView.onSuccess(data, loadType, curPage);
                    curPage++;
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base error handling runs first, then the view leaves its loading state
                    // for this load type. onFail below does the same for failures the server
                    // reports.
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
                @Override
                public void onFail(Object tag, ApiException exception, BaseData<ProjectTaskListBean> errorData) {
                    super.onFail(tag, exception, errorData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
