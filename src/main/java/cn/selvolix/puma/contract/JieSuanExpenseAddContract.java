/*
 * Submits a new record to /v2/biz/purchaseStmt as a JSON POST and reports the result together with
 * the params that were sent. When the base callback sends a failure to onFailShowDialog,
 * BizDialogHelper.setBudgetDialog shows a dialog built from the failed response. Its callback
 * copies the response's subCode into the same params map and calls addJieSuanExpense again. The
 * retry therefore reuses and changes the caller's map, and each further dialog can repeat this
 * cycle.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.HasToApproveStmtBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface JieSuanExpenseAddContract {
    abstract class Presenter extends BasePresenter<View> {
        abstract void addJieSuanExpense(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void addJieSuanExpense(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext,"/v2/biz/purchaseStmt", params, true, new CommonResponseCallBack<HasToApproveStmtBean>(){
                @Override
                public void onSuccess(Object tag, HasToApproveStmtBean hasToApproveStmtBean) {
                    // The View receives the exact map that was sent, including any subCode added
                    // by an earlier retry.
                    mView.onAddSuccess(hasToApproveStmtBean, params);
                }

                @Override
                protected void onFailShowDialog(Object tag, BaseData<HasToApproveStmtBean> baseData) {
                    BizDialogHelper.setBudgetDialog(mContext, baseData, "305", false,
                            new CustomOnClickCallBack<Integer>() {
                                @Override
                                public void callBack(Integer data) {
                                    // The subCode from the failed response is stored before
                                    // resubmitting. The retry sends everything from the first
                                    // attempt plus that key, and a later round overwrites it.
                                    params.put("subCode", baseData.getSubCode());
                                    addJieSuanExpense(params);
                                }
                            });
                }
            });
        }
    }

    interface View{
        void onAddSuccess(HasToApproveStmtBean hasToApproveStmtBean,HashMap<String, Object> params);
    }
}
