/*
 * Loads a server list page by page and hands each parsed page to a list view. The view is told
 * when a load starts, then gets the page with its load type and page number, or is told the load
 * failed. The concrete presenter P picks its endpoint from a type code, and loadData reads that
 * endpoint, so setUrl must run before loadData.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.arap.ArApCreditLogsListBean;

/**
 *
 * 操作记录 contract
 *
 */
public interface ArApCreditLogsListContract {

  abstract class Presenter extends BaseListPresenter<ArApCreditLogsListContract.View> {


  }

  interface View extends IListView {

    void onSuccess( ArApCreditLogsListBean bean,int loadType,int curPage);
  }

  class P extends Presenter {

    private String url;

    /**
     * Types "1" and "2" share one endpoint and "3" uses another. Any other value leaves url as it
     * was, and a null type throws NullPointerException from the String switch.
     */
    public void setUrl(String type) {
      switch (type) {
        case "1":
        case "2":
          this.url = "/biz/araps/creditLogs";
          break;
        case "3":
          url="/biz/araps/payee4Totals";
          break;
        default:
          break;
      }
    }

    @Override
    public void loadData(final int loadType) {
      mView.onListStart(loadType);
      // The page number comes from the inherited getCurPage for this loadType. It is written into
      // the shared mParams, so it is sent along with every other entry already there.
      mParams.put("curPage", getCurPage(loadType));
      NetManager.getInstance().requestGet(mContext, url, mParams, new
              CommonResponseCallBack<ArApCreditLogsListBean>() {

                @Override
                public void onSuccess(Object tag, ArApCreditLogsListBean response) {
                  // The view receives the inherited curPage before the increment, so with curPage
                  // at 1 it gets 1 and the counter then reads 2. The counter advances only on
                  // success.
                  mView.onSuccess(response, loadType,curPage);
                  curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                  // Network exceptions and API failures both let the base callback handle the
                  // error first, then end the list load for the same loadType.
                  super.onExceptionCallBack(tag, e);
                  mView.onListError(loadType);
                }
                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ArApCreditLogsListBean> baseData) {
                  super.onFail(tag, apiException, baseData);
                  mView.onListError(loadType);
                }
              });
    }
  }

}
