/*
 * Submits a deposit-collection record by posting the caller's parameters as JSON to
 * /v2/cashier/rp/borrow. A reply with subCode 1 opens a same-record dialog. Confirming it writes
 * subCode S002 into the same map and calls addShouYaJin again, and any other reply reports
 * onAddSuccess. Exceptions run only the inherited handling and never reach the view.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface ShouYaJinAddContract {

    abstract class Presenter extends BasePresenter<View> {

        abstract void addShouYaJin(HashMap<String, Object> params);
    }


    interface View {
        void onAddSuccess();

    }

    class P extends Presenter {

        @Override
        public void addShouYaJin(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/cashier/rp/borrow", params, true,
                    new CommonResponseCallBack<IndexConfigsBean>() {

                        @Override
                        public void onResponse(Object tag, BaseData<IndexConfigsBean> response) {
                            // TextUtils.equals is null-safe, so a missing subCode takes the
                            // success branch like any value other than 1.
                            if (TextUtils.equals("1", response.getSubCode())) {
                                BizDialogHelper.showSameBizDialog(mContext, "", new CustomOnClickCallBack<String>() {
                                    @Override
                                    public void callBack(String extra) {
                                        // The map captured by this call is the one resent, so the
                                        // retry carries every original field plus subCode S002.
                                        // The entry is left in the caller's map.
                                        params.put("subCode", "S002");
                                        addShouYaJin(params);

                                    }
                                });
                            } else {
                                mView.onAddSuccess();

                            }
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable t) {
                            // Only the inherited handling runs here; the view gets no callback for
                            // a failed submission.
                            super.onExceptionCallBack(tag, t);
                        }
                    });
        }

    }


}
