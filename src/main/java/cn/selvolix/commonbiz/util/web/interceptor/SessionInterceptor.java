package cn.selvolix.commonbiz.util.web.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SessionInterceptor implements Interceptor{
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();
		// Every request skips the cache, so the server's cookie response is always seen.
		Response response = chain.proceed(originalRequest.newBuilder().
				cacheControl(CacheControl.FORCE_NETWORK).
				build());
		//does the response contain the header to set a cookie?
		try {
			// Only the first Set-Cookie header is logged.
			List<String> headers = response.headers().values("Set-Cookie");
			if (!headers.isEmpty()) {
				// A cookie without "=" makes substring throw; the catch below swallows it and the
				// response is still returned.
				String s = headers.get(0);
				// only the cookie name is logged, the session value stays out of the log
				Log.e("SessionInterceptor set",s.substring(0,s.indexOf("=")));
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return response;
	}
}
