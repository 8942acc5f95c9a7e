package cn.selvolix.commonbiz.util.web.manager;

import android.text.TextUtils;

import cn.selvolix.commonbiz.support.BaseUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances. The base address is BaseUrl.BASE_URL as it is at call time; the
 * default instance is rebuilt when that setting changes (server switch, debug url setting).
 */
public class RetrofitFactory {

    private static Retrofit sDefaultRetrofit;
    private static String sDefaultBaseUrl;

    private RetrofitFactory() {
    }

    public static Retrofit.Builder sRetrofitBuilder() {
        return new Retrofit.Builder()
                .baseUrl(BaseUrl.INSTANCE.getBASE_URL())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public static synchronized Retrofit getDefaultRetrofit() {
        String baseUrl = BaseUrl.INSTANCE.getBASE_URL();
        if (sDefaultRetrofit == null || !TextUtils.equals(sDefaultBaseUrl, baseUrl)) {
            sDefaultRetrofit = sRetrofitBuilder()
                    .client(OkHttpManager.getInstance().getDefaultClient())
                    .build();
            sDefaultBaseUrl = baseUrl;
        }
        return sDefaultRetrofit;
    }
}
