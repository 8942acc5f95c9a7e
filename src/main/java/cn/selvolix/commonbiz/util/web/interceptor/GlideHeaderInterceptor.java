package cn.selvolix.commonbiz.util.web.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor of the image client. The captcha image answer carries the key of that captcha in
 * its "imageKey" header; the last key seen is kept here so the code typed by the user can be sent
 * with it.
 */
public class GlideHeaderInterceptor implements Interceptor {

    public static volatile String imageKey = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String key = response.header("imageKey");
        if (!TextUtils.isEmpty(key)) {
            imageKey = key;
        }
        return response;
    }
}
