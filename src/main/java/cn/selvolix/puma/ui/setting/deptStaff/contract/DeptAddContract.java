/*
 * Presenter and view contract for creating a department. create posts the given parameters to
 * /setting/dept while showing a saving message, and calls the view's onSuccess when the request
 * succeeds. Failures are not passed to the view.
 */
package cn.selvolix.puma.ui.setting.deptStaff.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;

import java.util.HashMap;

public interface DeptAddContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String ,Object> params);
    }
    class P extends Presenter{

        @Override
        public void create(HashMap<String, Object> params) {

           NetManager.getInstance().requestPost(mContext, "/setting/dept", params,mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
               @Override
               public void onSuccess(Object tag, String response) {
                 mView.onSuccess();
               }
           });
        }
    }

    interface View {
        void onSuccess();
    }
}
