/*
 * Presenter contract that creates an expense by posting the params map as JSON to
 * /v2/biz/otherExpense and tells the View when it succeeds. A failure that calls for a dialog
 * shows the budget dialog for bizType 352, and confirming it resends the request.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface OtherExpenseAddContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void addOtherExpense(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void addOtherExpense(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/otherExpense", params, true, new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    mView.onAddSuccess();
                }

                @Override
                protected void onFailShowDialog(Object tag, BaseData<BaseBizFailBean> baseData) {
                    // Confirming stores the server's subCode in the same params map and calls
                    // addOtherExpense again, so each retry carries that key and a further failure
                    // can show the dialog again.
                    BizDialogHelper.setBudgetDialog(mContext, baseData, "352", false, new CustomOnClickCallBack<Integer>() {
                        @Override
                        public void callBack(Integer response) {
                            params.put("subCode", baseData.getSubCode());
                            addOtherExpense(params);
                        }
                    });
                }
            });
        }
    }
}
