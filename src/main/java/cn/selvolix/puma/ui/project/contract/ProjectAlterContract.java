/*
 * Saves changes to a project: P.update sends the parameter map as a PUT to the alter path and
 * calls the view's onSuccess when it succeeds. Failures get only the default callback handling.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;

import java.util.HashMap;

public interface ProjectAlterContract {

    interface View {
        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<ProjectAlterContract.View> {
        public abstract void update(HashMap<String, Object> params);
    }

    class P extends ProjectAlterContract.Presenter {

        @Override
        public void update(HashMap<String, Object> params) {
            // Unlike the JSON calls elsewhere, this is a plain PUT, and it passes the
            // R.string.saving text where other requests pass true.
            NetManager.getInstance().requestPut(mContext, "/setting/project/alter", params, mContext.getString
                            (R.string.saving),
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }
    }
}
