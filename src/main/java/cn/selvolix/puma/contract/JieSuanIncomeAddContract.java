/*
 * Presenter contract that creates a statement by posting the params map as JSON to
 * /v2/biz/saleStmt and, on success, hands the View both the response and the same params map it
 * sent.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.HasToApproveStmtBean;

import java.util.HashMap;

public interface JieSuanIncomeAddContract {
    interface View {
        void onAddSuccess(HasToApproveStmtBean bean, HashMap<String, Object> params);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void addJieSuanIncome(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void addJieSuanIncome(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/saleStmt", params, true, new CommonResponseCallBack<HasToApproveStmtBean>() {
                @Override
                public void onSuccess(Object tag, HasToApproveStmtBean response) {
                    // The view receives the exact map it submitted alongside the response;
                    // exceptions only go to the base handler, with no view callback from this
                    // presenter.
                    mView.onAddSuccess(response, params);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
