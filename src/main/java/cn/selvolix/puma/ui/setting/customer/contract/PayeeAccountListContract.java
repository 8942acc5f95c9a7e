/*
 * Pages through payee accounts for a list View and chooses the endpoint from the query. loadData
 * merges the computed curPage with any stored mParams. It then uses the by-user-id path when a
 * userId key is present and the general path otherwise. Success reports the bean, the load mode
 * and curPage before advancing curPage. Failures and exceptions report onListError(load).
 */
package cn.selvolix.puma.ui.setting.customer.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.PayeeAccountListBean;

import java.util.HashMap;

public interface PayeeAccountListContract {

    interface View extends IListView {
        void onSuccess(PayeeAccountListBean baseBean, int load, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int load) {
            mView.onListStart(load);
            HashMap<String, Object> params = new HashMap<>();
            params.put("curPage", getCurPage(load));
            if (mParams != null) {
                params.putAll(mParams);
            }
            // containsKey checks only for the key, so a userId mapped to null still selects the
            // by-user-id path. For example, mParams {userId: 12} sends the GET to
            // /setting/payeeAccountsByUserId with both curPage and userId.
            String url = params.containsKey("userId") ? "/setting/payeeAccountsByUserId" : "/setting/payeeAccounts";
            NetManager.getInstance().requestGet(mContext, url, params, new CommonResponseCallBack<PayeeAccountListBean>() {
                @Override
                public void onSuccess(Object tag, PayeeAccountListBean affiliationAccountPageListBean) {
                    // curPage is read for the view before the increment, so the view sees the page
                    // that was just loaded.
                    mView.onSuccess(affiliationAccountPageListBean, load, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(load);
                }

                @Override
                public void onFail(Object tag, ApiException exception, BaseData<PayeeAccountListBean> baseData) {
                    super.onFail(tag, exception, baseData);
                    mView.onListError(load);
                }
            });
        }
    }
}
