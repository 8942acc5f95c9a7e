/*
 * Requests the contractRecPay block from "/main/index/contractRecPay" and gives the resulting
 * HomeRpPlanBean to the view's single onGetSuccess hook. HomeStmtRecPayContract uses the same bean
 * type, so two views read one response shape fetched from different paths. The parameter map is
 * passed through without changes.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.HomeRpPlanBean;

import java.util.HashMap;

public interface HomeContractRecPayContract {
    abstract class Presenter extends BasePresenter<HomeContractRecPayContract.View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(HomeRpPlanBean response);
    }

    class P extends HomeContractRecPayContract.Presenter {
        @Override
        public void loadData(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestGet(mContext, "/main/index/contractRecPay", mParams, new CommonResponseCallBack<HomeRpPlanBean>() {
                @Override
                public void onSuccess(Object tag, HomeRpPlanBean response) {
                    mView.onGetSuccess(response);
                }

                // Failures are handled only by the base callback, and the view hears nothing from
                // this path.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
