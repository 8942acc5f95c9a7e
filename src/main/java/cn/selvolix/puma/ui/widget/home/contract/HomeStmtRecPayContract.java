/*
 * Requests the stmtRecPay block from "/main/index/stmtRecPay" and passes a HomeRpPlanBean to the
 * view. It uses the same bean type as HomeContractRecPayContract, so both contracts read one
 * response shape from different paths. Parameters are forwarded unchanged.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.HomeRpPlanBean;

import java.util.HashMap;

public interface HomeStmtRecPayContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(HomeRpPlanBean response);
    }

    class P extends HomeStmtRecPayContract.Presenter {
        @Override
        public void loadData(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestGet(mContext, "/main/index/stmtRecPay", mParams, new CommonResponseCallBack<HomeRpPlanBean>() {
                @Override
                public void onSuccess(Object tag, HomeRpPlanBean response) {
                    mView.onGetSuccess(response);
                }

                // The base callback alone handles errors; no view method is called.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
