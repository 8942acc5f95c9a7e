/*
 * Fetches the contract trend from "/main/index/contractTrend" and hands it to the view as
 * HomeSigningPurchaseTread. That type comes from the widget's own data package rather than the
 * bean.home package used by the other home contracts. Parameters pass through, and only success
 * reaches the view.
 */
package cn.selvolix.puma.ui.widget.home.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.widget.home.data.HomeSigningPurchaseTread;

import java.util.HashMap;

public interface HomeSigningPurchaseTreadContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    interface View {
        void onGetSuccess(HomeSigningPurchaseTread response);
    }

    class P extends HomeSigningPurchaseTreadContract.Presenter {
        @Override
        public void loadData(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestGet(mContext, "/main/index/contractTrend", mParams,
                    new CommonResponseCallBack<HomeSigningPurchaseTread>() {
                @Override
                public void onSuccess(Object tag, HomeSigningPurchaseTread response) {
                    mView.onGetSuccess(response);
                }

                // A failure goes no further than the base callback, so the view receives nothing.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
