/*
 * Creates a project: P.create posts the caller's parameter map as JSON to the v2 project endpoint,
 * and the view's only callback, onSuccess, fires once the request succeeds. No failure callbacks
 * are overridden, so errors get only CommonResponseCallBack's default handling and the view hears
 * nothing.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ProjectAddContract {

    interface View {
        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<ProjectAddContract.View> {
        public abstract void create(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/project", params, true,
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }

                    });
        }
    }
}
