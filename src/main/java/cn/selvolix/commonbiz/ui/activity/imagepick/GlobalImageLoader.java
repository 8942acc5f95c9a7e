/*
 * Queries MediaStore for images larger than sMinImageSize, newest first, and turns each row into
 * an ImageItem. getImageFolders() groups the rows by parent directory into ImageFolder entries,
 * stores them in one list kept on the instance from newInstance(), and puts an all-images folder
 * first. getImageItem() is a static query on a caller-supplied uri that returns a flat list
 * without checking files. Both methods use the same projection and size filter.
 */
package cn.selvolix.commonbiz.ui.activity.imagepick;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.imagepick.bean.ImageFolder;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.util.apm.UploadEventManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地的图片选择
 */

public class GlobalImageLoader {

    /**
     * Holds the instance created on the first newInstance() call and returned by every later call.
     */
    private static GlobalImageLoader sFragment;


    /**
     * Minimum size in bytes, read at each query, so a change affects later queries. The default of
     * 500 excludes images of 500 bytes or less.
     */
    public static int sMinImageSize = 500;
    /**
     * The code below reads these columns by their index 0 to 4, so reordering the array changes
     * which column each field gets.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,   //显示的图片的名字
            MediaStore.Images.Media.DATA,           //以 _data 列保存的文件路径
            MediaStore.Images.Media.MIME_TYPE,      //图片类型
            MediaStore.Images.Media.DATE_ADDED,     //图片被添加进入的日期
            MediaStore.Images.Media._ID,
    };

    /**
     * Reused across calls: it is cleared at the start of each successful query, and the same list
     * object is returned, so a held reference changes on the next query.
     */
    private ArrayList<ImageFolder> imageFolders = new ArrayList<>();// 所有的图片文件夹

    public static GlobalImageLoader newInstance() {
        if (sFragment == null) {
            sFragment = new GlobalImageLoader();
        }
        return sFragment;
    }

    /**
     * 获取本地图片文件夹路径列表
     *
     * @param context 上下文
     */
    public List<ImageFolder> getImageFolders(Context context) {
        // Descending order puts the newest image first, which makes it the cover of each folder.
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;//查询的uri
        String mImageSelsection = MediaStore.Images.Media.SIZE + " > " + sMinImageSize;//限制图片大小的查询条件
        Cursor cursor = context.getContentResolver().query(mImageUri, IMAGE_PROJECTION, mImageSelsection, null, sortOrder);
        // When the query fails, the previous result is returned unchanged, which may be empty or
        // out of date.
        if (cursor == null) {
            //查询失败
            return imageFolders;
        }
        imageFolders.clear();
        ArrayList<ImageItem> allImages = new ArrayList<>();   //所有图片的集合,不分文件夹
        while (cursor.moveToNext()) {
            //查询数据
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));//图片名字
            String attachmentUrl = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));//图片路径
            File mFileItem = new File(attachmentUrl);
            // Rows whose file is missing or empty are skipped, so they appear in no folder.
            if (mFileItem.exists() && mFileItem.length() > 0){
                String fileType = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));//图片类型
                long addTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));//图片id
                // On Android 10 and above the stored url becomes a content uri built from _ID; for
                // example, id 42 gives EXTERNAL_CONTENT_URI plus "/42". Grouping still uses the
                // _data file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //android 10 及以上这里缓存 content:// 路径
                    attachmentUrl = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(id + "").build().toString();
                }
                ImageItem imageItem = new ImageItem();
                imageItem.fileName = fileName;
                imageItem.attachmentUrl = attachmentUrl;
                imageItem.fileType = fileType;
                imageItem.addTime = addTime;
                allImages.add(imageItem);
                //根据父路径分类存放图片
                File parentFile = mFileItem.getParentFile();
                // A new folder object is created for each row, so contains() and indexOf() find an
                // existing folder only through ImageFolder's equals().
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.name = parentFile.getName();
                imageFolder.path = parentFile.getAbsolutePath();

                if (!imageFolders.contains(imageFolder)) {
                    ArrayList<ImageItem> images = new ArrayList<>();
                    images.add(imageItem);
                    // The first image seen for a folder is its newest one and becomes its cover.
                    imageFolder.cover = imageItem;
                    imageFolder.images = images;
                    imageFolders.add(imageFolder);
                } else {
                    // 更新
                    ImageFolder folder = imageFolders.get(imageFolders.indexOf(imageFolder));
                    folder.images.add(imageItem);
                }
            }
        }

        //防止没有图片报异常
        if (cursor.getCount() > 0 && allImages.size() > 0) {
            //构造所有图片的文件夹
            ImageFolder allImagesFolder = new ImageFolder();
            // Built only when at least one file passed the existence check. It covers every kept
            // image, uses the newest image as its cover, and is inserted at index 0.
            allImagesFolder.name = context.getString(R.string.ip_all_images);
            allImagesFolder.path = "/";
            allImagesFolder.cover = allImages.get(0);
            allImagesFolder.images = allImages;
            imageFolders.add(0, allImagesFolder);  //确保第一条是所有图片
        }
        cursor.close();

        return imageFolders;
    }

    /**
     * Static and independent of the shared folder list. Returns null when the query fails, and
     * otherwise a list that may be empty or cut short by an error.
     */
    public static ArrayList<ImageItem> getImageItem(Context context, Uri uri) {
        ArrayList<ImageItem> imageList = new ArrayList<>();

        ImageItem mImageItem;
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        String mImageSelsection = MediaStore.Images.Media.SIZE + " > " + sMinImageSize;//限制图片大小的查询条件
        // Every item gets the queried uri as fileUri, and files are not checked for existence.
        Cursor cursor = context.getContentResolver().query(uri, IMAGE_PROJECTION, mImageSelsection, null, sortOrder);
        if (cursor == null) {
            //查询失败
            return null;
        }
        try {
            while (cursor.moveToNext()) {
                //查询数据
                String fileName = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));//图片名字
                String attachmentUrl = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));//图片路径

                long addTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                mImageItem = new ImageItem();
                mImageItem.fileName = fileName;
                mImageItem.attachmentUrl = attachmentUrl;
                mImageItem.fileUri = uri;
                // The MIME type is read in its own try, so a missing column only leaves fileType
                // unset and does not stop the loop.
                try {
                    String fileType = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));//图片类型
                    mImageItem.fileType = fileType;
                } catch (IllegalArgumentException e) {
                    UploadEventManager.INSTANCE.reportError(context, e);
                }

                mImageItem.addTime = addTime;
                imageList.add(mImageItem);
            }

        } catch (Exception e) {
            // Any other error is reported and ends the loop, and the items read so far are still
            // returned.
            UploadEventManager.INSTANCE.reportError(context, e);
        } finally {
            // close cursor
            cursor.close();
        }

        return imageList;
    }
}
