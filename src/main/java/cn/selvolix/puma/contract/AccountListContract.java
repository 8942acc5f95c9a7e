/*
 * Pages through the cashier account list in a list view. loadData puts the page for the requested
 * load type into the shared mParams and sends a GET. On success the view gets the data with
 * curPage, after which curPage advances. Server failures and transport exceptions both end in
 * onListError for the same load type.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.AccountListFBeanV2;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

public interface AccountListContract {
    interface View extends IListView {
        void onSuccess(AccountListFBeanV2 data, int loadType, int nextPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Writing curPage into mParams replaces any earlier page value, while other filters in
            // mParams stay in place.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/v2/cashier/accounts", mParams, new CommonResponseCallBack<AccountListFBeanV2>() {
                @Override
                public void onSuccess(Object tag, AccountListFBeanV2 accountListFBean) {
                    // The view receives curPage before the increment, and only a success moves the
                    // counter on.
                    mView.onSuccess(accountListFBean, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException e, BaseData<AccountListFBeanV2> baseApiBean) {
                    super.onFail(tag, e, baseApiBean);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
