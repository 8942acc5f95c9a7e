/*
 * Posts the caller's parameters as JSON to a status-check endpoint and hands the parsed result to
 * the view.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.CheckStmtStatusBean;

import java.util.HashMap;

public interface CheckStmtStatusContract {

    abstract class Presenter extends BasePresenter<View> {

        abstract void checkStmtStatus(HashMap<String, Object> params);
    }

    interface View {

        void onGetSuccess(CheckStmtStatusBean checkStmtStatusBean);
    }

    class P extends Presenter {

        @Override
        public void checkStmtStatus(HashMap<String, Object> params) {
            // isRed is forced to "0" in the caller's own map before sending, overwriting any value
            // the caller set. The entry stays in that map afterwards.
            params.put("isRed", "0");
            NetManager.getInstance().requestPostJson(mContext, "/biz/invoiceApply/checkStmtStatus", params, true, new CommonResponseCallBack<CheckStmtStatusBean>() {
                @Override
                public void onSuccess(Object tag, CheckStmtStatusBean checkStmtStatusBean) {
                    mView.onGetSuccess(checkStmtStatusBean);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<CheckStmtStatusBean> baseData) {
                    // The view interface has only a success callback, so failures are left to the
                    // base handling.
                    super.onFail(tag, apiException, baseData);
                }
            });

        }

    }
}
