/*
 * Loads the rpPlan block from "/main/index/rpPlan" and gives the HomeRecPayPlanBean to the view.
 * This bean type differs from the HomeRpPlanBean used by the contractRecPay and stmtRecPay views,
 * so the response shapes are not interchangeable. The caller's parameters pass through as given.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.HomeRecPayPlanBean;

import java.util.HashMap;

public interface HomeRecPayPlanContract {
    abstract class Presenter extends BasePresenter<HomeRecPayPlanContract.View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(HomeRecPayPlanBean response);
    }

    class P extends HomeRecPayPlanContract.Presenter {
        @Override
        public void loadData(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestGet(mContext, "/main/index/rpPlan", mParams, new CommonResponseCallBack<HomeRecPayPlanBean>() {
                @Override
                public void onSuccess(Object tag, HomeRecPayPlanBean response) {
                    mView.onGetSuccess(response);
                }

                // Failures end in the base callback without any call to the view.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
