/*
 * Loads an existing receipt-present record and saves changes to it. getTiBao fetches the record by
 * GET and passes it to onGetSuccess, with no loading state and no error callback. editTiBao sends
 * the parameters as a JSON PUT to the path the add screen posts to. It treats a sub code of "1"
 * the same way: a confirmation dialog, then a resend of the same map with subCode "S002". Any
 * other sub code ends in onEditSuccess.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.TiBaoCheckBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface TiBaoEditContract {
    interface View {
        void onGetSuccess(TiBaoCheckBean data);

        void onEditSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getTiBao(HashMap<String, Object> params);

        abstract void editTiBao(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void getTiBao(HashMap<String, Object> params) {
            // Failures here go only to the base handlers, so the view is left unchanged when the
            // record cannot be read.
            NetManager.getInstance().requestGet(mContext, "/biz/receiptPresent", params, new CommonResponseCallBack<TiBaoCheckBean>() {
                @Override
                public void onSuccess(Object tag, TiBaoCheckBean response) {
                    mView.onGetSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void editTiBao(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/receiptPresent", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onResponse(Object tag, BaseData<IndexConfigsBean> response) {
                    // A null sub code is not equal to "1", so it is treated as a successful edit.
                    if (TextUtils.equals("1", response.getSubCode())) {
                        BizDialogHelper.showSameBizDialog(mContext, "", new CustomOnClickCallBack<String>() {
                            @Override
                            public void callBack(String value) {
                                // The caller's map is changed and reused, so the retry carries
                                // every original field plus subCode. If the server answers "1"
                                // again, the dialog reappears and the map is sent once more.
                                params.put("subCode", "S002");
                                editTiBao(params);
                            }
                        });
                    } else {
                        mView.onEditSuccess();
                    }
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
