/*
 * Uploads a batch of picked images or files to Qiniu storage and then registers each stored file
 * with the backend. The two uploadImg entry points feed doCheckToken, which obtains an upload
 * token from the cache or the server and then hands it to doUploadImg. That method prepares each
 * item, checks its size and the account's space quota, stores it under a generated key and posts
 * its path and size to the attachment endpoint. Progress, results and failures go to the caller's
 * CustomUpLoadCallBack, and compressed copies are deleted afterwards. The static isSpeedUp flag is
 * shared by every call: it picks the upload manager and forms part of the token cache key.
 */
package cn.selvolix.commonbiz.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.selvolix.commonbiz.BizApp;
import cn.selvolix.commonbiz.bean.AuthTokenBean;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.FileBean;
import cn.selvolix.commonbiz.bean.UsageInfoCheckBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomUpLoadCallBack;
import cn.selvolix.customlib.support.manager.ExecutorManager;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.RandomUtil;
import cn.selvolix.customlib.util.apm.UploadEventManager;

import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil {

    private static final String TAG = UploadUtil.class.getName();
    public static final String BUCKETTYPE_PORTAL = "portal";
    public static final String BUCKETTYPE_TIGER = "tiger";
    /**
     * 是否需要上传到加速点
     */
    public static String isSpeedUp = "0";


    /**
     * 上传图片
     *
     * @param context             上下文
     * @param selectedImages      选择的图片
     * @param customUpLoadCallBack 回调
     */
    public static void uploadImg(final Context context, final ArrayList<ImageItem> selectedImages, final String isPublic,
                                 final CustomUpLoadCallBack customUpLoadCallBack) {
        // Passes a null bizType, so the registration request never carries bizType or bizId on
        // this path.
        doCheckToken(context, isPublic, null, selectedImages, customUpLoadCallBack);
    }

    /**
     * 上传图片 默认处理不公开的图片
     *
     * @param context               上下文
     * @param bizType               业务IntentBean 用于绑定业务数据
     * @param selectedImages        图片
     * @param customUpLoadCallBack 结果回调
     */
    public static void uploadImg(final Context context, final IntentBean bizType, final ArrayList<ImageItem> selectedImages,
                                 final CustomUpLoadCallBack customUpLoadCallBack) {
        // The public flag is fixed to "0" here, so this path reads and caches its token under a
        // key ending in "0".
        doCheckToken(context, "0" ,bizType, selectedImages, customUpLoadCallBack);
    }

    /**
     * selectedImages and customUpLoadCallBack are used straight away, so neither may be null. All
     * token work runs on the io scheduler and the upload starts on the main thread.
     */
    public static void doCheckToken(final Context context, final String isPublic, final IntentBean bizType, final ArrayList<ImageItem> selectedImages,
                                     final CustomUpLoadCallBack customUpLoadCallBack) {
        // A one-element array lets the lambdas and anonymous callbacks below share one mutable
        // count of successfully registered files for the whole batch.
        final int[] uploadTimes = {0};
        // Reports 0 of n before any work starts. For an empty list this already reports
        // completion, because 0 == 0.
        customUpLoadCallBack.onUploadProgress(uploadTimes[0], selectedImages.size(), uploadTimes[0] == selectedImages.size());
        Observable.create((ObservableOnSubscribe<AuthTokenBean>) emitter -> {
            // The cache key joins the current isSpeedUp and isPublic, so "0" and "1" give
            // "authToken_01". Tokens cached under a different speed-up flag are not found.
            AuthTokenBean authTokenBean = CacheManager.getInstance().readFromCache(CacheManager.getInstance().getCacheUserPath("authToken_" + isSpeedUp +isPublic), AuthTokenBean.class);
            // A missing cache entry becomes a fresh bean rather than null. If its lastTime is 0,
            // the elapsed time far exceeds 50 minutes, so a new token is fetched.
            emitter.onNext(authTokenBean == null ? new AuthTokenBean() : authTokenBean);
            emitter.onComplete();
        }).flatMap((Function<AuthTokenBean, ObservableSource<BaseData<AuthTokenBean>>>) authTokenBean -> {
            if (tokenIsInValid(authTokenBean)) {
                HashMap<String, Object> map = new HashMap<>();
                // An empty or null isPublic leaves the parameter out of the token request.
                if(!TextUtils.isEmpty(isPublic)) {
                    map.put("isPublic", isPublic);
                }
                return NetManager.getInstance().getObservable(context, 0, "/global/attachment/authToken", map, AuthTokenBean.class);
            } else {
                // Wraps the cached token in BaseData so both branches emit the same type to the
                // steps below.
                return Observable.create(emitter -> {
                    BaseData<AuthTokenBean> baseData = new BaseData<>();
                    baseData.setReturnData(authTokenBean);
                    emitter.onNext(baseData);
                    emitter.onComplete();
                });
            }
        }).doOnNext(authTokenBeanBaseData -> {
            AuthTokenBean returnData = authTokenBeanBaseData.getReturnData();
            // Overwrites the shared flag with the token's value. That value decides the upload
            // manager in doUploadImg and the cache key used by every later call.
            isSpeedUp = returnData.isSpeedUp;
            // Only a token whose lastTime is 0 is stamped and cached. A token read from the cache
            // already carries its stamp, so it is not rewritten and its expiry keeps counting from
            // the first save.
            if (returnData.lastTime == 0) {
                returnData.lastTime = System.currentTimeMillis();
                CacheManager.getInstance().setCache(CacheManager.getInstance().getCacheUserPath("authToken_" + isSpeedUp +isPublic), returnData);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authTokenBeanBaseData -> {
                    AuthTokenBean returnData = authTokenBeanBaseData.getReturnData();
                    // Runs on the main thread once the token is known. The token is passed on as a
                    // plain string and is not checked for null here.
                    doUploadImg(context, bizType, selectedImages, uploadTimes, customUpLoadCallBack, returnData.authToken);
                }, throwable -> {
                    Logger.e(throwable,"error");
                    // Any failure while reading or fetching the token ends the batch with a single
                    // failure callback, and nothing is uploaded.
                    customUpLoadCallBack.onUploadFail(throwable.getMessage());
                });
    }

    private static boolean tokenIsInValid(AuthTokenBean authTokenBean) {
        // A null bean counts as invalid. Otherwise only the age of lastTime decides.
        return authTokenBean == null || tokenIsPast(authTokenBean.lastTime);
    }

    /**
     * 缓存的 token 超过 50 分钟视为过期
     */
    private static boolean tokenIsPast(long lastTime) {
        // Integer division truncates to whole minutes. 3,059,999 ms gives 50, which is still
        // valid, while 3,060,000 ms gives 51 and is past.
        return (System.currentTimeMillis() - lastTime) / 60000L > 50L;
    }

    /**
     * 处理上传
     *
     * @param context             context
     * @param selectedImages      图片
     * @param uploadTimes         已上传次数
     * @param customUpLoadCallBack 上传回调
     * @param authToken           authToken
     */
    private static void doUploadImg(final Context context, final IntentBean bizType, final ArrayList<ImageItem> selectedImages,
                                    final int[] uploadTimes, final CustomUpLoadCallBack customUpLoadCallBack, String authToken) {
        // concatMap takes the items one at a time in list order and does the compression or file
        // checks on the io thread. Each inner observable completes at once, so later items do not
        // wait for earlier uploads to finish.
        Observable.fromIterable(selectedImages).concatMap(item -> {
            // Any fileType other than "2", including null, is treated as an image and compressed.
            if (!TextUtils.equals("2", item.fileType)) {// 类型不为2的文件按图片重新压缩
                String attachmentUrl = item.attachmentUrl;
                // The compressed copy is wrapped with isImg true, so deleteCacheImage removes it
                // after every outcome below.
                File file = FileUtil.compressPic(context, item.isTakePhoto, attachmentUrl, item.fileUri, ImageUtils.getImageName("IMG_ARTWORK", attachmentUrl));
                if (file != null) {
                    return Observable.just(new FileBean(file, item.fileName, true));
                } else {
                    // The failure is posted to the main thread and the item is skipped with an
                    // empty observable, while the remaining items go on.
                    BaseApp.getHandler().post(() -> customUpLoadCallBack.onUploadFail(item.fileName + "压缩失败"));
                    return Observable.<FileBean>empty();
                }
            } else {
                if (null == item.file) {
                    // A type-2 item without a File is skipped the same way, and its message
                    // carries no file name.
                    BaseApp.getHandler().post(() -> customUpLoadCallBack.onUploadFail("文件异常 "));
                    return Observable.<FileBean>empty();
                }
                if (!item.file.exists() || item.file.length() == 0) {
                    Logger.e(TAG, "file is empty or not exist: " + item.file.getAbsolutePath());
                    BaseApp.getHandler().post(() -> customUpLoadCallBack.onUploadFail(item.fileName + " 文件为空，请重试"));
                    return Observable.<FileBean>empty();
                }
                // Type-2 files are sent as they are, with isImg false, so deleteCacheImage never
                // removes these originals.
                return Observable.just(new FileBean(item.file, item.file.getName(), false));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileBean -> {
                    // Each prepared file reaches this point on the main thread and starts its own
                    // quota check and upload. Several uploads can therefore be in flight at once.
                    final File file = fileBean.file;
                    // The KB value is the quotient rounded up. 52,428,800 bytes gives exactly
                    // 51,200 KB and passes the check below, while one more byte rounds up to
                    // 51,201 and is rejected.
                    double sizeKb = Math.ceil(MathUtil.div(file.length(), 1024));
                    //单个文件大小限制为50*1024 KB
                    if(sizeKb > (1024 * 50)) {
                        deleteCacheImage(fileBean);
                        customUpLoadCallBack.onUploadFail("上传文件每个最大50MB");
                        return;
                    }
                    HashMap<String, Object> param = new HashMap<>();
                    // The same rounded KB value is sent to the quota check.
                    param.put("quantity", sizeKb);
                    NetManager.getInstance().requestGet(context, "/my/attachspaceUsageInfo", param, new CommonResponseCallBack<UsageInfoCheckBean>() {
                        @Override
                        public void onResponse(Object tag, BaseData<UsageInfoCheckBean> response) {
                            UsageInfoCheckBean checkBean = response.getReturnData();
                            // Goes on only when the server returned a bean and isCanUsed is true.
                            // A null bean falls through to the "空间不足" branch.
                            if (!(checkBean == null || !checkBean.isCanUsed())) {
                                // "0" selects the regular manager. Any other value, including
                                // null, selects the speed-up manager.
                                UploadManager uploadManager = TextUtils.equals("0", isSpeedUp) ? BizApp.getUploadManager() : BizApp.getSpeedUploadManager();
                                // A new key is generated per file, so files with the same name do
                                // not collide.
                                String key = getKeyFileName(fileBean.fileName);
                                Log.d(TAG, key + "----file = " + file.getAbsolutePath());
                                uploadManager.put(file, key, authToken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        // Only a successful storage upload leads to the
                                        // registration request, which sends the name, path and
                                        // size taken from the storage response.
                                        if (info.isOK()) {
                                            HashMap<String, Object> param = new HashMap<>();
                                            try {
                                                param.put("fname", fileBean.fileName);
                                                // If the response lacks fpath or fsize, the
                                                // JSONException is only printed and the request is
                                                // still sent with the fields put so far.
                                                param.put("fpath", res.getString("fpath"));
                                                param.put("fsize", res.getLong("fsize"));
                                                // Business binding is added only when a bizType
                                                // object with a non-empty type was given.
                                                if (bizType != null && !TextUtils.isEmpty(bizType.getBizType())) {
                                                    param.put("bizType", bizType.getBizType());
                                                    param.put("bizId", bizType.getBizId());
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            NetManager.getInstance().requestPostJson(context, "/v2/global/attachment/upload", param, false, new CommonResponseCallBack<ImageItem>() {
                                                @Override
                                                public void onResponse(Object tag, BaseData<ImageItem> response) {
                                                    deleteCacheImage(fileBean);
                                                    // Only successful registrations increment the count.
                                                    // After a failure, the final progress call never
                                                    // reports completion.
                                                    uploadTimes[0]++;
                                                    customUpLoadCallBack.onUpLoadedDataCallBack(response.getReturnData());
                                                    customUpLoadCallBack.onUploadProgress(uploadTimes[0], selectedImages.size(), uploadTimes[0] == selectedImages.size());
                                                }

                                                @Override
                                                public void onFail(Object tag, ApiException apiException, BaseData<ImageItem> baseData) {
                                                    // A registration failure deletes any compressed copy
                                                    // and reports the server's message.
                                                    deleteCacheImage(fileBean);
                                                    customUpLoadCallBack.onUploadFail(baseData.getReturnMsg());
                                                }

                                                @Override
                                                public void onExceptionCallBack(Object tag, Throwable e) {
                                                    super.onExceptionCallBack(tag, e);
                                                    deleteCacheImage(fileBean);
                                                    customUpLoadCallBack.onUploadFail(e.getMessage());
                                                }
                                            });
                                        } else {
                                            if (!TextUtils.isEmpty(info.error)) {
                                                Logger.e(info.error);
                                            }
                                            // A storage failure skips registration and removes any
                                            // compressed copy.
                                            deleteCacheImage(fileBean);
                                            // The storage error is reported through the app
                                            // handler. The message may be empty when the response
                                            // gave none.
                                            BaseApp.getHandler().post(() -> customUpLoadCallBack.onUploadFail(info.error));
                                        }
                                    }
                                }, null);
                            } else {
                                // Refused quota skips the storage upload and still removes any
                                // compressed copy.
                                deleteCacheImage(fileBean);
                                customUpLoadCallBack.onUploadFail("空间不足");
                            }
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            deleteCacheImage(fileBean);
                            customUpLoadCallBack.onUploadFail(e.getMessage());
                        }
                    });
                }, throwable -> {
                    // An error escaping the preparation stream is logged, reported through
                    // UploadEventManager and passed to the callback. Items after it are not
                    // processed.
                    Logger.e(throwable,"error");
                    UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), throwable);
                    BaseApp.getHandler().post(() -> customUpLoadCallBack.onUploadFail(throwable.getMessage()));
                });
    }

    /**
     * 删除缓存的图片
     *
     * @param fileBean 文件实体类
     */
    private static void deleteCacheImage(FileBean fileBean) {
        // Only compressed copies (isImg) are deleted. Files the caller supplied as type "2" are
        // left in place.
        if (fileBean == null || !fileBean.isImg || fileBean.file == null) {
            return;
        }
        final File file = fileBean.file;
        // The delete runs on a shared thread pool, so callers return before the file is gone. A
        // failed delete is only logged.
        ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (file.delete()) {
                        Logger.t(TAG).d("删除成功=>" + file.getAbsolutePath());
                    } else {
                        Logger.t(TAG).d("删除失败=>" + file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
                }
            }
        });
    }

    /**
     * @param fileName 文件名称
     * @return 上传使用的文件 key
     */
    public static String getKeyFileName(String fileName) {
        String dir;
        // The key has the form biz/corpId/date/millis/16 random characters. The timestamp and
        // random part keep keys distinct even for the same name within one day.
        dir = "biz/" + UserInfo.getInstance().getCorpId() +
                "/" + DateUtil.fmtDate(new Date()) +
                "/" + System.currentTimeMillis() +
                "/" + RandomUtil.generateRandomString(16);
        // The suffix is derived from the original file name through FileUtil.checkSuffix.
        return dir + FileUtil.checkSuffix(fileName);
    }

}
