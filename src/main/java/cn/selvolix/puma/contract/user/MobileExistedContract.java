/*
 * Checks whether a mobile number is already taken. mobileExisted builds a one-key map, GETs the
 * registration check while showing the loading text, and passes the server's answer together with
 * the number it asked about to onValidCallBack.
 */
package cn.selvolix.puma.contract.user;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.user.MobileExistedBean;

import java.util.HashMap;

public interface MobileExistedContract {
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 手机号是否占用
         */
        public abstract void mobileExisted(String mobile);
    }


    interface View {
        void onValidCallBack(boolean isValid, String mobile);
    }

    class P extends Presenter {
        @Override
        public void mobileExisted(String mobile) {
            final HashMap<String, Object> paras = new HashMap<>();
            paras.put("mobile", mobile);
            NetManager.getInstance().requestGet(mContext, "/main/reg/existedMobile", paras, mContext.getString(R.string.loading), new CommonResponseCallBack<MobileExistedBean>() {
                @Override
                public void onSuccess(Object tag, MobileExistedBean response) {
                    // The first argument is isExistedMobile, so true means the number is already
                    // taken despite the parameter name isValid. The mobile passed back is the one
                    // captured for this request.
                    mView.onValidCallBack(response.isExistedMobile(), mobile);
                }
            });
        }
    }

}
