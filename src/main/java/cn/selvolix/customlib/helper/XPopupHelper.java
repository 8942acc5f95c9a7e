/*
 * Opens XPopup dialogs: a full-screen image viewer for one URL or a list of ImageItems, and a
 * delayed permission-explanation popup that slides in from the top. Viewer images load through the
 * inner ImageLoader, which extends SmartGlideImageLoader and fetches files with Glide. The helper
 * keeps no state beyond a shared instance that getInstance creates lazily.
 */
package cn.selvolix.customlib.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.widget.popup.PermissionExplainPopup;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XPopupHelper {

    private static XPopupHelper sXPopupHelper = null;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static XPopupHelper getInstance() {
        if (sXPopupHelper == null) {
            sXPopupHelper = new XPopupHelper();
        }
        return sXPopupHelper;
    }

    private XPopupHelper() {

    }

    /**
     * Only non-empty attachmentUrl values are shown, so position, an index into
     * mmUploadedImageUrls, has to be mapped to an index in the filtered list. Nothing happens for
     * a null or empty list.
     */
    public void showImages(Context context, ImageView ivZoom, int position, List<ImageItem> mmUploadedImageUrls, OnSrcViewUpdateListener onSrcViewUpdateListener) {

        if (mmUploadedImageUrls != null && !mmUploadedImageUrls.isEmpty()) {

            List<Object> imageUrls = new ArrayList<>();
            ImageItem imageItemClicked = mmUploadedImageUrls.get(position);

            for (ImageItem item : mmUploadedImageUrls) {
                if (!TextUtils.isEmpty(item.attachmentUrl)) {
                    imageUrls.add(item.attachmentUrl);
                }
            }

            // indexOf finds the first equal URL, so when two items share a URL the viewer opens on
            // the first of them.
            int clickPosition = imageUrls.indexOf(imageItemClicked.attachmentUrl);

            // The clicked item's URL was not found (for example, it was empty), so the position
            // of the next image with a URL in the filtered list is used instead.
            if (clickPosition == -1) {
                clickPosition = 0;
                // Example: with items A (URL), B (empty) and C (URL) and position 1, A is the one
                // URL before index 1, so clickPosition becomes 1, which is C in the filtered list
                // [A, C].
                for (int i = 0; i < position; i++) {
                    if (!TextUtils.isEmpty(mmUploadedImageUrls.get(i).attachmentUrl)) {
                        clickPosition++;
                    }
                }
                // Clamps the index into the filtered list; with no URLs at all, size - 1 is -1 and
                // the max brings it back to 0.
                clickPosition = Math.max(0, Math.min(clickPosition, imageUrls.size() - 1));
            }

            new XPopup.Builder(context)
                    .asImageViewer(ivZoom, clickPosition, imageUrls, onSrcViewUpdateListener, new ImageLoader(context))         // 大图
                    .isShowSaveButton(true)
                    .show();
        }

    }

    /**
     * This is a non-static inner class, so each instance holds a reference to the XPopupHelper
     * that created it.
     */
    public class ImageLoader extends SmartGlideImageLoader {

        private Context mContext;

        public ImageLoader(Context context) {
            super(true, 0);
            mContext = context;
        }

        /**
         * Blocks the calling thread until Glide has downloaded uri into its cache, then returns
         * that file. Any failure is printed and returns null.
         */
        @Override
        public File getImageFile(Context context, Object uri) {
            try {
                return Glide
                        .with(context)
                        .downloadOnly()
                        .load(uri)
                        .submit()
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public void showImage(Context context, ImageView ivZoom, String url) {

        new XPopup.Builder(context)
                .asImageViewer(ivZoom, url, new ImageLoader(context))         // 大图
                .isShowSaveButton(true)
                .show();
    }

    /**
     * The popup is built inside a Runnable that BaseApp's handler runs 300 ms later, so context
     * must still be usable then. Tapping outside does not close it, it is destroyed on dismiss,
     * and simpleCallback receives its lifecycle events.
     */
    public void showPermissionPopup(final Context context, final String permissionType, final SimpleCallback simpleCallback) {

        // 延迟显示悬浮对话框
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The vertical offset is 10 dp in pixels plus the status bar height, which places
                // the popup just below the status bar as it slides in from the top.
                new XPopup.Builder(context)
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(false)    //点击外部是否关闭
                        .setPopupCallback(simpleCallback)
                        .offsetY(DimensionUtility.dip2px(context, 10) + StatusBarUtil.getStatusBarHeight(context))
                        .popupAnimation(PopupAnimation.TranslateFromTop)
                        .asCustom(new PermissionExplainPopup(context, permissionType))
                        .show();
            }
        }, 300);

    }
}
