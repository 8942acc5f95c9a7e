/*
 * Drives purchase-invoice intake on a screen: a mode dialog offers OCR from a photo, OCR with
 * inspection, QR scanning, check entry and manual entry, and each choice launches an activity
 * whose result returns through one of four launchers registered in initLauncher. The OCR and QR
 * paths first pass a server usage check, then capture, pick or scan an image, send it to a
 * recognition presenter, and hand the recognized bean either to a caller's callback or to the
 * invoice add screen. Fields carry state between these asynchronous steps: recognitionMode picks
 * the OCR variant, mCurrentPicFile and mCurrentImageItem hold the image, and the business-origin
 * fields choose between selecting existing invoices and adding a new one. initLauncher must run
 * before any other call, and the payee, selection and invoice type setters are read only when a
 * screen is launched. OK results from the add, pick and check screens are posted to mLiveData, and
 * two static methods merge returned invoices into a caller's list.
 */
package cn.selvolix.puma.support.helper;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.InvoiceCheckBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UsageInfoCheckBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.support.helper.LoadingDialogHelper;
import cn.selvolix.commonbiz.ui.activity.imagepick.GlobalImageLoader;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.helper.XPopupHelper;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.InvoiceInListBean;
import cn.selvolix.puma.bean.InvoiceInsListBean;
import cn.selvolix.puma.bean.InvoiceQrCodeAndOcrBean;
import cn.selvolix.puma.contract.InvoiceOcrContract;
import cn.selvolix.puma.contract.InvoiceVerifyContract;
import cn.selvolix.puma.support.manager.OrderExtUpgradeManager;
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsAddActivity;
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.check.OcrCheckActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickInvoiceInsFragment;
import cn.selvolix.puma.ui.fragment.invoice.OcrQrcodeActivity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Being a LifecycleObserver lets myOnDestroy run at ON_DESTROY once the caller adds this helper to
 * a lifecycle.
 */
public class InvoiceHelper implements LifecycleObserver {

    /**
     * Only RESULT_OK results from screens launched through mInvoiceInsLauncher are posted here;
     * cancelled returns are dropped.
     */
    public MutableLiveData<ActivityResult> mLiveData = new MutableLiveData<>();
    /**
     * Set to true just before leaving for the camera or album; this class only ever sets it to
     * true and leaves any reset to its observers.
     */
    public MutableLiveData<Boolean> filterScreenLock = new MutableLiveData<>();

    /**
     * Set only by getInvoiceApplyInfo and never cleared, so while non-null a recognition result of
     * "1" goes here instead of opening the add screen, even in later flows started from the mode
     * dialog.
     */
    private CustomOnClickCallBack<InvoiceQrCodeAndOcrBean> mOcrBeanCallBack;

    /**
     * All four launchers are null until initLauncher runs, so launching any of them earlier
     * throws.
     */
    private ActivityResultLauncher<Intent> mTakePhoneLauncher;
    private ActivityResultLauncher<Intent> mTakeAlbumLauncher;
    private ActivityResultLauncher<Intent> mQrCodeLauncher;
    private ActivityResultLauncher<Intent> mInvoiceInsLauncher;

    private Disposable mImgCompressDisposable;
    private Context mContext;
    private PermissionHelperV2 mPermissionHelper;
    private List<BuildDialogItem> mAttachmentDialogList = new ArrayList<>();
    /**
     * Target file for the camera photo; setTakePhoneResult reads the path back from here rather
     * than from the returned intent.
     */
    private File mCurrentPicFile;
    /**
     * Image handed to the OCR presenter; each camera or album result replaces it.
     */
    private ImageItem mCurrentImageItem;
    private LoadingDialogHelper mDialogHelper;

    /**
     * Set when a mode is picked; getImageResult reads it later to choose plain OCR or OCR with
     * inspection.
     */
    @RecognitionMode
    private String recognitionMode = RecognitionMode.MANUAL_ENTRY;

    //判断是否是从业务进来的发票
    private String mIsFromBiz;
    /**
     * mRelBiz and mPayee are forwarded to the add, check and pick screens; toSelect reads mPayee's
     * id, so it must be non-null on the business path when the auth check passes.
     */
    private String mRelBiz;
    private Payee mPayee;

