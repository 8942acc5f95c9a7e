/*
 * Builds, runs and binds HTTP requests through one singleton. Most public entry points pick a
 * method code (0 GET, 1 POST, 2 PUT, 3 DELETE) and forward to getDisposable or getDisposableJson.
 * Those get ApiService from RetrofitFactory, tag the call through addHeader, normalize the URL and
 * parameters with isHasPlaceHolder, parse the body with RxHelper.handleResult, retry through the
 * shared TokenErrorFunc1, bind to the caller's lifecycle and hand results to a CommonSubscriber.
 * The cached GET overloads put a DiskCache lookup ahead of the network call. getObservable and
 * getObservableJson split off the building step so a caller can compose the stream before passing
 * it to doRequest.
 */
package cn.selvolix.commonbiz.util.web.manager;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.util.web.Utils;
import cn.selvolix.commonbiz.util.web.converter.RxHelper;
import cn.selvolix.commonbiz.util.web.converter.RxSchedulers;
import cn.selvolix.commonbiz.util.web.converter.TokenErrorFunc1;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.commonbiz.util.web.response.callback.FileResponseCallBack;
import cn.selvolix.commonbiz.util.web.response.subscriber.CommonSubscriber;
import cn.selvolix.commonbiz.util.web.response.subscriber.DownloadSubscriber;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.AppUtil;

import com.orhanobut.logger.Logger;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * @description : 网络请求框架核心代码
 */
public class NetManager {

    private static NetManager mNetManager;
    /**
     * One TokenErrorFunc1 is shared by every request that retries; it is created on first use in
     * getRefreshTokenFunc.
     */
    private TokenErrorFunc1 mFunc1;

    private NetManager() {

    }

    /**
     * The first call creates the instance under the class lock; later calls return it without
     * locking.
     */
    public static NetManager getInstance() {
        if (mNetManager == null) {
            synchronized (NetManager.class) {
                if (mNetManager == null) {
                    mNetManager = new NetManager();
                }
            }
        }
        return mNetManager;
    }

    public <T> Disposable requestGet(Context context, String url, HashMap<String, Object> params, String dialogMsg, final CommonResponseCallBack<T> callBack) {
        // Plain GET that sets the dialog flag with the caller's message; the cache and past codes
        // are empty and the load type is Constants.LOAD_OPERATE.
        return getDisposable(0, context, url, params, "", "", Constants.LOAD_OPERATE, true, dialogMsg, callBack);
    }

    public <T> Disposable requestGet(Context context, String url, HashMap<String, Object> params, final CommonResponseCallBack<T> callBack) {
        // Same GET without a dialog and with an empty message.
        return getDisposable(0, context, url, params, "", "", Constants.LOAD_OPERATE, false, "", callBack);
    }

