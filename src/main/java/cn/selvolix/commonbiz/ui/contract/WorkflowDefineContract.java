/*
 * Loads a workflow definition with a GET on the define path. It hands the result to the view
 * together with a number chosen by the caller.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.bean.workflow.WorkflowDefineBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface WorkflowDefineContract {
    interface View {
        public void onSuccess(WorkflowDefineBean response, int workflowRequestNum);
    }


    public abstract class Presenter extends BasePresenter<View> {
        /**
         * workflowRequestNum is never sent to the server. The callback captures it and returns it
         * unchanged, so a view with several loads in flight can tell the replies apart.
         */
        public abstract void loadData(HashMap<String, Object> mParams, int workflowRequestNum);
    }

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> mParams, int workflowRequestNum) {
            NetManager.getInstance().requestGet(mContext, "/v2/workflow/define", mParams, new CommonResponseCallBack<WorkflowDefineBean>() {

                @Override
                public void onSuccess(Object t, WorkflowDefineBean m) {
                    mView.onSuccess(m, workflowRequestNum);
                }


                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    super.onExceptionCallBack(tag, t);
                }
            });
        }

    }
}
