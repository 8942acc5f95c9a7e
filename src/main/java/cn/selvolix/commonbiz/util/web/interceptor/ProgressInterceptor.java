package cn.selvolix.commonbiz.util.web.interceptor;

import cn.selvolix.commonbiz.util.web.response.ProgressResponseBody;
import cn.selvolix.commonbiz.util.web.response.callback.ProgressResponseCallBack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Wraps each response body in a ProgressResponseBody so reading it reports progress. The listener
 * given here is registered under the request url while the body is read; ProgressResponseBody
 * looks it up and removes it when the body is finished.
 */
public class ProgressInterceptor implements Interceptor {

    private static final Map<String, ProgressResponseCallBack> LISTENER_MAP = new ConcurrentHashMap<>();

    private final ProgressResponseCallBack mListener;

    public ProgressInterceptor() {
        this(null);
    }

    public ProgressInterceptor(ProgressResponseCallBack listener) {
        mListener = listener;
    }

    public static ProgressResponseCallBack getListener(String url) {
        return url == null ? null : LISTENER_MAP.get(url);
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENER_MAP.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.body() == null) {
            return response;
        }
        String url = request.url().toString();
        if (mListener != null) {
            LISTENER_MAP.put(url, mListener);
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(url, response.body(), null))
                .build();
    }
}
