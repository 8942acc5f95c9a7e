/*
 * Asks the server whether an image code typed by the user is valid. The code is sent with the
 * image key read from GlideHeaderInterceptor.imageKey at call time. The view gets the result
 * together with the original code, so it can go on using that code.
 */
package cn.selvolix.puma.contract.user;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.interceptor.GlideHeaderInterceptor;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.user.RandCodeValidBean;

import java.util.HashMap;

public interface RandCodeValidContract {
    interface View {
        void onValidCallBack(boolean isValid, String imageCode);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void randCodeIsValid(String imageCode);

    }

    class P extends Presenter {


        @Override
        public void randCodeIsValid(final String imageCode) {
            HashMap<String, Object> reqMap = new HashMap<>();
            reqMap.put("randCode", imageCode);
            // The key is read from a static field when the request is built, so it must already
            // hold the key for the image the user is answering.
            reqMap.put("imageKey", GlideHeaderInterceptor.imageKey);
            NetManager.getInstance().requestGet(mContext, "/global/randCode/validInfo", reqMap,
                    mContext.getString(R.string.loading), new CommonResponseCallBack<RandCodeValidBean>() {
                @Override
                public void onSuccess(Object tag, RandCodeValidBean response) {
                    // Only success reaches the view; failures are left to the default handling in
                    // CommonResponseCallBack, and onValidCallBack is not called then.
                    mView.onValidCallBack(response.isValid(), imageCode);

                }
            });
        }
    }
}
