/*
 * Posts a new ZhiJieShouKuan entry as JSON to a fixed endpoint and reports success to the View. A
 * response whose subCode is "1" does not count as success: a dialog is shown, and confirming it
 * resubmits the same parameter map with subCode set to "S002". Any other subCode, including null,
 * ends in onAddSuccess.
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

public interface ZhiJieShouKuanAddContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void addZhiJieShouKuan(HashMap<String, Object> params);

    }

    class P extends Presenter {
        @Override
        public void addZhiJieShouKuan(final HashMap<String, Object> params) {

            NetManager.getInstance().requestPostJson(mContext,"/v2/cashier/rp/income", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onResponse(Object tag, BaseData<IndexConfigsBean> response) {
                    if (TextUtils.equals("1", response.getSubCode())) {
                        BizDialogHelper.showSameBizDialog(mContext, "", new CustomOnClickCallBack<String>() {
                            @Override
                            public void callBack(String value) {
                                // The map is shared with the first request, so the added subCode
                                // stays in it. If the retry again returns "1", the dialog appears
                                // again.
                                params.put("subCode", "S002");
                                addZhiJieShouKuan(params);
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
