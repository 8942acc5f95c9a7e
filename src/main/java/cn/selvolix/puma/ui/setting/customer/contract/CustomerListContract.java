/*
 * Fetches pages of customers for a list View. loadData signals onListStart, builds curPage from
 * getCurPage(load) plus any mParams filters, and sends a GET for the customers list. On success it
 * passes the bean, the load mode and the current curPage to the view and then advances curPage.
 * API failures and exceptions both end in onListError(load) and leave curPage as it was.
 */
package cn.selvolix.puma.ui.setting.customer.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.CustomerListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface CustomerListContract {

    interface View extends IListView {
        void onSuccess(CustomerListBean baseBean, int load, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int load) {
            mView.onListStart(load);
            HashMap<String, Object> params = new HashMap<>();
            // curPage is put before putAll runs, so a curPage entry in mParams wins over the
            // computed page.
            params.put("curPage", getCurPage(load));
            if (mParams != null) {
                params.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/setting/customers", params, new CommonResponseCallBack<CustomerListBean>() {
                @Override
                public void onSuccess(Object tag, CustomerListBean affiliationAccountPageListBean) {
                    // The order matters: the view gets the page number before curPage++ runs. For
                    // example, 1 is reported and then the field moves to 2.
                    mView.onSuccess(affiliationAccountPageListBean, load, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(load);
                }

                @Override
                public void onFail(Object tag, ApiException exception, BaseData<CustomerListBean> baseData) {
                    super.onFail(tag, exception, baseData);
                    mView.onListError(load);
                }
            });
        }
    }
}
