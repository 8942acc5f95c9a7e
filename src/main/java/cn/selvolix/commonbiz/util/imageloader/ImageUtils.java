/*
 * Wraps Glide to load remote images into views, and uses RxJava to save images to storage. Every
 * view loader goes through getRequestOptions, which sets up placeholder and error drawables. It
 * also goes through getRequestBuilder, which attaches the callback listener and returns null for a
 * destroyed Activity, so each caller checks for null before calling into. The fixed-image loaders
 * differ only in which drawable they pass. saveImage runs a blocking bitmap download on an IO
 * thread and reports back on the main thread, and createPicPath builds timestamped file paths
 * through getImageName.
 */
package cn.selvolix.commonbiz.util.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.puma.GlideApp;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;

/**
 * 加载网络图片工具类
 */
public class ImageUtils {

    /**
     * Passing -1 for both ids means no placeholder or error drawable; if either id differs from
     * -1, both ids are applied as given.
     */
    private static RequestOptions getRequestOptions(int holdId, int errId) {
        RequestOptions options;
        if (holdId == -1 && errId == -1) {
            options = new RequestOptions();
        } else {
            options = new RequestOptions().placeholder(holdId).error(errId);
        }
        return options;
    }

    /**
     * Returns null when the context is an Activity that is already destroyed, so no Glide request
     * is made for it; null options fall back to defaults. The listener forwards a failure as the
     * GlideException and a success as onSuccess(null), since a drawable load has no file to hand
     * over. Both handlers return false, so Glide still updates the target itself.
     */
    private static RequestBuilder<Drawable> getRequestBuilder(Context context, String url, RequestOptions options, ImageDownLoadCallBack callBack) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return null;
        }
        RequestManager with = GlideApp.with(context);
        if (options == null) {
            options = new RequestOptions();
        }
        return with.load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
                return false;
            }
        });
    }

    /**
     * Loads url into view with the given placeholder and error ids, where -1 for both means none;
     * nothing is loaded when the builder or view is null, and callBack may be null.
     */
    public static void loadImage(Context activity, String url, int holdId, int errId, ImageView view, ImageDownLoadCallBack callBack) {
        RequestOptions options = getRequestOptions(holdId, errId);
        RequestBuilder<Drawable> builder = getRequestBuilder(activity, url, options, callBack);
        if (builder != null && view != null) {
            builder.into(view);
        }
    }

    /**
     * Fetches the image fresh on every call: disk caching is turned off here and the memory cache
     * is skipped below, so reloading the same url goes to the network again. A failure shows the
     * retry drawable and reaches callBack.
     */
    public static void loadImageCode(Context activity, String url, ImageView view, final ImageDownLoadCallBack callBack) {
        RequestOptions options = getRequestOptions(-1, R.drawable.icon_image_code_retry)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        RequestBuilder<Drawable> builder = getRequestBuilder(activity, url, options, callBack);
        if (builder != null) {
            builder.skipMemoryCache(true).into(view);  // 跳过内存缓存
        }
    }

    public static void loadImage(Context activity, String resourcesUrl, ImageView imageView) {
        // One default drawable serves as both placeholder and error, and with disk caching off
        // each load downloads again unless the image is still in the memory cache.
        RequestOptions options = getRequestOptions(R.drawable.icon_product_default, R.drawable.icon_product_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE);          // 手动禁止缓存
        RequestBuilder<Drawable> builder = getRequestBuilder(activity, resourcesUrl, options, null);

        if (builder != null) {
            builder.into(imageView);
        }
    }

    public static void loadBanner(Context activity, String url, ImageView view) {
        // This and the following fixed-image loaders pass one drawable as both placeholder and
        // error and register no callback.
        loadImage(activity, url, R.drawable.bg_default_pic, R.drawable.bg_default_pic, view, null);
    }

    public static void loadUserFigure(Context activity, String url, ImageView view) {
        loadImage(activity, url, R.drawable.ic_logo_person_default, R.drawable.ic_logo_person_default, view, null);
    }

    public static void loadCsFigure(Context activity, String url, ImageView view) {
        loadImage(activity, url, R.drawable.icon_cs_default, R.drawable.icon_cs_default, view, null);
    }

    public static void loadCsWx(Context activity, String url, ImageView view) {
        loadImage(activity, url, R.drawable.icon_cs_qrcode, R.drawable.icon_cs_qrcode, view, null);
    }


    /**
     * 预下载图片
     *
     * @param url
     */
    public static void preLoadBanner(Context activity, String url) {
        // Null options make getRequestBuilder use defaults, so the image is fetched into Glide's
        // caches without any placeholder or view.
        RequestBuilder<Drawable> builder = getRequestBuilder(activity, url, null, null);
        if (builder != null) {
            builder.preload();
        }
    }

    /**
     * 加载图片并对图片的下载状况进行监听
     *
     * @param activity
     * @param url
     * @param view
     * @param callBack
     */
    public static void loadBanner(Context activity, String url, ImageView view, final ImageDownLoadCallBack callBack) {
        // Uses default options, so no placeholder or error drawable is shown; callBack gets onFail
        // with the GlideException or onSuccess with null.
        RequestBuilder<Drawable> builder = getRequestBuilder(activity, url, null, callBack);
        if (builder != null) {
            builder.into(view);
        }
    }

    /**
     * 创建存放图片的路径
     *
     * @param context
     * @return
     */
    public static File createPicPath(Context context) {
        // The returned File is only a path inside the app-specific picture directory; nothing is
        // created on disk here.
        File filePath = FileUtil.getAppSpecificPicDir(context);
        // 应用的路径
        String fileName = getImageName("IMG_CAMERA_ARTWORK", "");   // 使用当前时间格式化图片名

        String path = filePath.getAbsolutePath() + "/" + fileName;
        return new File(path);
    }

    /**
     * 下载图片并保存到目标文件
     *
     * @param targetFile
     * @param orgUrl
     * @param callBack
     */
    public static Disposable saveImage(final Context context, final String orgUrl, final File targetFile, final ImageDownLoadCallBack callBack) {
        // The whole download and save runs on Schedulers.io because submit().get() blocks until
        // the bitmap is decoded, and results arrive on the main thread. The returned Disposable
        // lets the caller stop delivery, for example when the screen closes.
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // SIZE_ORIGINAL keeps the image's full dimensions instead of scaling to a view.
                Bitmap bitmap =
                        GlideApp.with(context).asBitmap()//使用Bitmap加载图片
                                .load(orgUrl)
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                boolean addSucess;
                // On this branch only targetFile's name is used, passed to addBitmap2External,
                // while the other branch writes to targetFile itself. A false or null result
                // throws a bare Exception, so the error consumer calls onFail.
                if (SystemUtil.isAndroidQ()) {
                    // 在android 10 以上的需要兼容处理
                    addSucess = FileUtil.addBitmap2External(context, bitmap, targetFile.getName());
                    if (!addSucess) {
                        throw new Exception();
                    }
                } else {
                    File file = FileUtil.bitmap2File(bitmap, targetFile); // 将图片保存至本地
                    if (file == null) {
                        throw new Exception();
                    }
                }
                // Both branches emit targetFile, the file the caller passed in.
                emitter.onNext(targetFile);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                if (callBack != null) {
                    callBack.onSuccess(file);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any error from the download, the save or a thrown Exception is printed and then
                // passed to callBack on the main thread.
                throwable.printStackTrace();
                if (callBack != null) {
                    callBack.onFail(throwable);
                }
            }
        });
    }

    public static String getImageName(String preStr, String fileName) {
        // The result is preStr, an underscore, the timestamp, then whatever FileUtil.checkSuffix
        // returns for fileName.
        return preStr + "_" + getDateString() + FileUtil.checkSuffix(fileName);
    }

    private static String getDateString() {
        // Fields are joined without zero padding. Calendar months are zero-based, hence the +1,
        // and HOUR is the 12-hour field (0 to 11). For month 3, day 5, 9:07:02 and 45 ms, the text
        // after the year is "35_972_45".
        Calendar calendar = Calendar.getInstance();
        return "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DATE)
                + "_" + calendar.get(Calendar.HOUR) + calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND)
                + "_" + calendar.get(Calendar.MILLISECOND);
    }

}
