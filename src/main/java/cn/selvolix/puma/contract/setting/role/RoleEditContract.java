/*
 * Declares the contract for editing an existing role. The presenter either updates the role with a
 * JSON PUT to the versioned endpoint or deletes it through the unversioned one, and tells the view
 * which of the two succeeded. Only success callbacks are overridden, so the view hears nothing
 * when a request fails.
 */
package cn.selvolix.puma.contract.setting.role;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.RoleCheckBean;

import java.util.HashMap;

public interface RoleEditContract {
    public interface View {
        void onSuccess();

        void onDeleteSuccess();
    }

    public abstract class Presenter extends BasePresenter<View> {
        public abstract void update(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);
    }

    public class P extends Presenter {

        @Override
        public void delete(HashMap<String, Object> params) {
            // The deleting string resource is passed with this request, where update passes a
            // boolean instead; the String response body is ignored.
            NetManager.getInstance().requestDelete(mContext, "/setting/role", params
                    , mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onDeleteSuccess();
                        }
                    });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/role", params, true
                    , new CommonResponseCallBack<RoleCheckBean>() {
                        @Override
                        public void onSuccess(Object tag, RoleCheckBean response) {
                            // The RoleCheckBean response is not passed on; the view only learns
                            // that the update succeeded.
                            mView.onSuccess();
                        }
                    });
        }
    }
}
