/*
 * Shows a list of attachments and lets the user add files to it by camera, album or document
 * picker, then uploads them and keeps the uploaded items for submission. After a pick is chosen in
 * the dialog, the code checks permissions, optionally showing a permission popup first, and opens
 * the system screen through a launcher the host supplied. The host passes that screen's result
 * back to one of the setXxxResult methods, which put items into the ImagePicker's selected list
 * and call intoUpLoad; uploaded items go into mUploadedList and the selection is cleared when the
 * batch finishes or fails. Tapping an item previews images in a popup viewer, while other files
 * are downloaded through a DownloadAttachmentContract presenter that reports back to
 * downloadSuccess or downloadFail. init must run before any pick action, and a subclass must set
 * mQuickAdapter and mRvAttachment before initEvent.
 */
package cn.selvolix.puma.ui.widget.container.attachment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.support.helper.LoadingDialogHelper;
import cn.selvolix.commonbiz.ui.activity.PdfPreViewActivity;
import cn.selvolix.commonbiz.ui.activity.imagepick.GlobalImageLoader;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.ContentUriUtil;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.commonbiz.util.UploadUtil;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.helper.SingleLiveData;
import cn.selvolix.customlib.helper.XPopupHelper;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.CustomUpLoadCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.OpenFileUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.DownloadAttachmentContract;
import cn.selvolix.puma.support.manager.OrderExtUpgradeManager;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BaseAttachmentContainer extends FrameLayout implements DownloadAttachmentContract.View {


    /**
     * String ids for the entries of the add-attachment dialog; showAddAttachmentDialog switches on
     * the id stored in each BuildDialogItem, so these values must stay distinct.
     */
    @StringDef({OpType.TAKE_PHONE, OpType.PHONE_ALBUM, OpType.PICK_FILE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpType {
        String TAKE_PHONE = "0"; // 拍照
        String PHONE_ALBUM = "1"; // 从手机获取
        String PICK_FILE = "2"; // 从文件选取
    }

    protected Context mContext;

    /**
     * The picker is fetched here so the final field is set before any result or upload method can
     * run.
     */
    public BaseAttachmentContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mImagePicker = ImagePicker.getInstance();
    }

    protected final ImagePicker mImagePicker;


    /**
     * Leaves all three launchers null, but the camera, album and file paths call launch on them,
     * so those paths need the four-argument overload.
     */
    public void init(PermissionHelperV2 helper) {
        init(helper, null, null, null);
    }

    protected ActivityResultLauncher<Intent> mTakePhoneLauncher;
    protected ActivityResultLauncher<Intent> mTakeAlbumLauncher;
    protected ActivityResultLauncher<Intent> mPickFileLauncher;

    /**
     * The launchers are registered by the host; their results are expected back through
     * setTakePhoneResult, setTakeAlbumResult and setPickFileResult.
     */
    public void init(PermissionHelperV2 helper,
                     ActivityResultLauncher<Intent> takePhoneLauncher,
                     ActivityResultLauncher<Intent> takeAlbumLauncher,
                     ActivityResultLauncher<Intent> pickFileLauncher) {
        mPermissionHelper = helper;
        mTakePhoneLauncher = takePhoneLauncher;
        mTakeAlbumLauncher = takeAlbumLauncher;
        mPickFileLauncher = pickFileLauncher;
    }


    /**
     * When true, getAttachmentDialogList adds the third, document-picking entry the next time the
     * dialog opens.
     */
    public void setOpenPickFile(boolean mIsOpenPickFile) {
        this.mIsOpenPickFile = mIsOpenPickFile;
    }

    protected PermissionHelperV2 mPermissionHelper;

    /**
     * 当前拍照的图片
     */
    protected File mCurrentPicFile; // 拍照
    private final String TAG = BaseAttachmentContainer.class.getName();
    protected RecyclerView mRvAttachment;
    /**
     * Null until a subclass sets it; notifyDataSetChanged checks for null, but initEvent calls it
     * directly.
     */
    protected QuickAdapter<ImageItem> mQuickAdapter;
    /**
     * Rebuilt on every dialog open, and the click handler indexes this same list by position, so a
     * clicked row always maps to the entry that was shown.
     */
    protected List<BuildDialogItem> mAttachmentDialogList = new ArrayList<>();
    protected String mBizType;
    protected String mBizId;

    /**
     * Does nothing when the picker has no selected items. Each item the upload reports back is
     * appended through add, which does not refresh the adapter; the refresh, LiveData post and
     * callback happen once, when progress reports the batch finished.
     */
    protected void intoUpLoad() {
        if (mImagePicker.getSelectedImageCount() == 0) {
            return;
        }
        UploadUtil.uploadImg(mContext,
                IntentBean.getInstance(mBizType, mBizId),
                mImagePicker.getSelectedImages(),
                new CustomUpLoadCallBack() {
                    @Override
                    public void onUpLoadedDataCallBack(ImageItem uploadedImg) {
                        add(uploadedImg);
                    }

                    @Override
                    public void onUploadProgress(int uploadedNum, int totalNum, boolean isFinish) {
                        if (isFinish) {
                            hideDialog();
                            mImagePicker.clearSelectedImages();
                            mUploadCompleteLiveData.setValue(mUploadedList);
                            notifyDataSetChanged();
                            if (mUploadCallback != null) {
                                mUploadCallback.callBack("");
                            }
                        } else {
                            // The pattern is the saving label, then the remaining count, then "/"
                            // and the total; for example totalNum 5 and uploadedNum 2 gives the
                            // label followed by 3/5.
                            showDialog(MessageFormat.format("{0}{1}/" + totalNum, ViewUtil.getString(R.string.saving), totalNum - uploadedNum));
                        }
                    }

                    // The selection is cleared here too, so a failed batch is not retried on the
                    // next upload, while items reported before the failure stay in mUploadedList.
                    @Override
                    public void onUploadFail(String info) {
                        hideDialog();
                        mImagePicker.clearSelectedImages();
                        notifyDataSetChanged();
                        // A failure message containing the insufficient-space text opens the
                        // upgrade dialog instead of a plain failure toast.
                        if (!TextUtils.isEmpty(info) && info.contains("空间不足")) {
                            OrderExtUpgradeManager.Companion.showExtUpgradeDialog(mContext,
                                    "您好，您的存储空间已不足，请充值后再进行上传附件。",
                                    false, "立即充值", "知道了", null);
                        } else {
                            ToastUtil.toastFail(info);
                        }
                    }
                });
    }

    private LoadingDialogHelper mDialogHelper;

    /**
     * The helper is created once and reused, so repeated progress messages update the same loading
     * dialog.
     */
    public void showDialog(String message) {
        if (mDialogHelper == null) {
            mDialogHelper = new LoadingDialogHelper(mContext);
        }
        mDialogHelper.showDialog(message);
    }

    /**
     * Safe to call before any dialog was shown, because it returns without effect while the helper
     * is null.
     */
    public void hideDialog() {
        if (mDialogHelper != null) {
            mDialogHelper.dismissDialog();
        }
    }

    /**
     * Called with an empty string only after a whole batch finishes uploading, not on failure.
     */
    private CommonCallBack<String> mUploadCallback;

    public void setUploadCallback(CommonCallBack<String> mUploadCallback) {
        this.mUploadCallback = mUploadCallback;
    }

    /**
     * 由子类重写，更新添加按钮的状态
     */
    protected void updateAddViewStatus() {

    }

    /**
     * Receives the mUploadedList object itself rather than a copy, so observers holding it see
     * later additions and removals.
     */
    public MutableLiveData<List<ImageItem>> mUploadCompleteLiveData = new SingleLiveData<>();

    /**
     * The adapter position is used directly as an index into mUploadedList, so the adapter must
     * show that list in the same order. Delete buttons only drop the item from the local list;
     * preview buttons open images in the viewer and send other files to openFileReader.
     */
    protected void initEvent() {
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                int id = view.getId();
                // This is the same list as mUploadedList, so the removal below changes the
                // submitted data.
                ArrayList<ImageItem> itemsdata = mUploadedList;
                if (id == R.id.iv_attachment_del || id == R.id.iv_delete) {
                    // 只是从列表中移除，并没有删除
                    itemsdata.remove(position);
                    notifyDataSetChanged();
                } else if (id == R.id.tv_preview || id == R.id.iv_attachment_icon) {
                    ImageItem imageItem = itemsdata.get(position);
                    if (imageItem.isImg()) {
                        ImageView ivAtta = (ImageView) baseQuickAdapter.getViewByPosition(mRvAttachment, position, R.id.iv_attachment_icon);
                        // The viewer gets the whole list and the tapped position; when the user
                        // swipes, the listener hands it the thumbnail at the new position so the
                        // popup can track the matching source view.
                        XPopupHelper.getInstance().showImages(getContext(), ivAtta, position, itemsdata, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                popupView.updateSrcView((ImageView) baseQuickAdapter.getViewByPosition(mRvAttachment, position, R.id.iv_attachment_icon));
                            }
                        });
                    } else {
                        openFileReader(imageItem);
                    }
                }
            }
        });
    }


    /**
     * Without a permission helper, or when the item has no URL, it tries to open the URL in an H5
     * intent and shows a "view on PC" toast if that throws. Otherwise it asks for storage
     * permission and downloads the file; the loading dialog it shows is hidden in downloadSuccess
     * or downloadFail.
     */
    public void openFileReader(ImageItem imageItem) {
        if (mPermissionHelper == null || TextUtils.isEmpty(imageItem.attachmentUrl)) {
            try {
                Intent anIntent = IntentUtil.getH5Intent(imageItem.attachmentUrl);
                mContext.startActivity(anIntent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toast("请前往PC端查看");
            }
            return;
        }
        mPermissionHelper.requestPermissions("需要读取文件的权限", new PermissionHelperV2.SimplePermissionListener() {
            @Override
            public void doAfterGrand(boolean isFirstRequest, String... permission) {
                showDialog(ViewUtil.getString(R.string.loading));
                // A new presenter is created for each tap and attached to this view, so the
                // download result comes back to this container's callbacks.
                DownloadAttachmentContract.P p = new DownloadAttachmentContract.P();
                p.attachView(mContext, BaseAttachmentContainer.this);
                p.download(imageItem, imageItem.fileName);
            }

            @Override
            public void doAfterDenied(String... permission) {
                // A denial only opens the app-permission settings prompt; nothing is downloaded.
                DialogUtil.showSetAppPermission(mContext);
            }

            @Override
            public void cancelDeny() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Progress is ignored, so the loading dialog keeps its message until the download succeeds or
     * fails.
     */
    @Override
    public void progress(int progress) {
    }

    @Override
    public void downloadFail(String info) {
        ToastUtil.toast(info);
        hideDialog();
    }

    /**
     * PDFs open in the in-app preview screen with the local path, name, remote URL and extension.
     * Other types go through OpenFileUtil; a null intent or a failure to start it shows the "view
     * on PC" toast.
     */
    @Override
    public void downloadSuccess(File file, ImageItem imageItem) {
        hideDialog();
        if (imageItem != null) {
            if (imageItem.isPdf()) {
                mContext.startActivity(
                        PdfPreViewActivity.Companion.newIndexIntent(mContext, file.getAbsolutePath(), file.getName(), imageItem.attachmentUrl, imageItem.extName));
            } else {
                try {
                    Intent anIntent = OpenFileUtil.INSTANCE.openFile(file.getAbsolutePath(), imageItem.extName);
                    if (anIntent != null) {
                        mContext.startActivity(anIntent);
                    } else {
                        ToastUtil.toast("请前往PC端查看");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toast("请前往PC端查看");
                }
            }
        }
    }

    /**
     * The items that getUploadedImageUrls joins for submission; delete taps remove from it and
     * uploads append to it.
     */
    protected ArrayList<ImageItem> mUploadedList = new ArrayList<>(); // 需要提交

    protected int operateType = Constants.Operate.ADD;

    /**
     * A value of -1 means no limit; setMaxAttachment changes it and returns this so calls can be
     * chained.
     */
    private int MAX_ATTACHMENT = -1;

    public BaseAttachmentContainer setMaxAttachment(int count) {
        this.MAX_ATTACHMENT = count;
        return this;
    }

    /**
     * The limit counts only items already in mUploadedList; for example, with a limit of 3 and 3
     * items in the list, it shows the limit toast and the dialog does not open.
     */
    protected void showAddAttachmentDialog() {
        if (MAX_ATTACHMENT != -1 && MAX_ATTACHMENT <= mUploadedList.size()) {
            ToastUtil.toast("最多可以上传" + MAX_ATTACHMENT + "个附件");
            return;
        }
        DialogUtil.show(getContext(), getAttachmentDialogList(), new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                switch (mAttachmentDialogList.get(position).getId()) {
                    case OpType.TAKE_PHONE:
                        takePicFromCamera();
                        break;
                    case OpType.PHONE_ALBUM:
                        takePicFromLocal();
                        break;
                    case OpType.PICK_FILE:
                        pickFile();
                        break;
                }
            }
        });
    }

    /**
     * Both are set after a permission grant, before the picker, camera or settings prompt can
     * open; permissionIsFirstRequest carries the flag the permission helper passed to
     * doAfterGrand.
     */
    public MutableLiveData<Boolean> filterScreenLock = new SingleLiveData<>();
    public MutableLiveData<Boolean> permissionIsFirstRequest = new SingleLiveData<>();

    /**
     * If storage permission is already held, the picker path runs at once. Otherwise a permission
     * popup is shown and the request starts once it is visible. The passed listener dismisses that
     * popup after any outcome. It reads mPermissionHelper, so init must have supplied one.
     */
    private void pickFile() {
        if (PermissionHelperV2.hasPermissions(mPermissionHelper.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doPickFile(null);
        } else {
            XPopupHelper.getInstance().showPermissionPopup(mContext, "3",
                    new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            doPickFile(s -> popupView.dismiss());
                        }
                    });
        }
    }

    private boolean mIsOpenPickFile = false;

    /**
     * Requests write and read storage. On API 30 and above without all-files access, it opens a
     * dialog leading to the manage-all-files settings screen instead of the picker, so the user
     * must choose the file entry again after granting. The listener is called in every branch so
     * the popup is always dismissed.
     */
    private void doPickFile(CustomOnClickCallBack<String> listener) {
        mPermissionHelper.requestPermissions("需要读取文件的权限",
                new PermissionHelperV2.SimplePermissionListener() {
                    @Override
                    public void doAfterGrand(boolean isFirstRequest, String... permission) {
                        filterScreenLock.setValue(true);
                        permissionIsFirstRequest.setValue(isFirstRequest);
                        if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                            DialogUtil.showTwo(getContext(), "",
                                    "需要读取文件权限", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                            getContext().startActivity(intent);
                                        }
                                    });
                        } else {
                            Intent fileIntent = IntentUtil.getFileIntent();
                            mPickFileLauncher.launch(fileIntent);
                        }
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
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * Needs both camera and storage permission before going straight to capture; otherwise the
     * same popup-then-request flow as pickFile is used.
     */
    protected void takePicFromCamera() {
        if (PermissionHelperV2.hasPermissions(mPermissionHelper.getContext(),
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doTakePicFromCamera(null);
        } else {
            XPopupHelper.getInstance().showPermissionPopup(mContext, "2",
                    new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            doTakePicFromCamera(s -> {
                                popupView.dismiss();
                            });
                        }
                    });
        }
    }

    /**
     * The capture file is created and kept in mCurrentPicFile before launching, because
     * setTakePhoneResult reads the photo from that path instead of from the returned intent. Any
     * exception while creating the file or launching shows a not-supported toast, and a missing SD
     * card shows its own toast.
     */
    private void doTakePicFromCamera(CustomOnClickCallBack<String> listener) {
        mPermissionHelper.requestPermissions("需要拍照权限",
                new PermissionHelperV2.SimplePermissionListener() {
                    @Override
                    public void doAfterGrand(boolean isFirstRequest, String... permission) {
                        if (FileUtil.hasSDCard()) {
                            try {
                                filterScreenLock.setValue(true);
                                permissionIsFirstRequest.setValue(isFirstRequest);
                                mCurrentPicFile = ImageUtils.createPicPath(mContext);
                                Intent intent = SystemUtil.getActionCaptureIntent(mContext, mCurrentPicFile);
                                mTakePhoneLauncher.launch(intent);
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
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Checks storage permission only, then either opens the album directly or goes through the
     * permission popup.
     */
    protected void takePicFromLocal() {
        if (PermissionHelperV2.hasPermissions(mPermissionHelper.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doTakePicFromLocal(null);
        } else {
            XPopupHelper.getInstance().showPermissionPopup(mContext, "3",
                    new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            doTakePicFromLocal(s -> popupView.dismiss());
                        }
                    });
        }
    }

    /**
     * After a grant it launches the album picker. Every outcome calls the listener so a permission
     * popup, if one was shown, is dismissed.
     */
    private void doTakePicFromLocal(CustomOnClickCallBack<String> listener) {
        mPermissionHelper.requestPermissions("需要读取相册的权限",
                new PermissionHelperV2.SimplePermissionListener() {
                    @Override
                    public void doAfterGrand(boolean isFirstRequest, String... permission) {
                        filterScreenLock.setValue(true);
                        permissionIsFirstRequest.setValue(isFirstRequest);
                        Intent intent = IntentUtil.getPicIntent();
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
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Clears and rebuilds the list on each call, giving two entries, or three when file picking is
     * enabled, in the order the dialog shows them.
     */
    protected List<BuildDialogItem> getAttachmentDialogList() {
        mAttachmentDialogList.clear();
        mAttachmentDialogList.add(new BuildDialogItem("拍照", OpType.TAKE_PHONE));
        mAttachmentDialogList.add(new BuildDialogItem("从相册获取", OpType.PHONE_ALBUM));
        if (mIsOpenPickFile) {
            mAttachmentDialogList.add(new BuildDialogItem("从文稿选择", OpType.PICK_FILE));
        }
        return mAttachmentDialogList;
    }


    /**
     * 支持返回图片/文稿类型
     */
    public String getUploadedImageUrls() {
        if (mUploadedList.isEmpty()) {
            return "";
        }
        BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
        for (ImageItem item : mUploadedList) {
            builder.addValue(item.attachmentPath);
        }
        return builder.create().toString();
    }

    /**
     * 更新下添加状态
     */
    public void add(ImageItem item) {
        mUploadedList.add(item);
        updateAddViewStatus();
    }

    /**
     * A null list adds nothing, but the adapter and add button are still refreshed.
     */
    public void addItems(List<ImageItem> data) {
        if (data != null) {
            mUploadedList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mQuickAdapter != null) {
            mQuickAdapter.notifyDataSetChanged();
        }
        updateAddViewStatus();
    }

    /**
     * The limit is forwarded to the picker.
     */
    public void setSelectLimit(int maxImgCount) {
        mImagePicker.setSelectLimit(maxImgCount);
    }

    /**
     * Only RESULT_OK is handled. The path comes from mCurrentPicFile, or, when that field is null,
     * from the value stored under the "mCurrentPicFile" key. A non-empty path becomes a selected
     * item with the local path as attachmentUrl and the file name taken from it, and the upload
     * starts at once.
     */
    public void setTakePhoneResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            String pathFile;
            if (mCurrentPicFile == null) {
                pathFile = SpUtil.getValue("mCurrentPicFile");
            } else {
                pathFile = mCurrentPicFile.getAbsolutePath();
            }
            if (!TextUtils.isEmpty(pathFile)) {
                ImageItem item = new ImageItem();
                item.attachmentUrl = pathFile;
                item.fileName = new File(pathFile).getName();
                item.isTakePhoto = true;
                mImagePicker.addSelectImage(item);
                intoUpLoad();
            }
        }
    }

    /**
     * Reads the single URI from the result. The items built from it are appended straight to the
     * picker's selected list before uploading; a null URI list or null data does nothing.
     */
    public void setTakeAlbumResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri imgUrl = data.getData();
                ArrayList<ImageItem> imageItem = GlobalImageLoader.getImageItem(mContext, imgUrl);
                if (imageItem != null) {
                    mImagePicker.getSelectedImages().addAll(imageItem);
                    intoUpLoad();
                }
            }
        }
    }

    /**
     * Resolves the content URI to a local File. A resolved file becomes a selected item with
     * fileType "2" and is uploaded; a null file shows a retry toast.
     */
    public void setPickFileResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri imgUrl = data.getData();
                File file = ContentUriUtil.getFile(mContext, imgUrl);
                if (file != null) {
                    Log.d(TAG, "" + file.getAbsolutePath());
                    ImageItem item = new ImageItem();
                    item.file = file;
                    item.fileType = "2";
                    mImagePicker.getSelectedImages().add(item);
                    intoUpLoad();
                } else {
                    ToastUtil.toast("文件获取异常，请重试");
                }
            }
        }
    }

    /**
     * Returns null here; the methods in this class use the mQuickAdapter field rather than calling
     * this.
     */
    protected QuickAdapter<ImageItem> getAdapter() {
        return null;
    }
}
