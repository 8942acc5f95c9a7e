/*
 * Creates, updates and deletes project groups. Create and update send the map as JSON to the v2
 * group path, by POST and PUT; delete uses the older path with a deleting message. Create hands
 * the group the server returns to onCreateSuccess, while update and delete both end in onSuccess.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.common.ProjectGroupItem;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;

import java.util.HashMap;

/**
 * 项目分组添加编辑的契约
 */
public interface ProjectGroupAddEditContract {

    /**
     * onCreateSuccess carries the new group, so the caller can use it directly; onSuccess has no
     * payload and serves both update and delete, so the callback alone does not say which one
     * finished.
     */
    interface View {
        void onSuccess();

        void onCreateSuccess(ProjectGroupItem groupItem);
    }

    abstract class Presenter extends BasePresenter<ProjectGroupAddEditContract.View> {
        public abstract void create(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/projectGroup", params, true,
                    new CommonResponseCallBack<ProjectGroupItem>() {
                        @Override
                        public void onSuccess(Object tag, ProjectGroupItem response) {
                            // The response is parsed as a ProjectGroupItem, unlike the String
                            // responses of update and delete.
                            mView.onCreateSuccess(response);
                        }

                    });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/setting/projectGroup", params, mContext.getString(R
                            .string.deleting),
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }

                    });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            // Only success is handled; errors fall to the default callback.
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/projectGroup", params, true,
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }
    }
}
