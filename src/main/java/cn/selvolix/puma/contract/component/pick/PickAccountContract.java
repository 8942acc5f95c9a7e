/*
 * Loads a paged list of cashier accounts for a picker from "/cashier/accounts/forSelect". loadData
 * writes the page chosen by getCurPage(loadType) into mParams and requests that page. The result
 * and its page number go to the view, and curPage then advances for the next load.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.AccountListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

public interface PickAccountContract {

    interface View extends IListView {
        void onSuccess(AccountListBean listBean, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Writes into the shared mParams map itself, so the curPage key stays there for later
            // loads and replaces any curPage the caller had put in.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/cashier/accounts/forSelect", mParams,
                    new CommonResponseCallBack<AccountListBean>() {
                        @Override
                        public void onSuccess(Object tag, AccountListBean response) {
                            // The view receives curPage before the increment, which is the page
                            // just loaded; for example, with curPage 1 the view gets 1 and curPage
                            // then becomes 2.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable t) {
                            super.onExceptionCallBack(tag, t);
                            // curPage is not advanced on either failure route, so the page counter
                            // stays where it was.
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<AccountListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }

                    });
        }
    }
}
