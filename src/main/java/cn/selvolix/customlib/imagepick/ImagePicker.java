/*
 * Keeps the state of one image-picking session: the chosen ImageItems, the scanned folder list,
 * the folder last opened and a selection limit. The limit check adds the caller's already-uploaded
 * list to the selected count, and the toggle methods flip an item's membership in either list.
 * Since getInstance hands out a new object, the selection lasts only as long as the caller keeps
 * that object. The static helpers work only on uploaded lists: they count them, join their paths
 * and find the first image URL.
 */
package cn.selvolix.customlib.imagepick;

import android.text.TextUtils;

import cn.selvolix.customlib.imagepick.bean.ImageFolder;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.support.Constants;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    public final String CAMERA_ITEM_PATH = "/CAMERA/CAMERA";

    private static ImagePicker mInstance;

    public static int DEFAULT_SELECT_LIMIT = Constants.Config.MAX_ATTACHMENT_NUM;

    /**
     * Copied from DEFAULT_SELECT_LIMIT at construction, so changing that static field later
     * affects only new pickers.
     */
    private int selectLimit = DEFAULT_SELECT_LIMIT;
    public boolean mIsShowCamera = false;
    public int mMinImageSize = 500;
    public StringBuilder mPicBuilder = new StringBuilder();

    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
    private List<ImageFolder> mImageFolders;
    private ImageFolder mClickFolderItem;//记录选择图片页面点击目录清单
    private ImageLoader imageLoader;


    private ImagePicker() {

    }

    // 每次调用都返回新实例
    public static ImagePicker getInstance() {
        return new ImagePicker();
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /**
     * Stores the caller's list by reference, so clear() later empties that same list.
     */
    public void setImageFolders(List<ImageFolder> folders) {
        mImageFolders = folders;
    }

    /**
     * Membership uses ImageItem.equals, as do the remove and toggle calls below.
     */
    public boolean isSelect(ImageItem item) {
        return mSelectedImages.contains(item);
    }

    public int getSelectedImageCount() {
        if (mSelectedImages == null) {
            return 0;
        }
        return mSelectedImages.size();
    }

    public static int getUploadedImageCount(ArrayList<ImageItem> uploadedImageItems) {
        if (uploadedImageItems == null) {
            return 0;
        }
        return uploadedImageItems.size();
    }

    /**
     * Returns true once selected plus uploaded reaches the limit, not only when it goes over. With
     * a limit of 9, six selected and three uploaded give 9 >= 9, so the result is true. A null
     * uploaded list counts as zero.
     */
    public boolean isLimited(ArrayList<ImageItem> mmUploadedImageUrls) {

        int uploadedSize = 0;

        if (mmUploadedImageUrls != null) {
            uploadedSize = mmUploadedImageUrls.size();
        }

        if ((mSelectedImages.size() + uploadedSize) >= selectLimit) {
            return true;
        }
        return false;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    public void addSelectImage(ImageItem imageItem) {
        mSelectedImages.add(imageItem);
    }

    public void clearSelectedImages() {
        if (mSelectedImages != null) {
            mSelectedImages.clear();
        }
    }

    public void deleteSelectedImage(ImageItem imageItem) {
        mSelectedImages.remove(imageItem);
    }

    /**
     * Empties and drops the folder list, and forgets the clicked folder. The selection is emptied
     * in place, so lists obtained from getSelectedImages also appear empty. The limit is kept.
     */
    public void clear() {
        if (mImageFolders != null) {
            mImageFolders.clear();
            mImageFolders = null;
        }
        if (mSelectedImages != null) {
            mSelectedImages.clear();
        }
        mClickFolderItem = null;
    }


    /**
     * 图片是否已经选中
     */
    public boolean isImageSelected(ImageItem item) {
        return mSelectedImages.contains(item);
    }

    /**
     * 切换图片选中状态
     */
    public void toggleImageSelected(ImageItem item, ArrayList<ImageItem> mmUploadedImageUrls) {

        // The item is added regardless of the limit.
        if (mSelectedImages.contains(item)) {
            mSelectedImages.remove(item);
        } else {
            mSelectedImages.add(item);
        }
        isLimited(mmUploadedImageUrls);
    }

    /**
     * 切换图片上传状态
     */
    public void toggleImageUploaded(ImageItem item, ArrayList<ImageItem> mmUploadedImageUrls) {

        // Edits the caller's list in place, so that list must not be null.
        if (mmUploadedImageUrls.contains(item)) {
            mmUploadedImageUrls.remove(item);
        } else {
            mmUploadedImageUrls.add(item);
        }
        isLimited(mmUploadedImageUrls);
    }

    /**
     * Joins each item's attachmentPath with commas and cuts off the trailing comma: paths a and b
     * give "a,b", and null or empty input gives "".
     */
    public static String getUploadedImageUrls(ArrayList<ImageItem> uploadedImageItems) {

        if (getUploadedImageCount(uploadedImageItems) == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (ImageItem item : uploadedImageItems) {
            stringBuilder.append(item.attachmentPath);
            stringBuilder.append(",");
        }

        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    public void setClickImageFolder(ImageFolder folderItem) {
        mClickFolderItem = folderItem;
    }

    public ImageFolder getClickFolderItem() {
        return mClickFolderItem;
    }

    /**
     * Scans the list in order and returns the attachmentUrl of the first item whose fileType is
     * "1". It returns "" when none matches or when the list is null or empty.
     */
    public static String getFirstPicUrl(List<ImageItem> picList) {
        if (picList == null || picList.isEmpty()) {
            return "";
        }
        for (ImageItem imageItem : picList) {
            if (TextUtils.equals("1", imageItem.fileType)) {

                //返回第一张图片
                return imageItem.attachmentUrl;
            }
        }
        return "";
    }

}
