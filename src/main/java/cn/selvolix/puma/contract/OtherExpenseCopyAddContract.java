/*
 * Creates an other-expense record from a copied one. getOther loads the source record via GET
 * /biz/otherExpense, and addOtherExpense posts the params as JSON to /v2/biz/otherExpense. When
 * the add fails in a way the base callback routes to onFailShowDialog, a budget dialog is shown;
 * confirming resends the same params map with the server's subCode attached. Neither call drives a
 * loading state.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.OtherExpenseCheckBean;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface OtherExpenseCopyAddContract {

    interface View {
        void onAddSuccess();

        void onGetSuccess(OtherExpenseCheckBean bean);
    }

    /**
     * getOther is public while addOtherExpense stays package-private, so outside this package only
     * the fetch can be called through the abstract type.
     */
    abstract class Presenter extends BasePresenter<View> {
        abstract void addOtherExpense(HashMap<String, Object> params);

        public abstract void getOther(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void addOtherExpense(HashMap<String, Object> params) {
            // The true argument is passed straight through to NetManager, and the BaseBizFailBean
            // body is not read on success.
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/otherExpense", params, true, new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    mView.onAddSuccess();
                }

                @Override
                protected void onFailShowDialog(Object tag, BaseData<BaseBizFailBean> baseData) {
                    // The "352" literal, false and the callback are all forwarded to the dialog
                    // helper, which decides when the callback runs.
                    BizDialogHelper.setBudgetDialog(mContext, baseData, "352", false, new CustomOnClickCallBack<Integer>() {
                        @Override
                        public void callBack(Integer integer) {
                            // Mutates the caller's map in place, so the subCode entry stays after
                            // the retry. The recursive call goes through this same callback, so
                            // the dialog can appear again if the server rejects the request again.
                            params.put("subCode", baseData.getSubCode());
                            addOtherExpense(params);
                        }
                    });
                }
            });
        }

        @Override
        public void getOther(HashMap<String, Object> params) {
            // Only success is forwarded; on failure the view gets no callback, so onGetSuccess is
            // its only signal.
            NetManager.getInstance().requestGet(mContext, "/biz/otherExpense", params, new CommonResponseCallBack<OtherExpenseCheckBean>() {
                @Override
                public void onSuccess(Object tag, OtherExpenseCheckBean response) {
                    mView.onGetSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
