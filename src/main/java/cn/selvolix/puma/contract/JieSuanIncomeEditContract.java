/*
 * Presenter contract for a statement screen on the /biz/saleStmt endpoints: getJieSuan loads one
 * statement with a loading message, editJieSuanIncome updates it by JSON PUT and addStmt creates
 * one by JSON POST to the v2 path. Each success is forwarded to the matching View method; this
 * presenter gives the View no failure callbacks and, unlike JieSuanExpenseEditContract, shows no
 * budget dialog and makes no retry.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HasToApproveStmtBean;
import cn.selvolix.puma.bean.JieSuanIncomeCheckBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface JieSuanIncomeEditContract {
    interface View {
        void onGetSuccess(JieSuanIncomeCheckBean response);

        void onEditSuccess();

        void onAddSuccess(HasToApproveStmtBean bean, HashMap<String, Object> params);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getJieSuan(HashMap<String, Object> params);

        abstract void editJieSuanIncome(HashMap<String, Object> params);

        /**
         * addStmt is public while the other two are package-private, so code outside this package
         * can create a statement through a Presenter reference but not load or edit one.
         */
        public abstract void addStmt(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void getJieSuan(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/biz/saleStmt", params, getString(R.string.loading), new CommonResponseCallBack<JieSuanIncomeCheckBean>() {
                @Override
                public void onSuccess(Object tag, JieSuanIncomeCheckBean response) {
                    mView.onGetSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void editJieSuanIncome(HashMap<String, Object> params) {
            // The response body is not passed on; onEditSuccess carries no data, so the view must
            // reload if it needs the saved state.
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/saleStmt", params, true, new CommonResponseCallBack<IndexConfigsBean>() {
                @Override
                public void onSuccess(Object tag, IndexConfigsBean response) {
                    mView.onEditSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }


        @Override
        public void addStmt(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/saleStmt", params, true, new CommonResponseCallBack<HasToApproveStmtBean>() {
                @Override
                public void onSuccess(Object tag, HasToApproveStmtBean response) {
                    // The view gets the posted params back with the response, the same shape
                    // JieSuanIncomeAddContract uses for its onAddSuccess.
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
