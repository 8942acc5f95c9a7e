/*
 * Fetches a total summary from /cashier/invoiceIn/totalInfo with a single GET and passes the bean
 * to View.onSuccess. The caller's query map is sent as given, without added keys. Exceptions get
 * only the base callback's handling, and the View has no error method, so it hears back only on
 * success.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.InvoiceInsListTotalBean;

import java.util.HashMap;

public interface InvoiceInsListTotalContract {
    abstract class Presenter extends BasePresenter<View> {
        abstract void getTotal(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void getTotal(HashMap<String, Object> params) {
            // The params map is forwarded as given. Unlike the list contracts, no page number is
            // written into it here.
            NetManager.getInstance().requestGet(mContext, "/cashier/invoiceIn/totalInfo", params, new CommonResponseCallBack<InvoiceInsListTotalBean>(){
                @Override
                public void onSuccess(Object tag, InvoiceInsListTotalBean response) {
                    mView.onSuccess(response);
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }

    interface View{
        void onSuccess(InvoiceInsListTotalBean invoiceInsListTotalBean);
    }
}
