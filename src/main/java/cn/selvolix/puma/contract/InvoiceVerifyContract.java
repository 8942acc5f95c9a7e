/*
 * Checks an invoice with a single GET to /invoice/krcodeInspect, using the caller's parameters. On
 * success the bean is marked with recognition mode "2" when it is not null. This separates it from
 * the image-based results of InvoiceOcrContract, which use "1". The bean is passed to the View
 * even when it is null. An API failure and an exception each call super first and then
 * onInvoiceVerifyError.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.InvoiceQrCodeAndOcrBean;

import java.util.HashMap;

public interface InvoiceVerifyContract {

    abstract class Presenter extends BasePresenter<View> {
        abstract void getInvoiceVerify(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void getInvoiceVerify(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/invoice/krcodeInspect", params, new CommonResponseCallBack<InvoiceQrCodeAndOcrBean>(){
                @Override
                public void onSuccess(Object tag, InvoiceQrCodeAndOcrBean response) {
                    if(response != null) {
                        // Only the mode is set here. No image item is attached, unlike the OCR
                        // path, so code reading the bean's image gets whatever the response
                        // carried.
                        response.setRecognitionMode("2");
                    }
                    // Null responses reach the View too, so onInvoiceVerifySuccess must accept
                    // null.
                    mView.onInvoiceVerifySuccess(response);
                }
                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<InvoiceQrCodeAndOcrBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    // The base failure handling runs before the View is told, the same order used
                    // in the exception path below.
                    mView.onInvoiceVerifyError();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onInvoiceVerifyError();
                }
            });
        }
    }

    interface View{
        void onInvoiceVerifySuccess(InvoiceQrCodeAndOcrBean invoiceQrCodeAndOcrBean);
        void onInvoiceVerifyError();
    }
}
