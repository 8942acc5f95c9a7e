/*
 * Loads capital record data by GET from one of two endpoints and reports it through the view's
 * loading states. setUrl picks the endpoint from the business type. getCapital reads mUrl, so
 * setUrl must be called first.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.CapitalCheckBean;

import java.util.HashMap;

public interface CapitalCheckContract {

  abstract class Presenter extends BaseLoadingPresenter<View> {
    abstract void getCapital(HashMap<String, Object> params);
  }

  interface View extends ILoadingView {

    void onGetSuccess(CapitalCheckBean capitalTypeBean);
  }

  class P extends Presenter {
    private String mUrl;

    @Override
    public void getCapital(HashMap<String, Object> params) {
      // Loading starts before the request so the callbacks below can close it with success or
      // failure.
      mView.onLoadStart();
      NetManager.getInstance().requestGet(mContext, mUrl, params, new CommonResponseCallBack<CapitalCheckBean>() {

        @Override
        public void onSuccess(Object tag, CapitalCheckBean capitalCheckBean) {
          mView.onGetSuccess(capitalCheckBean);
          mView.onLoadSuccess();
        }

        @Override
        public void onFail(Object tag, ApiException apiException, BaseData<CapitalCheckBean> baseData) {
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

    public void setUrl(String bizType) {
      // TextUtils.equals accepts null, so a null bizType falls to the else branch. Only "408"
      // selects the plus endpoint; every other value, "409" included, selects the minus one.
      if (TextUtils.equals(bizType, "408")) {
        mUrl = "/cashier/capitalPlus";
      } else {
        mUrl = "/cashier/capitalMinus";
      }
    }
  }
}
