/*
 * Declares the contract for changing which users hold a role. create and remove each send the
 * given parameters with a PUT, to different endpoints and with different string resources. Both
 * report through the single onSuccess, so the view cannot tell which of the two finished.
 */
package cn.selvolix.puma.contract.setting.role;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.RoleCheckBean;

import java.util.HashMap;

public interface SettingRoleUsersContract {
     interface View{
        void onSuccess();
    }
    abstract class Presenter extends BasePresenter<SettingRoleUsersContract.View>{

        public abstract void create(HashMap<String,Object> params);

        public abstract void remove(HashMap<String,Object> params);
    }

    class P extends Presenter{

        @Override
        public void create(HashMap<String, Object> params) {
               // The RoleCheckBean response is dropped and failures never reach the view;
               // getString here is not called on mContext, so it comes from the presenter's
               // superclass.
               NetManager.getInstance().requestPut(mContext, "/setting/roleUsers", params ,getString(R.string.saving), new CommonResponseCallBack<RoleCheckBean>() {
                   @Override
                   public void onSuccess(Object tag, RoleCheckBean response) {
                        mView.onSuccess();
                   }
               });
        }

        @Override
        public void remove(HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/setting/userRole/remove", params ,getString(R.string.delete), new CommonResponseCallBack<RoleCheckBean>() {
                @Override
                public void onSuccess(Object tag, RoleCheckBean response) {
                    mView.onSuccess();
                }
            });
        }
    }
}
