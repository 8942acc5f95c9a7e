/*
 * Submits a new record by posting the caller's parameters as JSON to a caller-supplied URL. A
 * reply with subCode 1 opens a same-record dialog, and a failure handled through onFailShowDialog
 * opens a budget dialog. Confirming either dialog writes a subCode into the same params map and
 * calls addShenQing again with the same URL. The view's onAddSuccess is reached only from the
 * non-1 branch of onResponse.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface ShenQingAddContract {

    abstract class Presenter extends BasePresenter<View> {

        abstract void addShenQing(String url, HashMap<String, Object> params);
    }


    interface View {
        void onAddSuccess();
    }


    class P extends Presenter {

        @Override
        public void addShenQing(final String url, final HashMap<String, Object> params) {

            NetManager.getInstance().requestPostJson(mContext, url, params, true, new CommonResponseCallBack<BaseBizFailBean>() {

                @Override
                public void onResponse(Object tag, BaseData<BaseBizFailBean> response) {
                    // TextUtils.equals is null-safe, so a missing subCode counts as success, just
                    // like any value other than 1.
                    if (TextUtils.equals("1", response.getSubCode())) {
                        BizDialogHelper.showSameBizDialog(mContext, "", new CustomOnClickCallBack<String>() {
                            @Override
                            public void callBack(String extra) {
                                // The params map is the one captured by this call, so the retry
                                // sends every original field plus subCode S002. Because the entry
                                // stays in the map, any later retries carry it too.
                                params.put("subCode", "S002");
                                addShenQing(url, params);

                            }
                        });
                    } else {
                        mView.onAddSuccess();
                    }
                }

                @Override
                protected void onFailShowDialog(Object tag, final BaseData<BaseBizFailBean> baseData) {
                    BizDialogHelper.setBudgetDialog(mContext, baseData, false, new CustomOnClickCallBack<Integer>() {
                        @Override
                        public void callBack(Integer operateType) {
                            // For a budget failure, the server's own subCode is copied into the
                            // params before resending. A confirmed retry therefore echoes back
                            // whatever code the failure reply carried.
                            params.put("subCode", baseData.getSubCode());
                            addShenQing(url, params);
                        }
                    });
                }
            });
        }
    }
}
