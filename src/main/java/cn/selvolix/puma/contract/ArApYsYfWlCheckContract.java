/*
 * Fetches one record's detail for display and changes its due date on the server. Fetching wraps
 * the GET in the view's loading states and hands over the data before marking the load successful.
 * The due-date change is a separate PUT that reports only success to the view. Both calls send the
 * caller's parameter map as given.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ArApYsYfWlCheckBean;

import java.util.HashMap;

public interface ArApYsYfWlCheckContract {

  abstract class Presenter extends BaseLoadingPresenter<ArApYsYfWlCheckContract.View> {
    abstract void getArApYsYfWl(HashMap<String, Object> params);

    abstract void changeDueDate(HashMap<String, Object> params);
  }

  interface View extends ILoadingView {

    void onGetSuccess(ArApYsYfWlCheckBean arApYsYfWlCheckBean);

    void onChangeDueDateSuccess();
  }

  class P extends Presenter {


    @Override
    public void getArApYsYfWl(HashMap<String, Object> params) {
      // Loading starts before the request so that each outcome below can close it with
      // onLoadSuccess or onLoadFail.
      mView.onLoadStart();
      NetManager.getInstance().requestGet(mContext, "/biz/araps/detail", params,
              new CommonResponseCallBack<ArApYsYfWlCheckBean>() {

        @Override
        public void onSuccess(Object tag, ArApYsYfWlCheckBean arApYsYfWlCheckBean) {
          // Data is delivered before onLoadSuccess, so the view already has its content when it
          // leaves the loading state.
          mView.onGetSuccess(arApYsYfWlCheckBean);
          mView.onLoadSuccess();
        }

        @Override
        public void onFail(Object tag, ApiException apiException, BaseData<ArApYsYfWlCheckBean> baseData) {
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

    @Override
    public void changeDueDate(HashMap<String, Object> params) {
      // This call does not touch the loading states. The view hears only of success; exceptions go
      // to the base callback handling alone.
      NetManager.getInstance().requestPut(mContext, "/biz/araps/dueDate", params, "",
              new CommonResponseCallBack<String>() {

        @Override
        public void onSuccess(Object tag, String response) {
          mView.onChangeDueDateSuccess();
        }

        @Override
        public void onExceptionCallBack(Object tag, Throwable e) {
          super.onExceptionCallBack(tag, e);
        }

      });
    }
  }
}