    /**
     * 请求方法 使用缓存  弹出进度框
     * @param cacheCode 缓存的key
     * @param context
     * @param params     请求的参数
     * @param loadType 缓存策略
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> Disposable requestGet(Context context, String url, final HashMap<String, Object> params, final String cacheCode, final int loadType, String dialogMsg, final CommonResponseCallBack<T> callBack) {
        // The disk lookup is only assembled here; it runs when concat subscribes to it, before the
        // network source.
        Observable<BaseData<T>> diskObservable = DiskCache.getInstance().get(cacheCode, loadType, callBack.mClazz);
        // Network source: parses with the callback's class and actual type, then retries through
        // the shared token function.
        Observable<BaseData<T>> netObservable = RetrofitFactory.getDefaultRetrofit()
                .create(ApiService.class)
                .executeGet(isHasPlaceHolder(url, params), params)
                .compose(RxHelper.handleResult(callBack.mClazz, callBack.mActualType))
                .retryWhen(getRefreshTokenFunc());

        // concat subscribes to netObservable only after diskObservable completes; the filter drops
        // items with null return data and firstElement stops at the first one left. Example: a
        // cache hit emits data, it passes, and no HTTP call is made; a miss emits null data, it is
        // dropped, and the network result is delivered; if both are null the stream completes with
        // no item.
        return getLifecycleOwnerObservable(context, Observable.concat(diskObservable, netObservable)
                .filter(new Predicate<BaseData<T>>() {
                    @Override
                    public boolean test(BaseData<T> tBaseData) throws Exception {
                        return tBaseData.getReturnData() != null;
                    }
                })
                .firstElement()
                .toObservable())
                .compose(RxSchedulers.<T>io_io())
                .subscribeWith(new CommonSubscriber.Builder(context, url, callBack)
                        .setCacheCode(cacheCode)
                        .setLoadType(loadType)
                        .dialogIshow(true)
                        .setDialogMsg(dialogMsg)
                        .create());
    }

    /**
     * 请求方法 使用缓存  不弹出进度框
     * @param cacheCode 缓存的key
     * @param context
     * @param params     请求的参数
     * @param loadType 缓存策略
     */
    public <T> Disposable requestGet(Context context, String url, final HashMap<String, Object> params, final String cacheCode, final int loadType, final CommonResponseCallBack<T> callBack) {
        // Same disk-then-network sequence as the overload above, but the subscriber is built with
        // the dialog flag off and no message.
        Observable<BaseData<T>> diskObservable = DiskCache.getInstance().get(cacheCode, loadType, callBack.mClazz);
        Observable<BaseData<T>> netObservable = RetrofitFactory.getDefaultRetrofit()
                .create(ApiService.class)
                .executeGet(isHasPlaceHolder(url, params), params)
                .compose(RxHelper.handleResult(callBack.mClazz, callBack.mActualType))
                .retryWhen(getRefreshTokenFunc());

        return getLifecycleOwnerObservable(context, Observable.concat(diskObservable, netObservable)
                .filter(new Predicate<BaseData<T>>() {
                    @Override
                    public boolean test(BaseData<T> tBaseData) throws Exception {
                        return tBaseData.getReturnData() != null;
                    }
                })
                .firstElement()
                .toObservable())
                .compose(RxSchedulers.<T>io_io())
                .subscribeWith(new CommonSubscriber.Builder(context, url, callBack)
                        .setCacheCode(cacheCode)
                        .setLoadType(loadType)
                        .dialogIshow(false)
                        .create());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> Disposable requestPost(final Context context, String url, HashMap<String, Object> params, boolean dialogIsShow, final CommonResponseCallBack<T> callBack) {
        // Form POST that passes R.string.saving as the dialog message and dialogIsShow as the
        // dialog flag.
        return getDisposable(1, context, url, params, "", "", Constants.LOAD_OPERATE, dialogIsShow, context.getString(R.string.saving), callBack);
    }

    public <T> Disposable requestPostJson(final Context context, String url, HashMap<String, Object> params, boolean dialogIsShow, final CommonResponseCallBack<T> callBack) {
        // JSON-body POST, routed through getDisposableJson with method code 1.
        return getDisposableJson(1, context, url, params, "", "", Constants.LOAD_OPERATE, dialogIsShow, context.getString(R.string.saving), callBack);
    }

    public <T> Disposable requestPost(final Context context, String url, HashMap<String, Object> params, String dialogMsg, final CommonResponseCallBack<T> callBack) {
        // Form POST that always sets the dialog flag and uses the caller's message.
        return getDisposable(1, context, url, params, "", "", Constants.LOAD_OPERATE, true, dialogMsg, callBack);
    }

    public <T> Disposable requestPost(final Context context, String url, HashMap<String, Object> params, String pastCode, String dialogMsg, final CommonResponseCallBack<T> callBack) {
        // As above, plus pastCode handed to the subscriber through setPastCode; the cache code
        // stays empty.
        return getDisposable(1, context, url, params, "", pastCode, Constants.LOAD_OPERATE, true, dialogMsg, callBack);
    }

    public <T> Disposable requestPut(final Context context, String url, HashMap<String, Object> params, boolean dialogIsShow, final CommonResponseCallBack<T> callBack) {
        // The PUT overloads mirror the POST ones with method code 2 and the same saving message.
        return getDisposable(2, context, url, params, "", "", Constants.LOAD_OPERATE, dialogIsShow, context.getString(R.string.saving), callBack);
    }

    public <T> Disposable requestPutJson(final Context context, String url, HashMap<String, Object> params, boolean dialogIsShow, final CommonResponseCallBack<T> callBack) {
        return getDisposableJson(2, context, url, params, "", "", Constants.LOAD_OPERATE, dialogIsShow, context.getString(R.string.saving), callBack);
    }

    public <T> Disposable requestPut(final Context context, String url, HashMap<String, Object> params, String dialogMsg, final CommonResponseCallBack<T> callBack) {
        return getDisposable(2, context, url, params, "", "", Constants.LOAD_OPERATE, true, dialogMsg, callBack);
    }

    public <T> Disposable requestPut(final Context context, String url, HashMap<String, Object> params, String pastCode, String dialogMsg, final CommonResponseCallBack<T> callBack) {
        return getDisposable(2, context, url, params, "", pastCode, Constants.LOAD_OPERATE, true, dialogMsg, callBack);
    }

    public <T> Disposable requestDelete(final Context context, String url, HashMap<String, Object> params, boolean dialogIsShow, final CommonResponseCallBack<T> callBack) {
        // DELETE overloads use method code 3. In getDisposable any code other than 0, 1 or 2
        // becomes a DELETE with query parameters, while the Json variant sends the map as a body
        // through executeDeleteJson.
        return getDisposable(3, context, url, params, "", "", Constants.LOAD_OPERATE, dialogIsShow, context.getString(R.string.deleting), callBack);
    }

    public <T> Disposable requestDeleteJson(final Context context, String url, HashMap<String, Object> params, boolean dialogIsShow, final CommonResponseCallBack<T> callBack) {
        return getDisposableJson(3, context, url, params, "", "", Constants.LOAD_OPERATE, dialogIsShow, context.getString(R.string.deleting), callBack);
    }


    public <T> Disposable requestDelete(final Context context, String url, HashMap<String, Object> params, String desc, final CommonResponseCallBack<T> callBack) {
        // desc is used as the dialog message, and the dialog flag is always set.
        return getDisposable(3, context, url, params, "", "", Constants.LOAD_OPERATE, true, desc, callBack);
    }

    public <T> Disposable requestDelete(final Context context, String url, HashMap<String, Object> params, String pastCode, String dialogMsg, final CommonResponseCallBack<T> callBack) {
        return getDisposable(3, context, url, params, "", pastCode, Constants.LOAD_OPERATE, true, dialogMsg, callBack);
    }

    /**
     * 下载文件
     */
    public Disposable downloadFile(Context context, String url, final FileResponseCallBack callBack) {
        // Builds a separate Retrofit from sRetrofitBuilder with the client returned by
        // addProgressInterceptor(callBack). No x-request-id tagging, token retry or lifecycle
        // binding is applied here, and DownloadSubscriber receives events on an io thread.
        return RetrofitFactory.sRetrofitBuilder()
                .client(OkHttpManager.getInstance().addProgressInterceptor(callBack).build())
                .build().create(ApiService.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new DownloadSubscriber(context, url, callBack));
    }

    /**
     * 下载文件
     *
     * @param params   get方式参数
     * @param callBack 只适用于GET方式参数 如果是POST方式 使用上一个方法
     */
    public Disposable downloadFile(Context context, String url, HashMap<String, Object> params, final FileResponseCallBack callBack) {
        // With null or empty params the url is used unchanged; otherwise an absolute URL is built
        // from BaseUrl so the query string can be attached.
        if (params != null && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append(BaseUrl.INSTANCE.getBASE_URL());
            builder.append(url);
            builder.append("?");
            // Keys and values are percent-encoded with Uri.encode, in HashMap iteration order.
            // Example: url "file/get" with {id=7} builds BASE_URL + "file/get?id=7&", and the
            // trailing '&' is trimmed below.
            for (String key : params.keySet()) {
                builder.append(Uri.encode(key));
                builder.append("=");
                builder.append(Uri.encode(String.valueOf(params.get(key))));
                builder.append("&");
            }
            // Removes the '&' left by the last loop pass; the resulting absolute url is also what
            // DownloadSubscriber is given.
            url = builder.substring(0, builder.length() - 1);
        }

        return RetrofitFactory.sRetrofitBuilder()
                .client(OkHttpManager.getInstance().addProgressInterceptor(callBack).build())
                .build().create(ApiService.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new DownloadSubscriber(context, url, callBack));
    }

    public <T> void upLoadFile(Context context, String url, HashMap<String, Object> maps, String uploadFileName, File file, final CommonResponseCallBack<T> callBack) {
        // Checked before any network work; this runtime exception is thrown synchronously on the
        // caller's thread.
        if (!file.exists()) {
            throw new Resources.NotFoundException(file.getPath() + "file 路径无法找到");
        }
        // The parts are built before isHasPlaceHolder runs, so createMultipartBody sees maps with
        // any null values still in place.
        List<MultipartBody.Part> list = Utils.createMultipartBody(maps, uploadFileName, file, callBack);
        // Unlike getDisposable, this chain adds no lifecycle binding, token retry or x-request-id
        // header, and nothing is returned for the caller to dispose.
        RetrofitFactory.getDefaultRetrofit()
                .create(ApiService.class)
                .uploadFileWithPartList(isHasPlaceHolder(url, maps), list)
                .compose(RxHelper.handleResult(callBack.mClazz, callBack.mActualType))
                .compose(RxSchedulers.<T>io_io())
                .subscribe(new CommonSubscriber.Builder<>(context, url, callBack).create());
    }

    public <T> void upLoadBytes(Context context, String url, HashMap<String, Object> maps, byte[] bytes, final CommonResponseCallBack<T> callBack) {
        // bytes must be non-null; an empty array throws before any request is built.
        if (bytes.length == 0) {
            throw new Resources.NotFoundException("bytes is empty");
        }
        RequestBody requestBody = Utils.createByteArray(bytes);
        // maps goes out as query parameters through @QueryMap, while the bytes form the raw
        // request body.
        RetrofitFactory.getDefaultRetrofit()
                .create(ApiService.class)
                .uploadFile(isHasPlaceHolder(url, maps), maps, requestBody)
                .compose(RxHelper.handleResult(callBack.mClazz, callBack.mActualType))
                .compose(RxSchedulers.<T>io_io())
                .subscribe(new CommonSubscriber.Builder<>(context, url, callBack).create());
    }

    /**
     * Builds the request without subscribing, for callers that compose it and then pass it to
     * doRequest. Codes: 0 GET, 1 form POST, 2 form PUT, and any other value a DELETE with query
     * parameters. Parsing uses only tClass, with no actual type.
     */
    public <T> Observable<BaseData<T>> getObservable(Context context, int method, String url, HashMap<String, Object> params, Class<T> tClass) {
        ApiService apiService = RetrofitFactory.getDefaultRetrofit().create(ApiService.class);
        addHeader(context);
        Observable<ResponseBody> observable;
        if (method == 0) {
            observable = apiService.executeGet(isHasPlaceHolder(url, params), params);
        } else if (method == 1) {
            observable = apiService.executePost(isHasPlaceHolder(url, params), params);
        } else if (method == 2) {
            observable = apiService.executePut(isHasPlaceHolder(url, params), params);
        } else {
            observable = apiService.executeDelete(isHasPlaceHolder(url, params), params);
        }
        return observable.compose(RxHelper.handleResult(tClass));

    }

    /**
     * JSON variant: codes 1 and 2 send params as the body, while 0 and any other value fall back
     * to the query-parameter GET and DELETE.
     */
    public <T> Observable<BaseData<T>> getObservableJson(Context context, int method, String url, HashMap<String, Object> params, Class<T> tClass) {
        ApiService apiService = RetrofitFactory.getDefaultRetrofit().create(ApiService.class);
        addHeader(context);
        Observable<ResponseBody> observable;
        if (method == 0) {
            observable = apiService.executeGet(isHasPlaceHolder(url, params), params);
        } else if (method == 1) {
            observable = apiService.executePostJson(isHasPlaceHolder(url, params), params);
        } else if (method == 2) {
            observable = apiService.executePutJson(isHasPlaceHolder(url, params), params);
        } else {
            observable = apiService.executeDelete(isHasPlaceHolder(url, params), params);
        }
        return observable.compose(RxHelper.handleResult(tClass));

    }

    /**
     * Adds the token retry and lifecycle binding that getObservable leaves out. retryWhen sits
     * inside the lifecycle wrapper, so disposing on ON_DESTROY also stops any pending retry.
     */
    public <T> Disposable doRequest(Observable<BaseData<T>> observable, Context context, boolean dialogIsShow, String dialogMsg, final CommonResponseCallBack<T> callBack) {
        return getLifecycleOwnerObservable(context, observable.retryWhen(getRefreshTokenFunc()))
                .compose(RxSchedulers.<T>io_io())
                .subscribeWith(new CommonSubscriber.Builder<T>(context, dialogIsShow, callBack)
                        .dialogIshow(dialogIsShow)
                        .setDialogMsg(dialogMsg)
                        .create());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private <T> Disposable getDisposable(int method, final Context context, String url, final HashMap<String, Object> params, final String cacheCode, final String pastCode, final int loadType, boolean dialogIsShow, String dialogMsg, final CommonResponseCallBack<T> callBack) {

        ApiService apiService = RetrofitFactory.getDefaultRetrofit().create(ApiService.class);
        addHeader(context);
        Observable<ResponseBody> observable;
        if (method == 0) {
            observable = apiService.executeGet(isHasPlaceHolder(url, params), params);
        } else if (method == 1) {
            observable = apiService.executePost(isHasPlaceHolder(url, params), params);
        } else if (method == 2) {
            observable = apiService.executePut(isHasPlaceHolder(url, params), params);
        } else {
            observable = apiService.executeDelete(isHasPlaceHolder(url, params), params);
        }

        // retryWhen resubscribes to everything above it, so a retry sends the HTTP request again
        // and parses the new response.
        return getLifecycleOwnerObservable(context, observable.compose(RxHelper.handleResult(callBack.mClazz, callBack.mActualType))
                .retryWhen(getRefreshTokenFunc()))
                .compose(RxSchedulers.<T>io_io())
                .subscribeWith(new CommonSubscriber.Builder<>(context, url, callBack)
                        .setCacheCode(cacheCode)
                        .setPastCode(pastCode)
                        .setLoadType(loadType)
                        .dialogIshow(dialogIsShow)
                        .setDialogMsg(dialogMsg).create());
    }

    /**
     * Puts the value of AppUtil.getTraceId() under x-request-id on OkHttpManager's shared params
     * builder.
     */
    private void addHeader(Context cxt) {
        OkHttpManager.getInstance().getParamsBuilder().addHeaderParam("x-request-id", AppUtil.getTraceId());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private <T> Disposable getDisposableJson(int method, final Context context, String url, final HashMap<String, Object> params, final String cacheCode, final String pastCode, final int loadType, boolean dialogIsShow, String dialogMsg, final CommonResponseCallBack<T> callBack) {
        ApiService apiService = RetrofitFactory.getDefaultRetrofit().create(ApiService.class);

        addHeader(context);

        Observable<ResponseBody> observable = null;
        // Codes 1, 2 and 3 map to the JSON-body POST, PUT and DELETE.
        if (method == 1) {
            observable = apiService.executePostJson(isHasPlaceHolder(url, params), params);
        } else if (method == 2) {
            observable = apiService.executePutJson(isHasPlaceHolder(url, params), params);
        } else if (method == 3) {
            observable = apiService.executeDeleteJson(isHasPlaceHolder(url, params), params);
        }

        return getLifecycleOwnerObservable(context, observable.compose(RxHelper.handleResult(callBack.mClazz, callBack.mActualType))
                .retryWhen(getRefreshTokenFunc()))
                .compose(RxSchedulers.<T>io_io())
                .subscribeWith(new CommonSubscriber.Builder<>(context, url, callBack)
                        .setCacheCode(cacheCode)
                        .setPastCode(pastCode)
                        .setLoadType(loadType)
                        .dialogIshow(dialogIsShow)
                        .setDialogMsg(dialogMsg).create());
    }

    /**
     * 自定义了RxLifecycle的 bindToLifecycle方法，方便开发人员使用
     */
    public <T> Observable<BaseData<T>> getLifecycleOwnerObservable(Context context, Observable<BaseData<T>> observable) {
        // Only a Context that is a LifecycleOwner, such as an AndroidX ComponentActivity, gets
        // bound; any other Context gets the observable back unchanged, and it keeps running until
        // the returned Disposable is disposed.
        if (context instanceof LifecycleOwner) {
            LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider((LifecycleOwner) context);
            // The log action is attached before the binding, so it fires both when ON_DESTROY ends
            // the stream and when the caller disposes.
            return observable.doOnDispose(new Action() {
                @Override
                public void run() throws Exception {
                    Logger.e("取消请求");
                }
            }).compose(lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY));
        } else {
            return observable;
        }
    }

    /**
     * 获取统一的刷新token错误公共方法
     *
     * @param <T> 泛型
     * @return TokenErrorFunc1
     */
    public synchronized <T> TokenErrorFunc1 getRefreshTokenFunc() {
        // The method is synchronized on this NetManager, so concurrent first calls still create a
        // single instance that all requests share.
        if (mFunc1 == null) {
            mFunc1 = new TokenErrorFunc1();
        }
        return mFunc1;
    }

    /**
     * 检查是否选项使用占位符
     */
    public String isHasPlaceHolder(String url, HashMap<String, Object> params) {
        // An empty or null url returns "" without touching params; otherwise params must not be
        // null. A place_holder entry stays in params, so it is also sent as an ordinary parameter.
        // The leading "/" is stripped because Retrofit resolves a @Url that starts with "/"
        // against the host root, dropping any path in the base URL.
        if (TextUtils.isEmpty(url)) return "";

        for (Map.Entry<String, Object> objectEntry :
                params.entrySet()) {
            // Retrofit rejects null values in @QueryMap and @FieldMap, so they become empty
            // strings. Putting to a key that already exists does not change the map's structure,
            // so the iteration can continue.
            if (objectEntry.getValue() == null) {
                params.put(objectEntry.getKey(), "");
            }
        }
        // 存在占位符参数时，拼接到url后
        if (params.containsKey("place_holder")) {
            // Example: url "/user/info" with place_holder 12 becomes "/user/info/12". The
            // leading slash is then stripped below, giving "user/info/12".
            url = url + "/" + params.get("place_holder");
        }
        // url不可以 "/" 开头..
        return url.startsWith("/") ? url.substring(1) : url;
    }

}
