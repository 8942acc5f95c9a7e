/*
 * Retrieves payees page by page from "/setting/payees" and hands each PayeeListBean to the view.
 * loadData builds a fresh parameter map on each call: page number first, then the caller's mParams
 * copied over it. Callers can therefore add filters, and the presenter never writes into their
 * map. A successful response reports the current counter and then advances it. Exceptions and
 * failed responses run the base callback's handling and then call onListError.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.PayeeListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface PickPayeesContract {

    interface View extends IListView {

        void onSuccess(PayeeListBean response, int loadFromType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> params = new HashMap<>();
            // Order matters here. Because mParams is copied after the page, a "curPage" entry
            // there replaces the computed one. A null mParams leaves the page as the only
            // parameter.
            params.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                params.putAll(mParams);
            }

            NetManager.getInstance().requestGet(mContext, "/setting/payees", params,
                    new CommonResponseCallBack<PayeeListBean>() {

                        @Override
                        public void onSuccess(Object tag, PayeeListBean response) {
                            // The view receives the page this response answers, before the counter
                            // is moved on.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<PayeeListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }

    }
}
