/*
 * Deletes a workflow definition by sending a DELETE with the caller's parameters, and on success
 * tells the view through onDeleteSuccess.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.bean.workflow.WorkflowDefineBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface WorkflowDefineDeleteContract {
    interface View {
        public void onDeleteSuccess();
    }


    public abstract class Presenter extends BasePresenter<View> {
        public abstract void delete(HashMap<String, Object> mParams);
    }

    class P extends Presenter {
        @Override
        public void delete(HashMap<String, Object> mParams) {
            // The fourth argument is true, as in the workflow PUT calls. The reply is parsed as
            // WorkflowDefineBean but discarded, and a failure reaches only the base callback.
            NetManager.getInstance().requestDelete(mContext, "/workflow/define", mParams, true, new CommonResponseCallBack<WorkflowDefineBean>() {

                @Override
                public void onSuccess(Object t, WorkflowDefineBean m) {

                    mView.onDeleteSuccess();
                }


                @Override
                public void onExceptionCallBack(Object tag, Throwable t) {
                    super.onExceptionCallBack(tag, t);
                }
            });
        }
    }
}
