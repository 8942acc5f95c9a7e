/*
 * Loads pages of payee invoices into a list View. Each loadData call tells the view a load has
 * begun, then queries the payeeInvoices path with the page for that load mode plus any mParams. On
 * success it hands back the bean, the load mode and the page counter. The curPage counter advances
 * only after a successful response.
 */
package cn.selvolix.puma.ui.setting.customer.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.PayeeInvoicesListBean;

import java.util.HashMap;

public interface PayeeInvoicesListContract {

    interface View extends IListView {
        void onSuccess(PayeeInvoicesListBean baseBean, int load, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int load) {
            mView.onListStart(load);
            HashMap<String, Object> params = new HashMap<>();
            // Any curPage in mParams replaces this value because putAll runs afterward, and a null
            // mParams is skipped.
            params.put("curPage", getCurPage(load));
            if (mParams != null) {
                params.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/setting/payeeInvoices", params, new CommonResponseCallBack<PayeeInvoicesListBean>() {
                @Override
                public void onSuccess(Object tag, PayeeInvoicesListBean affiliationAccountPageListBean) {
                    // The view sees curPage as it was when the response arrived; the increment
                    // follows, so the field then holds the next number.
                    mView.onSuccess(affiliationAccountPageListBean, load, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // Exceptions and API failures both report onListError for the same load mode
                    // and leave curPage unchanged.
                    mView.onListError(load);
                }

                @Override
                public void onFail(Object tag, ApiException exception, BaseData<PayeeInvoicesListBean> baseData) {
                    super.onFail(tag, exception, baseData);
                    mView.onListError(load);
                }
            });
        }
    }
}
