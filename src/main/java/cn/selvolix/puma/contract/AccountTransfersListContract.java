/*
 * Pages through the account transfer list in a list view. loadData writes the page for the
 * requested load type into the shared mParams and sends a GET. On success the view gets the bean
 * with curPage, after which curPage advances. Both failure paths report onListError for the same
 * load type and leave the page counter unchanged.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.AccountTransfersListBean;

public interface AccountTransfersListContract {
    interface View extends IListView {
        void onGetSuccess(AccountTransfersListBean elseCheckBean, int loadType, int nextPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // getCurPage turns the load type into the page to request, and putting it in mParams
            // replaces the previous page value.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/cashier/account/transfers", mParams, new CommonResponseCallBack<AccountTransfersListBean>() {
                @Override
                public void onSuccess(Object tag, AccountTransfersListBean o) {
                    // The view receives curPage before it is incremented, so only successful loads
                    // move paging forward.
                    mView.onGetSuccess(o, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException e, BaseData<AccountTransfersListBean> baseApiBean) {
                    super.onFail(tag, e, baseApiBean);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
