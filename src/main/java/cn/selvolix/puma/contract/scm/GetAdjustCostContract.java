/*
 * Asks the server to calculate an adjusted unit cost for a stock-in entry and gives the result to
 * a view. P sends the caller's parameters as a GET request and returns the isAdjustCost flag
 * unchanged in onSuccess, so one view can tell which of its requests answered. On failure the
 * view's onFail runs first, and then the server's return message is shown in a dialog.
 */
package cn.selvolix.puma.contract.scm;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.bean.scm.AdjustCostInfo;

import java.util.HashMap;

/**
 * 获取调整的入库单单件成本
 */
public interface GetAdjustCostContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getCostPrice(boolean isAdjustCost, HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void getCostPrice(final boolean isAdjustCost, HashMap<String, Object> params) {
            // The flag is final so the anonymous callback can capture it; it is never sent to the
            // server, only handed back to the view.
            NetManager.getInstance().requestGet(mContext, "/scm/adjustCostIn/calculateCostPrice", params, new CommonResponseCallBack<AdjustCostInfo>() {

                @Override
                public void onSuccess(Object o, AdjustCostInfo adjustCostInfo) {
                    mView.onSuccess(isAdjustCost, adjustCostInfo);
                }

                @Override
                public void onFail(Object o, ApiException e, BaseData<AdjustCostInfo> baseData) {
                    mView.onFail();
                    DialogUtil.show(mContext, baseData.getReturnMsg());
                }
            });
        }
    }

    interface View {
        void onSuccess(boolean isAdjustCost, AdjustCostInfo adjustCostInfo);

        void onFail();
    }
}