    /**
     * Private copy of the caller's already chosen invoices, passed to the pick screen.
     */
    private List<InvoiceCheckBean.InvoiceInOutfoBean> mSelectedList = new ArrayList<>();
    /**
     * Sent as "invoiceType" in OCR requests and to the check-entry screen; left unset it stays 1.
     */
    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    private int invoiceType = 1;

    /**
     * Stores the context, builds the permission helper and registers the four result callbacks;
     * the public entry points detect a missing call through the null permission helper and show a
     * "未初始化" toast.
     */
    public void initLauncher(Context context, ActivityResultCaller caller) {
        this.mContext = context;
        this.mPermissionHelper = new PermissionHelperV2(context, caller);

        //拍照返回
        this.mTakePhoneLauncher = IntentUtil.registerForActivityResult(caller, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                setTakePhoneResult(result);
            }
        });

        //相册选择返回
        this.mTakeAlbumLauncher = IntentUtil.registerForActivityResult(caller, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                setTakeAlbumResult(result);
            }
        });

        //扫描二维码返回
        this.mQrCodeLauncher = IntentUtil.registerForActivityResult(caller, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                setQrCodeResult(result);
            }
        });

        //打开发票录入页面的返回
        this.mInvoiceInsLauncher = IntentUtil.registerForActivityResult(caller, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

                // A null result or any non-OK code is ignored; the intent is passed to observers
                // untouched.
                if (result != null && result.getResultCode() == RESULT_OK) {
                    mLiveData.setValue(result);
                }
            }
        });
    }

    /**
     * 用来判断发票来源
     */
    public void setPayeeIsFromBiz(String isFromBiz, String relBiz, Payee payee) {
        // Only the text "1" in isFromBiz selects the business path; any other value, null
        // included, takes the standalone path.
        this.mIsFromBiz = isFromBiz;
        this.mPayee = payee;
        this.mRelBiz = relBiz;
    }

    /**
     * 选择发票时使用，已选中的发票
     */
    public void setSelectedData(List<InvoiceCheckBean.InvoiceInOutfoBean> list) {
        // Clearing first makes repeated calls replace the selection instead of accumulating it; a
        // null list leaves it empty.
        mSelectedList.clear();

        if (list != null) {
            mSelectedList.addAll(list);
        }
    }


    /**
     * Main entry point. When the config switch returns false the dialog is skipped and the
     * manual-entry behavior runs directly.
     */
    public void setInvoiceInsDialog() {
        if (this.mPermissionHelper == null) {
            ToastUtil.customToast("未初始化");
            return;
        }

        if (BizConfigHelper.getInstance().orcIsOpen()) {

            // Item ids are the RecognitionMode codes, so the click handler can switch on them
            // directly.
            final List<BuildDialogItem> mInvoiceDialogList = new ArrayList<>();
            mInvoiceDialogList.add(new BuildDialogItem("OCR智能识票", RecognitionMode.OCR));
            mInvoiceDialogList.add(new BuildDialogItem("识别并查验", RecognitionMode.OCR_INSPECT));
            mInvoiceDialogList.add(new BuildDialogItem("二维码扫描", RecognitionMode.QR_CODE));
            mInvoiceDialogList.add(new BuildDialogItem("查验录入", RecognitionMode.CHECK_ENTRY));
            mInvoiceDialogList.add(new BuildDialogItem("手工录入", RecognitionMode.MANUAL_ENTRY));

            DialogUtil.show(mContext, mInvoiceDialogList, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, @Nullable View itemView, int viewType) {

                    String mode = mInvoiceDialogList.get(position).getId();
                    // Stored before branching because getImageResult runs only after the photo
                    // comes back and must still know which OCR variant was chosen.
                    recognitionMode = mode;

                    switch (mode) {
                        // OCR and OCR-with-inspection share one path (usage check, then the photo
                        // source dialog); they differ only in getImageResult.
                        case RecognitionMode.OCR:
                        case RecognitionMode.OCR_INSPECT:
                            //ocr和识别并查验
                            checkPermissions(new CustomOnClickCallBack<Boolean>() {
                                @Override
                                public void callBack(Boolean isPass) {
                                    if (isPass) {
                                        showAddAttachmentDialog();
                                    }
                                }
                            });
                            break;
                        // After the usage check passes, opens the scanner in QR mode; the scanned
                        // text arrives in setQrCodeResult.
                        case RecognitionMode.QR_CODE:
                            checkPermissions(new CustomOnClickCallBack<Boolean>() {
                                @Override
                                public void callBack(Boolean isPass) {
                                    if (isPass) {
                                        //打开扫描界面
                                        Intent mIntentScan = OcrQrcodeActivity.newIndexIntent(mContext, RecognitionMode.QR_CODE);
                                        mQrCodeLauncher.launch(mIntentScan);
                                    }
                                }
                            });
                            break;
                        // Manual entry skips the usage check; on the business path toSelect
                        // decides between picking and adding.
                        case RecognitionMode.MANUAL_ENTRY:
                            if (TextUtils.equals("1", mIsFromBiz)) {
                                toSelect();
                            } else {
                                mInvoiceInsLauncher.launch(InvoiceInsAddActivity.newIndexIntent(mContext));
                            }
                            break;

                        // After the usage check, opens the check screen with the business context
                        // and invoice type; its OK result reaches mLiveData like the add screen's.
                        case RecognitionMode.CHECK_ENTRY:
                            checkPermissions(new CustomOnClickCallBack<Boolean>() {
                                @Override
                                public void callBack(Boolean isPass) {
                                    if (isPass) {
                                        mInvoiceInsLauncher.launch(OcrCheckActivity.newIndexIntent(mContext,
                                                mRelBiz, mIsFromBiz, mPayee, invoiceType));
                                    }
                                }
                            });
                            break;

                        default:
                            break;
                    }
                }
            });
        } else {
            // Same behavior as the dialog's manual-entry option.
            if (TextUtils.equals("1", mIsFromBiz)) {
                toSelect();
            } else {
                mInvoiceInsLauncher.launch(InvoiceInsAddActivity.newIndexIntent(mContext));
            }
        }
    }

    /**
     * 只用来处理OCR类型
     */
    public void getInvoiceApplyInfo(CustomOnClickCallBack<InvoiceQrCodeAndOcrBean> ocrBeanCallBack) {

        // The callback and OCR mode are stored before the initialization check, so they persist
        // even when the call stops there; with the config switch off, nothing is shown and no
        // toast appears.
        this.mOcrBeanCallBack = ocrBeanCallBack;
        recognitionMode = RecognitionMode.OCR;

        if (this.mPermissionHelper == null) {
            ToastUtil.customToast("未初始化");
            return;
        }

        if (BizConfigHelper.getInstance().orcIsOpen()) {
            checkPermissions(new CustomOnClickCallBack<Boolean>() {
                @Override
                public void callBack(Boolean isPass) {
                    if (isPass) {
                        showAddAttachmentDialog();
                    }
                }
            });
        }
    }

    /**
     * 从业务进入时，查询该收款方的发票，有则进入选择页面，没有则进入新增页面
     */
    private void toSelect() {
        // The two numbers go to the auth check unchanged; without that right no server query is
        // made and the add screen opens with the payee.
        if (OperateAuthUtil.noAuth(505, 3)) {
            //没有相应权限
            mInvoiceInsLauncher.launch(InvoiceInsAddActivity.newIndexIntent(mContext, mPayee, mRelBiz, null));
        } else {
            HashMap<String, Object> params = new HashMap<>();
            // Requires mPayee to be non-null, since its id is read directly.
            params.put("payeeId", mPayee.getPayeeId());

            NetManager.getInstance().requestGet(mContext, "/cashier/selectInvoiceIns", params, mContext.getString(R.string.loading), new CommonResponseCallBack<InvoiceInsListBean>() {
                @Override
                public void onSuccess(Object tag, InvoiceInsListBean response) {
                    List<InvoiceInListBean> invoiceList = response.getInvoiceInList();
                    // A non-empty list opens the pick screen with the current selection; a null or
                    // empty list opens the add screen instead.
                    if (invoiceList != null && invoiceList.size() > 0) {
                        mInvoiceInsLauncher.launch(IntentUtil.getTransFragmentIntent(mContext,
                                PickInvoiceInsFragment.class,
                                new ParamsBean()
                                        .setPayee(mPayee)
                                        .setBizType(mRelBiz)
                                        .setSelectedInvoiceList(mSelectedList)
                        ));
                    } else {
                        mInvoiceInsLauncher.launch(InvoiceInsAddActivity.newIndexIntent(mContext, mPayee, mRelBiz, null));
                    }
                }
            });
        }
    }

    /**
     * 判断是否有权限
     */
    public void checkPermissions(final CustomOnClickCallBack<Boolean> callBack) {

        // Despite its name this is a server usage check, not an Android runtime permission check.
        // Status 1 or higher reports true at once; below 1 an upgrade dialog appears and only
        // status 0 reports true when its click listener fires, so for negative statuses the
        // callback is never called. For example, status 0 shows the dialog and a click continues
        // the flow. A network exception reports false.
        HashMap<String, Object> params = new HashMap<>();
        NetManager.getInstance().requestGet(mContext, "/my/ocrUsageInfo", params, "校验中", new CommonResponseCallBack<UsageInfoCheckBean>() {
            @Override
            public void onResponse(Object tag, BaseData<UsageInfoCheckBean> response) {
                // The return data is read without a null check, so a response without it fails
                // here.
                UsageInfoCheckBean returnData = response.getReturnData();
                final int status = returnData.getStatus();
                if (status < 1) {
                    OrderExtUpgradeManager.Companion.showExtUpgradeDialog(mContext, returnData.getMsg(), false, "立即充值", "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (status == 0) {
                                if (callBack != null) {
                                    callBack.callBack(true);
                                }
                            }
                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.callBack(true);
                    }
                }
            }

            @Override
            public void onExceptionCallBack(Object tag, Throwable e) {
                // Base handling runs first, then the caller gets false so no capture or scan
                // starts.
                super.onExceptionCallBack(tag, e);

                if (callBack != null) {
                    callBack.callBack(false);
                }
            }
        });
    }

    private void showAddAttachmentDialog() {
        DialogUtil.show(mContext, getAttachmentDialogList(), new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, @Nullable View itemView, int viewType) {
                // Looks up the clicked id in mAttachmentDialogList, which getAttachmentDialogList
                // has just rebuilt, so position 0 is "0" (camera) and position 1 is "1" (album).
                switch (mAttachmentDialogList.get(position).getId()) {
                    case "0"://"拍照"
                        takePicFromCamera();
                        break;
                    case "1"://"从相册获取"
                        // Sets the shared picker's limit to one; setTakeAlbumResult also accepts
                        // only a single item.
                        ImagePicker.getInstance().setSelectLimit(1);
                        takePicFromLocal();
                        break;
                }
            }
        });
    }

    /**
     * Rebuilt from scratch on every call so it always holds exactly these two items in this order.
     */
    private List<BuildDialogItem> getAttachmentDialogList() {
        mAttachmentDialogList.clear();
        mAttachmentDialogList.add(new BuildDialogItem("拍照", "0"));
        mAttachmentDialogList.add(new BuildDialogItem("从相册获取", "1"));
        return mAttachmentDialogList;
    }

    /**
     * If camera and storage permissions are both held, the request runs without a popup; otherwise
     * the explanation popup with code "2" appears first and the request starts once it is on
     * screen.
     */
    private void takePicFromCamera() {

        if (PermissionHelperV2.hasPermissions(mPermissionHelper.getContext(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doTakePicFromCamera(null);
        } else {
            XPopupHelper.getInstance().showPermissionPopup(mContext, "2", new SimpleCallback() {
                @Override
                public void onShow(BasePopupView popupView) {
                    // The listener closes the popup; every outcome of doTakePicFromCamera
                    // (granted, denied, cancelled) calls it.
                    doTakePicFromCamera(s -> {
                        popupView.dismiss();
                    });
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void doTakePicFromCamera(CustomOnClickCallBack<String> listener) {
        mPermissionHelper.requestPermissions("需要拍照权限", new PermissionHelperV2.SimplePermissionListener() {

            @Override
            public void doAfterGrand(boolean isFirstRequest, String... permission) {
                if (FileUtil.hasSDCard()) {
                    try {
                        // Set before the file is created, so the flag is already true even if
                        // creation then throws.
                        filterScreenLock.setValue(true);
                        mCurrentPicFile = ImageUtils.createPicPath(mContext);
                        Intent takePhotoInent = SystemUtil.getActionCaptureIntent(mContext, mCurrentPicFile);
                        mTakePhoneLauncher.launch(takePhotoInent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.toast("手机暂不支持此功能");
                    }
                } else {
                    ToastUtil.toast("SD卡不存在!");
                }
                if (listener != null) {
                    listener.callBack("");
                }
            }

            @Override
            public void doAfterDenied(String... permission) {
                // On denial, shows the dialog that leads to the app's permission settings.
                DialogUtil.showSetAppPermission(mContext);
                if (listener != null) {
                    listener.callBack("");
                }
            }

            @Override
            public void cancelDeny() {
                if (listener != null) {
                    listener.callBack("");
                }
            }
        }, Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
        );

    }

    /**
     * Same pattern as takePicFromCamera, but it checks storage permission only and shows the popup
     * with code "3".
     */
    private void takePicFromLocal() {

        if (PermissionHelperV2.hasPermissions(mPermissionHelper.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doTakePicFromLocal(null);
        } else {
            XPopupHelper.getInstance().showPermissionPopup(mContext, "3", new SimpleCallback() {
                @Override
                public void onShow(BasePopupView popupView) {
                    doTakePicFromLocal(s -> {
                        popupView.dismiss();
                    });
                }
            });
        }
    }

    /**
     * 从相册选择
     */
    @SuppressLint("CheckResult")
    private void doTakePicFromLocal(CustomOnClickCallBack<String> listener) {
        // On grant, launches a system pick for any image type; the chosen URI comes back in
        // setTakeAlbumResult.
        mPermissionHelper.requestPermissions("需要读取相册的权限", new PermissionHelperV2.SimplePermissionListener() {
            @Override
            public void doAfterGrand(boolean isFirstRequest, String... permission) {
                filterScreenLock.setValue(true);
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*");
                mTakeAlbumLauncher.launch(intent);
                if (listener != null) {
                    listener.callBack("");
                }
            }

            @Override
            public void doAfterDenied(String... permission) {
                DialogUtil.showSetAppPermission(mContext);
                if (listener != null) {
                    listener.callBack("");
                }
            }

            @Override
            public void cancelDeny() {
                if (listener != null) {
                    listener.callBack("");
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    /**
     * 图片拍照之后的处理
     */
    private void setTakePhoneResult(ActivityResult result) {
        // Non-OK or null results are ignored, leaving the previous image item as it was.
        if (result != null && result.getResultCode() == RESULT_OK) {
            String mAbsolutePath;
            if (mCurrentPicFile == null) {
                //有些手机因为内存不足，相机返回时mCurrentPicFile为null
                mAbsolutePath = SpUtil.getValue("mCurrentPicFile");
            } else {
                mAbsolutePath = mCurrentPicFile.getAbsolutePath();
            }

            // If neither the field nor the stored value gives a path, nothing happens and no OCR
            // request is sent.
            if (!TextUtils.isEmpty(mAbsolutePath)) {
                // Builds the image item from the path alone; isTakePhoto marks it as coming from
                // the camera.
                mCurrentImageItem = new ImageItem();
                mCurrentImageItem.attachmentUrl = mAbsolutePath;
                mCurrentImageItem.fileName = new File(mAbsolutePath).getName();
                mCurrentImageItem.isTakePhoto = true;
                getImageResult();
            }
        }
    }

    /**
     * 相册选择之后的处理
     */
    private void setTakeAlbumResult(ActivityResult result) {
        // A cancelled pick or a null result does nothing.
        if (result == null || result.getResultCode() != RESULT_OK) return;

        Intent data = result.getData();
        if (data != null) {
            Uri selectedImageUri = data.getData();
            // The picked URI is turned into image items; only exactly one item goes on to
            // recognition, and zero or several are ignored.
            ArrayList<ImageItem> imageItems = GlobalImageLoader.getImageItem(mContext, selectedImageUri);
            if (imageItems != null && imageItems.size() == 1) {
                mCurrentImageItem = imageItems.get(0);
                getImageResult();
            }
        }
    }

    /**
     * 扫描二维码后
     */
    private void setQrCodeResult(ActivityResult result) {
        // The scanned text is sent as "invoiceInfo" to the verify presenter; on an OK result the
        // returned intent is read without a null check.
        if (result != null && result.getResultCode() == RESULT_OK) {

            showDialog("发票识别中....");

            String data = result.getData().getStringExtra("data");

            HashMap<String, Object> map = new HashMap<>();
            map.put("invoiceInfo", data);

            // A new presenter is created for each scan; both callbacks close the loading dialog,
            // and success goes through the same handlerOrcResult as photo OCR.
            InvoiceVerifyContract.P p = new InvoiceVerifyContract.P();
            p.attachView(mContext, new InvoiceVerifyContract.View() {

                @Override
                public void onInvoiceVerifySuccess(InvoiceQrCodeAndOcrBean data) {
                    hideDialog();
                    handlerOrcResult(data);
                }

                @Override
                public void onInvoiceVerifyError() {
                    hideDialog();
                }

            });
            p.getInvoiceVerify(map);
        }
    }

    /**
     * 识别发票
     */
    private void getImageResult() {
        // A new presenter per image, with the loading dialog closed on both success and error.
        showDialog("发票识别中....");

        InvoiceOcrContract.P p = new InvoiceOcrContract.P();
        p.attachView(mContext, new InvoiceOcrContract.View() {

            @Override
            public void onOcrSuccess(InvoiceQrCodeAndOcrBean data) {
                hideDialog();
                handlerOrcResult(data);
            }

            @Override
            public void onOcrError() {
                hideDialog();
            }
        });

        HashMap<String, Object> params = new HashMap<>();
        params.put("invoiceType", invoiceType);
        // Example: mode "5" (OCR_INSPECT) calls invoiceOcrInspect; "1" or any other value falls to
        // invoiceOcr, because default shares the OCR case.
        switch (recognitionMode) {
            case RecognitionMode.OCR:
            default:
                p.invoiceOcr(params, mCurrentImageItem);
                break;
            case RecognitionMode.OCR_INSPECT:
                p.invoiceOcrInspect(params, mCurrentImageItem);
                break;
        }

    }

    /**
     * Created lazily on first use and reused for every later request on this helper.
     */
    private void showDialog(String msg) {
        if (mDialogHelper == null) {
            mDialogHelper = new LoadingDialogHelper(mContext);
        }

        mDialogHelper.showDialog(msg);
    }

    /**
     * Does nothing if no loading dialog was ever created.
     */
    private void hideDialog() {
        if (mDialogHelper != null) {
            mDialogHelper.dismissDialog();
        }
    }

    /**
     * Single handler for QR and photo recognition results, which decides between toast, callback
     * or add screen.
     */
    private void handlerOrcResult(final InvoiceQrCodeAndOcrBean data) {

        // An isRed value of "1" stops here with a toast, before the result code is looked at.
        if (TextUtils.equals("1", data.getIsRed())) {
            ToastUtil.customToast("该进项发票为红字发票，请前往PC端进行操作");
            return;
        }

        // String.valueOf lets the switch compare text. "1" shows the server message and goes to
        // the stored callback or the add screen; "2" means recognized and verified; any other
        // value only shows the message.
        switch (String.valueOf(data.getResult())) {
            case "1":
                ToastUtil.toast(data.getMessage());

                if (mOcrBeanCallBack != null) {
                    mOcrBeanCallBack.callBack(data);
                } else {
                    // On the business path the payee and business type are passed along with the
                    // recognized data.
                    if (TextUtils.equals("1", mIsFromBiz)) {
                        mInvoiceInsLauncher.launch(InvoiceInsAddActivity.newIndexIntent(mContext, mPayee, mRelBiz, data));
                    } else {
                        mInvoiceInsLauncher.launch(InvoiceInsAddActivity.newIndexIntent(mContext, data));
                    }
                }

                break;
            case "2":
                ToastUtil.toast("发票识别成功，已验真");

                // Unlike case "1", this branch never consults mOcrBeanCallBack; a verified invoice
                // always opens the add screen.
                if (TextUtils.equals("1", mIsFromBiz)) {
                    mInvoiceInsLauncher.launch(InvoiceInsAddActivity.newIndexIntent(mContext, mPayee, mRelBiz, data));
                } else {
                    mInvoiceInsLauncher.launch(InvoiceInsAddActivity.newIndexIntent(mContext, data));
                }
                break;
            default:
                ToastUtil.toast(data.getMessage());
                break;
        }
    }

    //几种进项发票的识别方式
    @StringDef(value = {
            RecognitionMode.OCR,
            RecognitionMode.MANUAL_ENTRY,
            RecognitionMode.QR_CODE,
            RecognitionMode.CHECK_ENTRY,
            RecognitionMode.OCR_INSPECT,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecognitionMode {

        // These codes are the dialog item ids and the values stored in recognitionMode; with
        // source retention the StringDef only guides lint checks.
        String OCR = "1";//OCR智能识票
        String QR_CODE = "2";//二维码扫描
        String MANUAL_ENTRY = "3";//手工录入
        String CHECK_ENTRY = "4";//查验录入
        String OCR_INSPECT = "5";//识别查验
    }

    /**
     * Runs at ON_DESTROY if the helper was added as an observer; closes a loading dialog that a
     * pending recognition may still be showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void myOnDestroy() {
        hideDialog();
        RxBus.unRegister(mImgCompressDisposable);
    }


    /**
     * 编辑发票之后的处理
     */
    public static void editInvoiceResultHandle(List<InvoiceCheckBean.InvoiceInOutfoBean> clickList, int clickPosition, Intent data) {
        // A null intent or one without a "data" extra leaves the list untouched, even for a
        // delete. A missing operateType defaults to CHECK, which takes the replace branch.
        // Example: DELETE with clickPosition 2 removes element 2 and shifts later ones down;
        // clickPosition must be inside the list.
        if (data == null) return;

        if (data.hasExtra("data")) {
            int operateType = data.getIntExtra("operateType", Constants.Operate.CHECK);
            if (operateType == Constants.Operate.DELETE) {
                clickList.remove(clickPosition);
            } else {
                // The entry is replaced only when both the bean and its invoiceIn are non-null;
                // otherwise the list keeps the old entry.
                InvoiceCheckBean invoiceCheckBean = (InvoiceCheckBean) data.getSerializableExtra("data");
                if (invoiceCheckBean != null && invoiceCheckBean.invoiceIn != null) {
                    clickList.set(clickPosition, invoiceCheckBean.invoiceIn);
                }
            }
        }
    }

    /**
     * 新增发票之后的处理
     */
    public static void addInvoiceResultHandle(List<InvoiceCheckBean.InvoiceInOutfoBean> clickList, Intent data) {
        // Appends the returned invoice after copying the bean's attachment list onto it, so the
        // list entry carries its attachments; a null intent or missing "data" extra changes
        // nothing.
        if (data == null) return;

        if (data.hasExtra("data")) {
            InvoiceCheckBean invoiceCheckBean = (InvoiceCheckBean) data.getSerializableExtra("data");
            if (invoiceCheckBean != null) {
                InvoiceCheckBean.InvoiceInOutfoBean invoiceIn = invoiceCheckBean.invoiceIn;
                invoiceIn.setAttachmentList(invoiceCheckBean.getAttachmentList());
                clickList.add(invoiceIn);
            }
        }
    }
}
