/*
 * Fetches a list from /biz/invoiceApply/docuListByContractId in one request, with no curPage, and
 * passes the parsed InvoiceApplyJieSuanBean to onGetPayeeInvoicesSuccess. The page size comes from
 * BizConfigHelper rather than from the caller.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.InvoiceApplyJieSuanBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.support.helper.BizConfigHelper;

import java.util.HashMap;

public interface InvoiceApplyJieSuanContract {
    abstract class Presenter extends BasePresenter<View> {
        abstract void getInvoiceApplyJieSuan(HashMap<String, Object> params);
    }

    interface View {
        void onGetPayeeInvoicesSuccess(InvoiceApplyJieSuanBean bean);
    }

    class P extends Presenter {

        @Override
        public void getInvoiceApplyJieSuan(HashMap<String, Object> params) {
            // This writes into the caller's own map. Any pageSize it already held is replaced by
            // the limit BizConfigHelper returns for code "203".
            params.put("pageSize", BizConfigHelper.getInstance().getMxExceedNum("203"));
            NetManager.getInstance().requestGet(mContext, "/biz/invoiceApply/docuListByContractId", params, new CommonResponseCallBack<InvoiceApplyJieSuanBean>() {
                @Override
                public void onSuccess(Object tag, InvoiceApplyJieSuanBean response) {
                    mView.onGetPayeeInvoicesSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Failures go only to the base handler, and the view gets no callback.
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

    }
}
