/*
 * Requests an SMS verification code. getMsgCode fills a reused parameter map with the SMS type,
 * the mobile, the mode, the image captcha the user typed and the image key held by
 * GlideHeaderInterceptor, then sends a GET. On success it checks whether the server reports the
 * number as already registered. If so, only a toast is shown; otherwise a sent-confirmation toast
 * is shown and the view receives the MsgCodeBean.
 */
package cn.selvolix.puma.contract.user;

import android.text.TextUtils;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.interceptor.GlideHeaderInterceptor;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.user.MsgCodeBean;

import java.util.HashMap;

/**
 * @Description:   获取手机验证码
 */
public interface GlobalMsgCodeContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 手机验证码
         *
         * @param imageCode 图形验证码
         */
        public abstract void getMsgCode(String smsType, String mobile, String smsMode, String imageCode);
    }


    interface View {
        void onGetMsgCodeSuccess(MsgCodeBean bean);
    }

    class P extends Presenter {

        /**
         * This map is shared by every call, and getMsgCode clears it first so keys from an earlier
         * request never carry over.
         */
        final HashMap<String, Object> params = new HashMap<>();

        @Override
        public void getMsgCode(String smsType, String mobile, String smsMode, String imageCode) {
            params.clear();
            params.put("smsType", smsType);
            params.put("mobile", mobile);
            params.put("smsMode", smsMode);
            params.put("randCode", imageCode);
            params.put("imageKey", GlideHeaderInterceptor.imageKey);
            NetManager.getInstance().requestGet(mContext, "/global/smsCode", params, mContext.getString(R.string.loading), new CommonResponseCallBack<MsgCodeBean>() {
                @Override
                public void onSuccess(Object tag, MsgCodeBean response) {
                    // Only the exact string "1" counts as already registered; null or any other
                    // value passes the result on to the view.
                    if (TextUtils.equals("1", response.getIsExistedMobile())) {
                        ToastUtil.toast("手机号已存在");
                    } else {
                        ToastUtil.toast("验证码发送成功，请注意查收");
                        mView.onGetMsgCodeSuccess(response);
                    }

                }
            });
        }


    }

}
