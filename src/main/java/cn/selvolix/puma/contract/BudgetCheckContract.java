/*
 * Sends a document to the server with budget checking switched on and passes the check result to
 * the view. The business type code picks the endpoint, and a workflow approval replaces that
 * endpoint. The approval or edit flags choose PUT over POST. Only success reaches the view;
 * exceptions go to the base handling.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.BudgetCheckBean;

import java.util.HashMap;

/**
 *
 * 预算校验 contract
 *
 */
public interface BudgetCheckContract {

    abstract class Presenter extends BasePresenter<View> {

        abstract void budgetCheck(HashMap<String, Object> params, String bizType, boolean isWorkflowAgree, boolean isEdit);

    }

    interface View {

        void onSuccess(BudgetCheckBean data);

    }

    class P extends Presenter {

        @Override
        public void budgetCheck(HashMap<String, Object> params, String bizType, boolean isWorkflowAgree, boolean isEdit) {
            // The flag is written into the caller's own map, so it stays there after this call
            // returns.
            params.put("isCheckBudget", "1");
            String url = "";
            // Each of the four codes maps to its own endpoint. Any other code leaves url at its
            // initial value, and a null bizType throws NullPointerException from the String
            // switch.
            switch (bizType) {
                case "352":
                    url = "/biz/otherExpense";
                    break;
                case "316":
                    url = "/biz/reimburse";
                    break;
                case "305":
                    url = "/biz/purchaseStmt";
                    break;
                case "360":
                    url = "/v2/cashier/rp/directPayment";
                    break;
            }

            // Approval overrides the type-based endpoint, so bizType decides the path only when
            // isWorkflowAgree is false.
            if (isWorkflowAgree) {
                url = "/workflow/agree";
            }

            // For example, bizType "316" with isEdit true and isWorkflowAgree false sends a PUT to
            // "/biz/reimburse", and the same call with isEdit false sends a POST there. With
            // isWorkflowAgree true the call is always a PUT to "/workflow/agree".
            if (isWorkflowAgree || isEdit) {
                NetManager.getInstance().requestPut(mContext, url, params, true, new CommonResponseCallBack<BudgetCheckBean>() {

                    @Override
                    public void onSuccess(Object tag, BudgetCheckBean budgetCheckBean) {
                        mView.onSuccess(budgetCheckBean);
                    }

                    @Override
                    public void onExceptionCallBack(Object tag, Throwable e) {
                        super.onExceptionCallBack(tag, e);
                    }
                });

            } else {
                NetManager.getInstance().requestPost(mContext, url, params, true, new CommonResponseCallBack<BudgetCheckBean>() {

                    @Override
                    public void onSuccess(Object tag, BudgetCheckBean budgetCheckBean) {
                        mView.onSuccess(budgetCheckBean);
                    }

                    @Override
                    public void onExceptionCallBack(Object tag, Throwable e) {
                        super.onExceptionCallBack(tag, e);
                    }
                });

            }
        }
    }
}
