/*
 * Posts a bizType-specific request as JSON and hands the submitted map back to the View. setUrl
 * picks mUrl from a bizType code and must be called before addYeWuSFK. When returnData is present,
 * the response handler copies the server's bizId into the map under rpId; otherwise it toasts a
 * non-empty returnMsg. Whichever branch runs, onAddSuccess is then called with that same map.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.bean.base.BaseBizFailBean;

import java.util.HashMap;

public interface YeWuSFKAddContract {

    interface View {
        void onAddSuccess(HashMap<String, Object> params);
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void addYeWuSFK(HashMap<String, Object> params);

    }

    class P extends Presenter {

        /**
         * Stays null until setUrl matches a code; an unlisted bizType leaves the previous value in
         * place.
         */
        private String mUrl;

        @Override
        public void addYeWuSFK(final HashMap<String, Object> params) {

            NetManager.getInstance().requestPostJson(mContext, mUrl, params, true, new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onResponse(Object tag, BaseData<BaseBizFailBean> response) {
                    if (response.getReturnData() != null) {
                        // Example: a returnData with bizId 42 makes params carry rpId=42 when the
                        // view receives it.
                        params.put("rpId", response.getReturnData().getBizId());
                    } else if (!TextUtils.isEmpty(response.getReturnMsg())) {
                        ToastUtil.toastSuccess(response.getReturnMsg());
                    }
                    mView.onAddSuccess(params);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Only the base handling runs here, so the View gets no callback after an
                    // exception.
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        public void setUrl(String bizType) {
            switch (bizType) {
                case "352" :
                case "304" :
                case "409" :
                case "305" :
                case "316" :
                    mUrl = "/v2/cashier/rp/bizPay";
                    break;
                case "302" :
                case "309" :
                case "363" :
                    mUrl = "/v2/cashier/rp/bizReceipt";
                    break;
            }
        }
    }

}
