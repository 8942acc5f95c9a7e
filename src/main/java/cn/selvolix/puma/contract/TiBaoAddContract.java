/*
 * Submits a new receipt-present record as a JSON POST and handles a server answer that asks for
 * confirmation. When the envelope's sub code is "1", a dialog is shown, and on confirmation the
 * same parameter map is sent again with subCode set to "S002". Any other sub code counts as
 * success. Only success reaches the view; failures go to the callback's base handling alone.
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

public interface TiBaoAddContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void addTiBao(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void addTiBao(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/receiptPresent", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onResponse(Object tag, BaseData<IndexConfigsBean> response) {
                    // TextUtils.equals is null-safe, so a missing sub code falls through to the
                    // success branch.
                    if (TextUtils.equals("1", response.getSubCode())) {
                        BizDialogHelper.showSameBizDialog(mContext, "", new CustomOnClickCallBack<String>() {
                            @Override
                            public void callBack(String value) {
                                // This changes the caller's own map, so subCode stays in it after
                                // the retry. If the server answers "1" again, the dialog is shown
                                // again.
                                params.put("subCode", "S002");
                                addTiBao(params);
                            }
                        });
                    } else {
                        mView.onAddSuccess();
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
