/*
 * Reads an invoice from a photo. Each presenter method first uploads the single image, and only
 * after that upload succeeds does it post the resulting address to a recognition endpoint.
 * invoiceOcr posts to /invoice/ocr. invoiceOcrInspect posts to /invoice/ocrInspect, adds the
 * attachment id, and copies the returned verified flag back onto the image item. On success both
 * methods mark the bean's recognition mode as "1" and attach the uploaded image before calling
 * onOcrSuccess. An upload failure, an API failure or an exception each end in onOcrError, and a
 * failed upload also shows either a dialog or a toast depending on its message.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.UploadUtil;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomUpLoadCallBack;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.bean.InvoiceQrCodeAndOcrBean;
import cn.selvolix.puma.support.manager.OrderExtUpgradeManager;

import java.util.ArrayList;
import java.util.HashMap;

public interface InvoiceOcrContract {
    abstract class Presenter extends BasePresenter<View> {
        abstract void invoiceOcr(HashMap<String, Object> params, ImageItem imageItem);
        abstract void invoiceOcrInspect(HashMap<String, Object> params, ImageItem imageItem);
    }

    class P extends Presenter {

        @Override
        public void invoiceOcr(final HashMap<String, Object> params, final ImageItem item) {
            // The single item is wrapped in a list because UploadUtil.uploadImg takes a list of
            // images.
            ArrayList<ImageItem> imageItemList = new ArrayList<>();
            imageItemList.add(item);
            UploadUtil.uploadImg(mContext, null, imageItemList, new CustomUpLoadCallBack() {
                        @Override
                        public void onUpLoadedDataCallBack(final ImageItem imageItem) {
                            // The uploaded attachment URL is written into the caller's own map.
                            // After the upload, the caller's params therefore hold imgUrl, and any
                            // reuse of that map carries it along.
                            params.put("imgUrl", imageItem.attachmentUrl);
                            // The JSON POST is sent only from inside the upload callback.
                            // Recognition never starts before the image has an address.
                            NetManager.getInstance().requestPostJson(mContext,"/invoice/ocr", params, false, new CommonResponseCallBack<InvoiceQrCodeAndOcrBean>(){
                                @Override
                                public void onSuccess(Object tag, InvoiceQrCodeAndOcrBean response) {
                                    // A null response skips the tagging but is still forwarded, so
                                    // onOcrSuccess must cope with a null bean.
                                    if(response != null) {
                                        // Mode "1" marks beans produced from an uploaded image.
                                        // InvoiceVerifyContract sets "2" for its own results.
                                        response.setRecognitionMode("1");
                                        response.setImageItem(imageItem);
                                    }
                                    mView.onOcrSuccess(response);
                                }
                                @Override
                                public void onFail(Object tag, ApiException apiException, BaseData<InvoiceQrCodeAndOcrBean> baseData) {
                                    super.onFail(tag, apiException, baseData);
                                    // Both request-failure paths run the base handling first and
                                    // then notify the View, the same way an upload failure does.
                                    mView.onOcrError();
                                }
                                @Override
                                public void onExceptionCallBack(Object tag, Throwable e) {
                                    super.onExceptionCallBack(tag, e);
                                    mView.onOcrError();
                                }
                            });
                        }
                        @Override
                        public void onUploadProgress(int successCount, int totalCount, boolean isUploaded) {

                        }

                        @Override
                        public void onUploadFail(final String errMsg) {
                            // onOcrError is sent first, whatever the error text, so the View ends
                            // its waiting state even before a message is shown.
                            mView.onOcrError();
                            // A non-empty message containing the checked substring opens
                            // OrderExtUpgradeManager's dialog with fixed prompt and button texts.
                            // Any other message, including null or empty, goes to
                            // ToastUtil.toastFail.
                            if(!TextUtils.isEmpty(errMsg) && errMsg.contains("空间不足")){
                            OrderExtUpgradeManager.Companion.showExtUpgradeDialog(mContext, "您好，您的存储空间已不足，请充值后再进行上传附件。", false, "立即充值", "知道了", null);


                            } else {
                                ToastUtil.toastFail(errMsg);
                            }

                        }

                    }
            );
        }


        @Override
        public void invoiceOcrInspect(final HashMap<String, Object> params, final ImageItem item) {
            // This follows the same upload-then-post order as invoiceOcr. Only the endpoint, the
            // extra attachmentId key and the verified copy differ.
            ArrayList<ImageItem> imageItemList = new ArrayList<>();
            imageItemList.add(item);
            UploadUtil.uploadImg(mContext, null, imageItemList, new CustomUpLoadCallBack() {
                        @Override
                        public void onUpLoadedDataCallBack(final ImageItem imageItem) {
                            // Both keys from the upload result are written into the caller's map.
                            // A map reused after invoiceOcr already holds imgUrl, which is simply
                            // overwritten here.
                            params.put("imgUrl", imageItem.attachmentUrl);
                            params.put("attachmentId", imageItem.attachmentId);
                            NetManager.getInstance().requestPostJson(mContext,"/invoice/ocrInspect", params,false,  new CommonResponseCallBack<InvoiceQrCodeAndOcrBean>(){
                                @Override
                                public void onSuccess(Object tag, InvoiceQrCodeAndOcrBean response) {
                                    if(response != null) {
                                        response.setRecognitionMode("1");
                                        // The verified flag is copied onto the image item before
                                        // the item is attached. Code that reads the item later
                                        // sees the same value as the bean.
                                        imageItem.verified = response.getVerified();
                                        response.setImageItem(imageItem);
                                    }
                                    // As in invoiceOcr, a null response is still passed to
                                    // onOcrSuccess, without the mode or the image being set.
                                    mView.onOcrSuccess(response);
                                }
                                @Override
                                public void onFail(Object tag, ApiException apiException, BaseData<InvoiceQrCodeAndOcrBean> baseData) {
                                    super.onFail(tag, apiException, baseData);
                                    mView.onOcrError();
                                }
                                @Override
                                public void onExceptionCallBack(Object tag, Throwable e) {
                                    super.onExceptionCallBack(tag, e);
                                    mView.onOcrError();
                                }
                            });
                        }

                        @Override
                        public void onUploadProgress(int successCount, int totalCount, boolean isUploaded) {

                        }

                        @Override
                        public void onUploadFail(final String errMsg) {
                            // The View is told of the error before the dialog-or-toast choice
                            // below, which matches the order in invoiceOcr.
                            mView.onOcrError();

                            if(!TextUtils.isEmpty(errMsg) && errMsg.contains("空间不足")){
                                OrderExtUpgradeManager.Companion.showExtUpgradeDialog(mContext, "您好，您的存储空间已不足，请充值后再进行上传附件。", false, "立即充值", "知道了", null);
                            } else {
                                ToastUtil.toastFail(errMsg);
                            }

                        }

                    }
            );
        }
    }

    interface View{
        void onOcrSuccess(InvoiceQrCodeAndOcrBean invoiceQrCodeAndOcrBean);
        void onOcrError();
    }
}
