/*
 * Renames a workflow: P.update sends the caller's map as a JSON PUT and, when the server reports
 * success, calls the view's onSuccess. The response body is not read and no failure handling is
 * added here.
 */
package cn.selvolix.puma.contract.setting.workflow;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface WorkflowNameEditContract {
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 更新工作流名称
         */
        public abstract void update(HashMap<String, Object> paras);
    }

    interface View {
        void onSuccess();

    }

    class P extends Presenter {

        @Override
        public void update(HashMap<String,Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/workflow/updateFlowName", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }
    }
}
