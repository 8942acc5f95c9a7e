/*
 * Provides app-specific directories for downloads and pictures, shrinks images to a long side of
 * at most MAX_PIC_SIZE and writes them as JPEG, and saves bitmaps to the public Pictures
 * collection through MediaStore. getDir picks app-specific external storage when it is mounted,
 * falls back to internal files storage, and creates the directory as needed. compressPic reads the
 * image bounds first, picks a power-of-two sample size, decodes the reduced bitmap and hands it to
 * bitmap2File.
 */
package cn.selvolix.customlib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.selvolix.customlib.support.lock.ContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具: 应用的本地目录, 图片压缩与保存.
 * 本地目录在应用专属的外部存储下 (无 SD 卡时用内部存储), 不需要存储权限.
 */
public class FileUtil {

    /** 压缩后图片的最长边. */
    private static final int MAX_PIC_SIZE = 1280;
    /**
     * JPEG quality (0-100) used for every compressed or saved image.
     */
    private static final int PIC_QUALITY = 80;

    private FileUtil() {
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean exists(File file) {
        // An empty file counts as missing, so a zero-byte write is treated like no file at all.
        return file != null && file.exists() && file.length() > 0;
    }

    private static File getDir(Context context, String type) {
        File dir = null;
        if (hasSDCard()) {
            // getExternalFilesDir can still return null when storage is unavailable, hence the
            // null check that follows.
            dir = context.getExternalFilesDir(type);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            // The mkdirs result is not checked; callers get the File even if creation failed.
            dir.mkdirs();
        }
        return dir;
    }

    /** 下载文件的存放目录. */
    public static File getLocalFileDir() {
        // The context comes from ContextUtils.getContext(), so this and getLocalPicPath need no
        // context from the caller.
        return getDir(ContextUtils.getContext(), "file");
    }

    /** 保存图片的目录. */
    public static File getLocalPicPath() {
        return getAppSpecificPicDir(ContextUtils.getContext());
    }

    /** 应用专属的图片目录 (拍照、压缩的图片). */
    public static File getAppSpecificPicDir(Context context) {
        return getDir(context, Environment.DIRECTORY_PICTURES);
    }

    /** 文件名的后缀 (含点), 无后缀时为 ".jpg". */
    public static String checkSuffix(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // Query string and path are stripped first, so an address ending in "a.png?x=1" gives
            // ".png".
            String name = getNameFromUrl(fileName);
            int index = name.lastIndexOf('.');
            // A dot as the last character (as in "name.") does not count and falls back to ".jpg".
            if (index >= 0 && index < name.length() - 1) {
                return name.substring(index);
            }
        }
        return ".jpg";
    }

    /** 地址最后一个 "/" 之后、"?" 之前的部分. */
    public static String getNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // Without a "/", lastIndexOf returns -1 and the whole string is returned.
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * 压缩图片到应用图片目录下的 fileName. 拍照的图片或没有 uri 时从 path 读取, 否则从 uri 读取.
     *
     * @return 压缩后的文件, 读取或写入失败时为 null
     */
    public static File compressPic(Context context, boolean isTakePhoto, String path, Uri uri, String fileName) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the dimensions into outWidth and outHeight; no pixels are
            // allocated.
            options.inJustDecodeBounds = true;
            decode(context, isTakePhoto, path, uri, options);
            int inSampleSize = 1;
            // Doubles the sample size until the long side fits: 4000x3000 checks 4000, 2000, then
            // 1000, so inSampleSize is 4 and the result is about 1000x750. If the bounds pass
            // fails the sizes are -1 and the size stays 1.
            while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_PIC_SIZE) {
                inSampleSize *= 2;
            }
            // Fresh options, so inJustDecodeBounds is off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            Bitmap bitmap = decode(context, isTakePhoto, path, uri, options);
            if (bitmap == null) {
                return null;
            }
            File file = bitmap2File(bitmap, new File(getAppSpecificPicDir(context), fileName));
            // Recycling after writing frees the pixel memory at once; the bitmap must not be used
            // afterwards.
            bitmap.recycle();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(Context context, boolean isTakePhoto, String path, Uri uri,
                                 BitmapFactory.Options options) throws IOException {
        if (isTakePhoto || uri == null) {
            return BitmapFactory.decodeFile(path, options);
        }
        // A new stream is opened for each pass because the bounds pass has already consumed the
        // previous one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * 把图片写成 JPEG 文件.
     *
     * @return 写入的文件, 失败时为 null
     */
    public static File bitmap2File(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Creates missing parent folders so a target outside getDir can still be opened.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, PIC_QUALITY, out)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android 10 起经 MediaStore 把图片存入公共相册.
     *
     * @return 是否保存成功
     */
    public static boolean addBitmap2External(Context context, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH needs Android 10 (API 29) or later, which is why this method is limited to
        // those versions.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, PIC_QUALITY, out)) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Removes the MediaStore entry inserted above when writing fails, so no empty image is
        // left in the gallery.
        resolver.delete(uri, null, null);
        return false;
    }
}
