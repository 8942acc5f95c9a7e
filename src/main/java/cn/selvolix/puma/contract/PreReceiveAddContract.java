/*
 * Submits a pre-receive record as JSON to /v2/cashier/rp/advRecv. Instead of onSuccess, it
 * overrides onResponse to inspect the response's subCode. A subCode of "1" opens a same-business
 * dialog whose confirmation resubmits the same params with subCode set to "S002"; any other
 * subCode counts as success. The view learns only of success and has no failure callback.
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

public interface PreReceiveAddContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void addPreReceive(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void addPreReceive(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/cashier/rp/advRecv", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onResponse(Object tag, BaseData<IndexConfigsBean> response) {
                    // TextUtils.equals accepts a null subCode, which then takes the success
                    // branch.
                    if (TextUtils.equals("1", response.getSubCode())) {
                        //重复申请
                        BizDialogHelper.showSameBizDialog(mContext, "", new CustomOnClickCallBack<String>() {
                            @Override
                            public void callBack(String s) {
                                // Writes into the caller's map, so the entry persists after the
                                // call. The recursive call can show the dialog again if the server
                                // answers "1" once more.
                                params.put("subCode", "S002");
                                addPreReceive(params);
                            }
                        });
                    } else {
                        // Reached for every response delivered to onResponse whose subCode is not
                        // "1".
                        mView.onAddSuccess();
                    }
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Only calls super, so an exception produces no view callback.
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
