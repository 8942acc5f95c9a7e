/*
 * Declares the contract for creating a role: the presenter posts the given parameters as JSON to
 * the versioned role endpoint and, on success, hands the Role returned by the server to its view.
 */
package cn.selvolix.puma.contract.setting.role;

import cn.selvolix.commonbiz.bean.common.Role;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface RoleAddContract {
     interface View {
        void onSuccess(Role role);
    }

    abstract class Presenter extends BasePresenter<RoleAddContract.View> {
        public abstract void create(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            // Only a successful response reaches the view; no failure method is overridden here,
            // so failures get only the callback's default handling.
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/role", params, true
                    , new CommonResponseCallBack<Role>() {
                        @Override
                        public void onSuccess(Object tag, Role response) {
                            mView.onSuccess(response);
                        }
                    });
        }
    }
}
