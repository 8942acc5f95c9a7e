/*
 * Drives a project detail screen: loadData fetches the project and reports loading state, while
 * stopProject, startProject and completeProject each send a PUT carrying only the project id and
 * report through the argumentless onSuccess. getProjectProcess borrows a separate schedule
 * presenter to fetch progress and forwards only the progress figure. The three status calls share
 * one parameter map, and every callback goes to the mView attached to this presenter.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.ProjectCheckBean;
import cn.selvolix.puma.contract.ProjectScheduleCheckContract;
import cn.selvolix.puma.ui.contract.projectschedule.ProductScheduleDetail;

import java.util.HashMap;

public interface ProjectCheckContract {

    /**
     * onSuccess(bean) delivers loaded detail, onSuccess() signals that a status change went
     * through, and onProjectProcessSuccess carries the progress value.
     */
    interface View extends ILoadingView {
        void onSuccess(ProjectCheckBean bean);

        void onSuccess();

        void onProjectProcessSuccess(double progress);
    }

    abstract class Presenter extends BaseLoadingPresenter<ProjectCheckContract.View> {
        public abstract void loadData(HashMap<String, Object> params);

        public abstract void stopProject(String projectId);

        public abstract void startProject(String projectId);

        public abstract void completeProject(String projectId);

        public abstract void getProjectProcess(String bizId);
    }

    class P extends Presenter {

        /**
         * Reused by the three status calls; each clears it first, so the request holds projectId
         * alone and nothing from an earlier call is carried over.
         */
        private HashMap<String, Object> mParams = new HashMap<>();

        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/setting/project", params,
                    new CommonResponseCallBack<ProjectCheckBean>() {
                        @Override
                        public void onSuccess(Object tag, ProjectCheckBean response) {
                            // The data is handed over before onLoadSuccess, so the view already
                            // holds it when it leaves the loading state.
                            mView.onSuccess(response);
                            mView.onLoadSuccess();
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<ProjectCheckBean> baseData) {
                            // super runs first so the default failure handling still happens; then
                            // the view leaves the loading state with onLoadFail.
                            super.onFail(tag, apiException, baseData);
                            mView.onLoadFail();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onLoadFail();
                        }
                    });
        }

        @Override
        public void stopProject(String projectId) {
            mParams.clear();
            mParams.put("projectId", projectId);
            // The three status calls differ only in path, and all report through the same
            // onSuccess(), so the view cannot tell which action finished unless it remembers what
            // it asked for.
            NetManager.getInstance().requestPut(mContext, "/setting/project/stop", mParams, true,
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // Only exceptions are routed to onLoadFail here; onFail is not
                            // overridden, so an API error gets the default handling alone.
                            super.onExceptionCallBack(tag, e);
                            mView.onLoadFail();
                        }
                    });
        }

        @Override
        public void startProject(String projectId) {
            mParams.clear();
            mParams.put("projectId", projectId);
            NetManager.getInstance().requestPut(mContext, "/setting/project/start", mParams, true,
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onLoadFail();
                        }
                    });
        }

        @Override
        public void completeProject(String projectId) {
            mParams.clear();
            mParams.put("projectId", projectId);
            NetManager.getInstance().requestPut(mContext, "/setting/project/complete", mParams, true,
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onLoadFail();
                        }
                    });
        }

        @Override
        public void getProjectProcess(String bizId) {
            // A fresh map is used instead of mParams, so a progress lookup never alters the
            // status-call parameters.
            HashMap<String, Object> params = new HashMap<>();
            params.put("place_holder", bizId);
            // A new schedule presenter is built and attached on every call; its loading callbacks
            // are empty, so no loading state appears on this screen.
            ProjectScheduleCheckContract.P p = new ProjectScheduleCheckContract.P();
            p.attachView(mContext, new ProjectScheduleCheckContract.View() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadSuccess() {

                }

                @Override
                public void onLoadFail() {

                }

                @Override
                public void onSuccess(ProductScheduleDetail detail) {
                    // A null detail produces no callback, so the view keeps whatever progress it
                    // showed before.
                    if (detail != null) {
                        mView.onProjectProcessSuccess(detail.getProgress());
                    }
                }
            });
            // loadData runs only after attachView, so the inline view is in place when results
            // arrive.
            p.loadData(params);
        }
    }
}
