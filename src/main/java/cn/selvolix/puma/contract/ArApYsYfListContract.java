/*
 * Loads a server list page by page from one of two endpoints chosen by type code and passes each
 * raw response wrapper to a list view. The view hears of load start, of success with load type and
 * page, and of errors. The request reads mUrl, so setUrl must run before loadData.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.arap.ArApYsYfListBean;

public interface ArApYsYfListContract {

  abstract class Presenter extends BaseListPresenter<ArApYsYfListContract.View> {
  }

  interface View extends IListView {

    void onSuccess(BaseData<ArApYsYfListBean> baseData,int loadType,int curPage);
  }

  class P extends Presenter {

    String mUrl;


    /**
     * Type "1" selects one endpoint and "2" the other. Other values keep the previous mUrl, and a
     * null type throws NullPointerException from the switch.
     */
    public void setUrl(String type) {
      switch (type) {
        case "1":
          mUrl = "/v2/biz/araps";
          break;
        case "2":
          mUrl = "/v2/biz/arapTotals";
          break;
        default:
          break;
      }
    }

    @Override
    public void loadData(final int loadType) {
      mView.onListStart(loadType);
      mParams.put("curPage", getCurPage(loadType));
      NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<ArApYsYfListBean>() {

        // onResponse is overridden rather than onSuccess, so the view gets the whole BaseData
        // wrapper, not just the parsed bean. curPage advances only after the view has been handed
        // its pre-increment value.
        @Override
        public void onResponse(Object tag, BaseData<ArApYsYfListBean> response) {
          mView.onSuccess(response,loadType,curPage);
          curPage++;
        }

        @Override
        public void onExceptionCallBack(Object tag, Throwable e) {
          super.onExceptionCallBack(tag, e);
          mView.onListError(loadType);
        }

        @Override
        public void onFail(Object tag, ApiException apiException, BaseData<ArApYsYfListBean> baseData) {
          super.onFail(tag, apiException, baseData);
          mView.onListError(loadType);
        }
      });
    }

  }
}
