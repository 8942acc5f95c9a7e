package cn.selvolix.commonbiz.util.web.manager;

import cn.selvolix.commonbiz.util.web.interceptor.ParamsInterceptor;
import cn.selvolix.commonbiz.util.web.interceptor.ProgressInterceptor;
import cn.selvolix.commonbiz.util.web.interceptor.SessionInterceptor;
import cn.selvolix.commonbiz.util.web.interceptor.TokenInterceptor;
import cn.selvolix.commonbiz.util.web.response.callback.ProgressResponseCallBack;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttp clients of the app. The default client (used by RetrofitFactory for every API
 * call) carries the common params/header interceptor, the token interceptor and the session
 * interceptor. The shared builder returned by getHttpClientBuilder is for one-off clients
 * (downloads with progress, Glide); its interceptors are cleared before and after such use.
 */
public class OkHttpManager {

    private static final int TIMEOUT_SECONDS = 30;

    private static volatile OkHttpManager sInstance;

    private final OkHttpClient.Builder mHttpClientBuilder;
    private final ParamsInterceptor.Builder mParamsBuilder = new ParamsInterceptor.Builder();
    private OkHttpClient mDefaultClient;

    private OkHttpManager() {
        mHttpClientBuilder = newBuilder();
    }

    public static OkHttpManager getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpManager.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpManager();
                }
            }
        }
        return sInstance;
    }

    private static OkHttpClient.Builder newBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    public OkHttpClient.Builder getHttpClientBuilder() {
        return mHttpClientBuilder;
    }

    /**
     * The builder of the common interceptor. It always builds the same ParamsInterceptor, so a
     * header added here is sent by every later request of the default client.
     */
    public ParamsInterceptor.Builder getParamsBuilder() {
        return mParamsBuilder;
    }

    public synchronized OkHttpClient getDefaultClient() {
        if (mDefaultClient == null) {
            mDefaultClient = newBuilder()
                    .addInterceptor(mParamsBuilder.build())
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new SessionInterceptor())
                    .build();
        }
        return mDefaultClient;
    }

    /**
     * Prepares the shared builder for a download whose progress goes to callBack: the token is
     * sent and the body reports its progress while it is read.
     */
    public OkHttpClient.Builder addProgressInterceptor(ProgressResponseCallBack callBack) {
        mHttpClientBuilder.interceptors().clear();
        return mHttpClientBuilder
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new ProgressInterceptor(callBack));
    }
}
