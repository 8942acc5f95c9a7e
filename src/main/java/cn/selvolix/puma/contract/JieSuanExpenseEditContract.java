/*
 * Presenter contract for a statement screen that reads, updates and creates statements on the
 * /biz/purchaseStmt endpoints and reports each success to the View. getJieSuan loads one statement
 * by GET, editJieSuanExpense sends a JSON PUT and addStmt a JSON POST, both to the v2 path. When
 * either write fails in a way that asks for a dialog, a budget dialog for bizType 305 is shown,
 * and confirming it resends the same request with the server's subCode added to the params.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.HasToApproveStmtBean;
import cn.selvolix.puma.bean.JieSuanExpenseCheckBean;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface JieSuanExpenseEditContract {
    interface View {
        void onAddSuccess(HasToApproveStmtBean response, HashMap<String, Object> params);

        void onGetSuccess(JieSuanExpenseCheckBean response);

        void onEditSuccess();
    }

    /**
     * getJieSuan and editJieSuanExpense are package-private here, so only classes in this package,
     * such as P, can implement or call them through a Presenter reference; addStmt is public.
     */
    abstract class Presenter extends BasePresenter<View> {
        abstract void getJieSuan(HashMap<String, Object> params);

        abstract void editJieSuanExpense(HashMap<String, Object> params);

        public abstract void addStmt(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void getJieSuan(HashMap<String, Object> params) {
            // Only a successful load reaches the view; exceptions go to the base callback
            // handling, and this presenter adds no view callback for a failed load.
            NetManager.getInstance().requestGet(mContext, "/biz/purchaseStmt", params, new CommonResponseCallBack<JieSuanExpenseCheckBean>() {
                @Override
                public void onSuccess(Object tag, JieSuanExpenseCheckBean response) {
                    mView.onGetSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void editJieSuanExpense(HashMap<String, Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/purchaseStmt", params, true, new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    mView.onEditSuccess();
                }

                @Override
                protected void onFailShowDialog(Object tag, BaseData<BaseBizFailBean> baseData) {
                    // Confirming the dialog writes the server's subCode into the caller's own
                    // params map and calls editJieSuanExpense again with that map, so the key
                    // stays in the map after the retry and each further failure can show the
                    // dialog again.
                    BizDialogHelper.setBudgetDialog(mContext, baseData, "305", false, new CustomOnClickCallBack<Integer>() {
                        @Override
                        public void callBack(Integer response) {
                            params.put("subCode", baseData.getSubCode());
                            editJieSuanExpense(params);
                        }
                    });
                }
            });
        }


        @Override
        public void addStmt(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/purchaseStmt", params, true, new CommonResponseCallBack<HasToApproveStmtBean>() {
                @Override
                public void onSuccess(Object tag, HasToApproveStmtBean response) {
                    // The view gets back the same params map that was posted, including any
                    // subCode added by a dialog retry below.
                    mView.onAddSuccess(response, params);
                }

                @Override
                protected void onFailShowDialog(Object tag, BaseData<HasToApproveStmtBean> baseData) {
                    // Same retry path as the edit: the confirmed dialog stores subCode in params
                    // and calls addStmt again with the same map.
                    BizDialogHelper.setBudgetDialog(mContext, baseData, "305", false, new CustomOnClickCallBack<Integer>() {
                        @Override
                        public void callBack(Integer response) {
                            params.put("subCode", baseData.getSubCode());
                            addStmt(params);
                        }
                    });
                }
            });
        }
    }
}
