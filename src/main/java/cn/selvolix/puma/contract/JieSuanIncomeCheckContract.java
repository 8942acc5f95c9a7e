/*
 * Presenter contract that loads one statement from /biz/saleStmt with a loading message and drives
 * the View's loading states around the request. onLoadStart is sent before the request, then
 * onLoadSuccess after the data arrives, or onLoadFail when the API reports a failed result or the
 * request throws.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.JieSuanIncomeCheckBean;

import java.util.HashMap;

public interface JieSuanIncomeCheckContract {
    interface View extends ILoadingView {
        void onGetSuccess(JieSuanIncomeCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        abstract void getJieSuan(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void getJieSuan(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/biz/saleStmt", params, getString(R.string.loading), new CommonResponseCallBack<JieSuanIncomeCheckBean>() {
                @Override
                public void onSuccess(Object tag, JieSuanIncomeCheckBean response) {
                    // The data is delivered before onLoadSuccess, so the view has its content in
                    // place when the loading state ends.
                    mView.onGetSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<JieSuanIncomeCheckBean> baseData) {
                    // The base failure handling runs first, then the view leaves its loading
                    // state; the exception path below does the same.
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
