/*
 * Loads one other-income record for display, with a visible loading state. P calls onLoadStart,
 * issues GET /biz/otherIncome with the given params, and then either delivers the bean and calls
 * onLoadSuccess, or calls onLoadFail after the base callback's own handling. A server failure and
 * a thrown exception both end in onLoadFail, so each of the three callbacks closes the loading
 * state.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.OtherIncomeCheckBean;

import java.util.HashMap;

public interface OtherIncomeCheckContract {

    interface View extends ILoadingView {
        void onGetSuccess(OtherIncomeCheckBean bean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        abstract void getOther(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void getOther(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/biz/otherIncome", params, new CommonResponseCallBack<OtherIncomeCheckBean>() {
                @Override
                public void onSuccess(Object tag, OtherIncomeCheckBean response) {
                    // Data goes to the view first, and only then is the loading state cleared.
                    mView.onGetSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<OtherIncomeCheckBean> baseData) {
                    // onFail covers error responses and onExceptionCallBack below covers thrown
                    // errors; both must end the loading state.
                    super.onFail(tag, apiException, baseData);
                    mView.onLoadFail();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
