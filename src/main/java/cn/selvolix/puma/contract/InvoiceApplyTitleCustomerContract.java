/*
 * Runs three GET lookups for one screen: payee invoice settings, invoice income records and a
 * contract list. P sends each request through the NetManager singleton, using the mContext held by
 * BasePresenter, and passes each successful response to the matching View callback. Failures and
 * exceptions go only to CommonResponseCallBack's own handling, so the View is told about successes
 * alone. No call order is needed between the three methods, and none of them keeps state between
 * calls.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean;
import cn.selvolix.commonbiz.bean.InvoicesIncomeBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.PayeeInvoicesBean;

import java.util.HashMap;

public interface InvoiceApplyTitleCustomerContract {



    /**
     * The methods are package-private abstract methods. Callers outside this package can reach
     * them only through P, which makes them public.
     */
    abstract class Presenter extends BasePresenter<View> {
        abstract void getPayeeInvoices(HashMap<String, Object> params);

        abstract void getInvoicesIncome(HashMap<String, Object> params, String incomeType);

        abstract void getInvoiceApplyContract(HashMap<String, Object> params);

    }

    /**
     * Each override builds its own anonymous callback. Any number of requests can be in flight at
     * once, and each reports to mView when it completes.
     */
    class P extends Presenter {
        @Override
        public void getPayeeInvoices(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/setting/payeeInvoices", params, new CommonResponseCallBack<PayeeInvoicesBean>(){
                @Override
                public void onSuccess(Object tag, PayeeInvoicesBean response) {
                    mView.onGetPayeeInvoicesSuccess(response);
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // This only calls super, so the base class decides how an exception is shown.
                    // The View gets no error callback from this request.
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void getInvoicesIncome(HashMap<String, Object> params, String incomeType) {
            String url = "";
            // The endpoint is chosen from incomeType. "203" selects one path and "204" another.
            // Any other value, including null, matches neither branch, so url keeps the value it
            // started with.
            if(TextUtils.equals(incomeType, "203")){
                url = "/biz/invoiceApply/docus";
            }else if(TextUtils.equals(incomeType, "204")){
                url = "/cashier/invoiceIn/useForAdd";
            }
            NetManager.getInstance().requestGet(mContext,url, params, new CommonResponseCallBack<InvoicesIncomeBean>(){
                @Override
                public void onSuccess(Object tag, InvoicesIncomeBean response) {
                    mView.onGetInvoicesIncomeSuccess(response);
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        @Override
        public void getInvoiceApplyContract(HashMap<String, Object> params) {
            // This writes pageSize into the caller's own map before sending, and overwrites any
            // existing value with the string "15". A caller that reuses the map for later requests
            // will still have the key in it.
            params.put("pageSize", "15");

            NetManager.getInstance().requestGet(mContext, "/biz/invoiceApply/contractList", params, new CommonResponseCallBack<InvoiceApplyContractBean>(){
                @Override
                public void onSuccess(Object tag, InvoiceApplyContractBean response) {
                    mView.onGetInvoiceApplyContractSuccess(response);
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }

    interface View{
        void onGetPayeeInvoicesSuccess(PayeeInvoicesBean payeeInvoicesBean);

        void onGetInvoicesIncomeSuccess(InvoicesIncomeBean invoicesIncomeBean);

        void onGetInvoiceApplyContractSuccess(InvoiceApplyContractBean invoiceApplyContractBean);

    }

}
