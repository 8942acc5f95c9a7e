/*
 * Fetches budget statistics for the home screen and delivers a HomeProjectBudgetBean to the view.
 * Unlike the other home blocks, which call "/main/index/...", this one calls
 * "/setting/budget/indexStatistics", so a change to the index endpoints does not carry over to it.
 * Parameters are passed through unchanged.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.home.HomeProjectBudgetBean;

import java.util.HashMap;

public interface HomeProjectBudgetContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(HomeProjectBudgetBean response);
    }

    class P extends HomeProjectBudgetContract.Presenter {
        @Override
        public void loadData(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestGet(mContext, "/setting/budget/indexStatistics", mParams, new CommonResponseCallBack<HomeProjectBudgetBean>() {
                @Override
                public void onSuccess(Object tag, HomeProjectBudgetBean response) {
                    mView.onGetSuccess(response);
                }

                // Only the base callback sees errors, and the view gets no call.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
