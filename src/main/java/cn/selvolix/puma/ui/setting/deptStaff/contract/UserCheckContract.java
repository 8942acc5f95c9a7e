/*
 * Presenter and view contract that loads one user's check data from /setting/user, sending the
 * user id under the "place_holder" key. The view gets onLoadSuccess with the parsed UserCheckBean,
 * or onError when the request throws.
 */
package cn.selvolix.puma.ui.setting.deptStaff.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.UserCheckBean;

import java.util.HashMap;

public interface UserCheckContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String userId);
    }
    class P extends Presenter{

        @Override
        public void loadData(String userId) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("place_holder", userId);
            // No loading message is shown, and onFail is not overridden, so an API error gets only
            // the callback's default handling and never reaches the view.
            NetManager.getInstance().requestGet(mContext, "/setting/user", map, new CommonResponseCallBack<UserCheckBean>() {
                @Override
                public void onSuccess(Object tag, UserCheckBean response) {
                    mView.onLoadSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onError();
                }
            });
        }
    }

    interface View {

        void onError();
        void onLoadSuccess(UserCheckBean userCheckBean);
    }
}
