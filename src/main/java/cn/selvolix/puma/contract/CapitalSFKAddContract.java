/*
 * Submits a new capital record as a JSON POST to an endpoint picked by business type and tells the
 * view when it succeeds. setUrl has to run first. The response body is not read, and exceptions go
 * only to the base handling.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface CapitalSFKAddContract {

  abstract class Presenter extends BasePresenter<View> {
    abstract void addCapitalSFK(HashMap<String, Object> params);
  }

  interface View {

    void onAddSuccess();
  }

  class P extends Presenter {

    private String mUrl;

    @Override
    public void addCapitalSFK(HashMap<String, Object> params) {
      NetManager.getInstance().requestPostJson(mContext, mUrl, params, true,
              new CommonResponseCallBack<IndexConfigsBean>() {

        @Override
        public void onSuccess(Object tag, IndexConfigsBean capitalAddBean) {
          mView.onAddSuccess();
        }

        @Override
        public void onExceptionCallBack(Object tag, Throwable e) {
          super.onExceptionCallBack(tag, e);
        }
      });
    }


    public void setUrl(String bizType) {
      // Only "408" and "409" set mUrl. Other values keep the earlier one, and a null bizType
      // throws NullPointerException from the switch.
      switch (bizType) {
        case "408":
          mUrl = "/v2/cashier/rp/capitalPlus";
          break;
        case "409":
          mUrl = "/v2/cashier/rp/capitalMinus";
          break;
        default:
          break;
      }
    }
  }
}
