/*
 * Fetches remembered invoice details from /biz/invoiceApply/qryInvoiceMemoryInfo and passes them
 * to the view. It overrides onResponse rather than onSuccess, so it receives the whole BaseData
 * envelope and forwards only its return data. Exceptions reach only the base callback.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.InvoiceMemoryInfoBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 *  发票记忆
 */
public interface InvoiceMemoryInfoContract {

    interface View {
        void onSuccess(InvoiceMemoryInfoBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
           /**
            * Package-private, so outside callers use P's public override.
            */
           abstract void getInvoiceMemory(HashMap<String , Object> params);
    }

    class P extends Presenter {

        @Override
        public void getInvoiceMemory(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/biz/invoiceApply/qryInvoiceMemoryInfo", params,new CommonResponseCallBack<InvoiceMemoryInfoBean>() {
                @Override
                public void onResponse(Object tag, BaseData<InvoiceMemoryInfoBean> baseData) {
                    // The return data is forwarded without a check, so the view may receive null
                    // if the envelope carries none.
                    mView.onSuccess(baseData.getReturnData());
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });
        }

    }


}
