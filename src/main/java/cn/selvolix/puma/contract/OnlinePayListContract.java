/*
 * List presenter that pages through /cashier/rp/onlinePayment with the filters held in mParams,
 * delivering each page's bean to the View together with the load type and the page number.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.OnlinePayListBean;

public interface OnlinePayListContract {
    interface View extends IListView {
        void onSuccess(OnlinePayListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page for this load type overwrites curPage in mParams, so one map carries the
            // filters across requests.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/cashier/rp/onlinePayment", mParams, new CommonResponseCallBack<OnlinePayListBean>() {
                @Override
                public void onSuccess(Object tag, OnlinePayListBean response) {
                    // curPage advances only after the view has the data, so a failed request,
                    // which only reports onListError, is retried on the same page.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<OnlinePayListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
