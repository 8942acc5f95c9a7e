/*
 * Loads one bonus item's detail by GET with the caller's parameters and reports it through the
 * view's loading lifecycle: start, then either data followed by success, or failure.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.BounsDetailCheckBean;

import java.util.HashMap;

public interface BounsDetailCheckContract {
  abstract class Presenter extends BaseLoadingPresenter<View> {

    abstract void getBounsDetail(HashMap<String, Object> params);
  }

  interface View extends ILoadingView {

    void onGetSuccess(BounsDetailCheckBean detailCheckBean);
  }

  class P extends Presenter {

    @Override
    public void getBounsDetail(HashMap<String, Object> params) {
      mView.onLoadStart();
      // The endpoint is fixed, so unlike the URL-switching presenters this one needs no setup call
      // before use.
      NetManager.getInstance().requestGet(mContext, "/cashier/bonus/bonusItem", params, new
              CommonResponseCallBack<BounsDetailCheckBean>() {

                @Override
                public void onSuccess(Object tag, BounsDetailCheckBean detailCheckBean) {
                  // The bean goes to the view before onLoadSuccess, so the data is ready before
                  // the loading state ends.
                  mView.onGetSuccess(detailCheckBean);
                  mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<BounsDetailCheckBean> baseData) {
                  // API failures and exceptions end the same way: base handling first, then
                  // onLoadFail, so a failed call does not leave the view loading.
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
