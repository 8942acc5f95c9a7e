/*
 * Pages through account detail entries in a list view. loadData puts the page for the requested
 * load type into the shared mParams and sends a GET. On success the view receives the bean with
 * curPage, and then curPage advances by one. Either failure path runs the base handling and
 * reports onListError for the same load type.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.AccountCheckBean;

public interface AccountCheckContract {
    interface View extends IListView {
        void onGetSuccess(AccountCheckBean accountCheckBean, int loadType, int nextPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            // The start is signalled before the request so that the view can show the right
            // indicator for this load type.
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/cashier/account/details", mParams, new CommonResponseCallBack<AccountCheckBean>() {
                @Override
                public void onSuccess(Object tag, AccountCheckBean accountCheckBean) {
                    // The view receives curPage as it was before this increment. Failed loads
                    // leave curPage unchanged.
                    mView.onGetSuccess(accountCheckBean, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException e, BaseData<AccountCheckBean> baseApiBean) {
                    super.onFail(tag, e, baseApiBean);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
