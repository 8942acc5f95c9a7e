/*
 * OkHttp interceptor that adds a fixed set of headers, query parameters and, for POST form or
 * multipart bodies, body fields, and forces a network fetch. It logs the URL, the caller's own
 * body, the elapsed time and the response text. A ck_code response header other than 9999 becomes
 * a SystemException. The returned response carries a body that was read and rebuilt. The parameter
 * sets are filled only through the nested Builder.
 */
package cn.selvolix.commonbiz.util.web.interceptor;

import android.text.TextUtils;

import cn.selvolix.commonbiz.util.UrlConfig;
import cn.selvolix.commonbiz.util.web.SystemException;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class ParamsInterceptor implements Interceptor{


	private Map<String, String> queryParamsMap = new HashMap<>();// url中拼接的参数
	private Map<String, String> paramsMap = new HashMap<>();// 放置在请求体中的参数
	private Map<String, String> headerParamsMap = new HashMap<>();// 放置在请求头中的参数
	/**
	 * Raw lines of the form name: value; the Builder only checks for a colon, and Headers.Builder
	 * splits them in intercept.
	 */
	private List<String> headerLinesList = new ArrayList<>();// 放置在请求头中的参数
	private ParamsInterceptor(){}
	@Override
	public Response intercept(Chain chain) throws IOException {
		long start = System.currentTimeMillis();
		Request originalRequest = chain.request();
		//添加公共参数,添加到header中
		Request.Builder requestBuilder = originalRequest.newBuilder()
				.cacheControl(CacheControl.FORCE_NETWORK);
		// Starts from the caller's headers; add keeps an existing header of the same name and
		// gives it a second value rather than replacing it.
		Headers.Builder headerBuilder = originalRequest.headers().newBuilder();
		/**添加可变参数*/
		if (headerParamsMap.size()>0){
			for (Map.Entry<String, String> kv : headerParamsMap.entrySet()) {
				headerBuilder.add(kv.getKey(),kv.getValue());
			}
		}
		/**将直接添加的请求头加入*/
		if (headerLinesList.size()>0){
			for (String headerStr : headerLinesList) {
				headerBuilder.add(headerStr);
			}
		}
		requestBuilder.headers(headerBuilder.build());
		originalRequest = requestBuilder.build();
		/**添加url中的参数*/
		if (queryParamsMap.size()>0){
			// The same requestBuilder is passed in and keeps the new URL, so the body rebuilds
			// below, which build from it again, still carry these query parameters.
			originalRequest= injectParamsIntoUrl(originalRequest.url().newBuilder(),requestBuilder, queryParamsMap);
		}
			//打印参数列表
			StringBuilder reqStr = new StringBuilder();
			try {
				// 得到请求的body
				RequestBody originalBody = originalRequest.body();
				// 添加body中的参数
				if (paramsMap!=null && paramsMap.size() > 0) {
					// Only POST bodies that are FormBody or MultipartBody get the extra fields;
					// other methods and body types pass through unchanged.
					if ("POST".equals(originalRequest.method())) {

							if (originalBody instanceof FormBody) {
								FormBody.Builder bodyBuilder = new FormBody.Builder();
								if (paramsMap.size() > 0) {
									for (Map.Entry<String, String> kv : paramsMap.entrySet()) {
										bodyBuilder.add(kv.getKey(), kv.getValue());
									}
								}

								// Extra fields come before the caller's fields, so extra token=x
								// and original a=1 become token=x&a=1; a name present in both is
								// sent twice.
								FormBody formBody = (FormBody) originalBody;
								int len = formBody.size();
								if (len > 0) {
									for (int i = 0; i < len; i++) {
										bodyBuilder.add(formBody.name(i), formBody.value(i));
									}
								}
								/**重新拼接参数到body中*/
								requestBuilder.post(bodyBuilder.build());
								originalRequest = requestBuilder.build();
							}else if (originalBody instanceof MultipartBody){
								// The rebuilt multipart body always has the form type, with the
								// extra fields first and the original parts after them.
								MultipartBody.Builder builder = new MultipartBody.Builder()
										.setType(MultipartBody.FORM);
								for (Map.Entry<String, String> kv : paramsMap.entrySet()) {
									builder.addFormDataPart(kv.getKey(),kv.getValue());
								}

								List<MultipartBody.Part> partList = ((MultipartBody) originalBody).parts();
								if (partList!=null && partList.size()>0){
									for (MultipartBody.Part part : partList) {
										builder.addPart(part);
									}
								}
								/**重新拼接参数到body中*/
								requestBuilder.post(builder.build());
								originalRequest = requestBuilder.build();
							}

					}
				}

				/** 取原请求的中的Body参数 */
				if ("POST".equals(originalRequest.method()) || "PUT".equals(originalRequest.method())) {
					if (originalBody instanceof FormBody) {
						FormBody oldForm = (FormBody) originalBody;
						if (oldForm!=null) {
							for (int i = 0; i < oldForm.size(); i++) {
								// Names stay encoded while values are URL-decoded as UTF-8; fields
								// a and b log as a=1,b=2 once the trailing comma is cut below.
								reqStr.append(oldForm.encodedName(i) + "=" + URLDecoder.decode(oldForm.encodedValue(i), "utf-8") + ",");
							}
							if (reqStr.length() != 0) {
								reqStr.delete(reqStr.length() - 1, reqStr.length());
							}
						}
					} else {
						if (originalBody != null) {
							// Any other body, multipart included, is written to a buffer and read
							// with its content type's charset, or the platform default.
							Buffer buffer = new Buffer();
							originalBody.writeTo(buffer);
							Charset charset = Charset.defaultCharset();
							MediaType contentType = originalBody.contentType();
							if (contentType != null) {
								charset = contentType.charset(Charset.defaultCharset());
							}
							String bodyStr = null;
							if (charset != null) {
								bodyStr = buffer.readString(charset);
							}
							reqStr.append(bodyStr == null ? "" : bodyStr);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				reqStr.append("POST和put请求参数解析错误" + ",e=" + e);
			}

			String responseStr="";
			Response response= null;
			try {
				response = chain.proceed(originalRequest);
				String ckcode = response.header("ck_code");
				// Any non-empty ck_code other than 9999 fails the call: the body is closed and a
				// SystemException with the code and the URL-decoded ck_msg, or an empty one, is
				// thrown into the catch below.
				if (!TextUtils.isEmpty(ckcode) && !"9999".equals(ckcode)){
					String ckmsg = response.header("ck_msg");
					if (!TextUtils.isEmpty(ckmsg)){
						ckmsg = URLDecoder.decode(ckmsg,"utf-8");
					}else{
						ckmsg = "";
					}
					response.body().close();
					throw new SystemException(ckcode,ckmsg);
				}
				// The body can be read only once, so it is consumed here as UTF-8 text and rebuilt
				// before returning.
				byte[] bodyBytes = response.body().bytes();
				responseStr = new String(bodyBytes,"utf-8");
				long cost = System.currentTimeMillis()-start;
				if (cost>500) {
					Logger.t("网络请求").i("request =" + originalRequest.url() + "\nmethod = " + originalRequest.method() + "\n" + "requestParams:{"
							+ reqStr.toString() + "}" + "\n" + "cost:" + (cost) + "\n" + "response:" + " = " + responseStr);
				}else{
					Logger.t("网络请求").i("request =" + originalRequest.url() + "\nmethod = " + originalRequest.method() + "\n" + "requestParams:{"
							+ reqStr.toString() + "}" + "\n" + "cost:" + (cost) + "\n" + "response:" + " = " + responseStr);
				}
			}catch(Exception e){
				// Any exception from the call or the checks above goes through judgeSwitchUrl and
				// the error log and is then rethrown unchanged.
				UrlConfig.INSTANCE.judgeSwitchUrl(e);
				long cost = System.currentTimeMillis()-start;
				Logger.t("网络请求").e("request =" + originalRequest.url() + "\nmethod = " + originalRequest.method() + "\n" + "requestParams:{"
						+ reqStr.toString() + "}" + "\n" + "cost:" + (cost) + "\n" + "e:" + " = " + e);
				throw e;
			}
			//注意把流复制回去，否则response.body()只能使用一次，会被删除
			return response.newBuilder().body(ResponseBody.create(response.body().contentType(),responseStr)).build();
	}

	/**
	 * 判断是否可以将公共参数加入到请求体中
	 */
	private boolean canInjectIntoBody(Request request) {
		// True only for a POST with a non-null body whose media subtype is x-www-form-urlencoded.
		if (request == null) {
			return false;
		}
		if (!TextUtils.equals(request.method(), "POST")) {
			return false;
		}
		RequestBody body = request.body();
		if (body == null) {
			return false;
		}
		MediaType mediaType = body.contentType();
		if (mediaType == null) {
			return false;
		}
		if (!TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")) {
			return false;
		}
		return true;
	}

	/**
	 * 将公共参数添加到url中
	 * @param httpUrlBuilder
	 * @param requestBuilder
	 * @param paramsMap
	 * @return
	 */
	private Request injectParamsIntoUrl(HttpUrl.Builder httpUrlBuilder,
										Request.Builder requestBuilder, Map<String, String> paramsMap) {

		// addQueryParameter appends, so ?page=1 plus an extra page=2 gives ?page=1&page=2.
		for (Map.Entry<String, String> kv : paramsMap.entrySet()) {
			httpUrlBuilder.addQueryParameter(kv.getKey(),kv.getValue());
		}
		requestBuilder.url(httpUrlBuilder.build());
		return requestBuilder.build();
	}

	/**
	 * A null body gives an empty string, and an IOException gives a fixed error text.
	 */
	private static String bodyToString(final RequestBody request) {
		try {
			final Buffer buffer = new Buffer();
			if (request != null) {
				request.writeTo(buffer);
			} else {
				return "";
			}
			return buffer.readUtf8();
		} catch (final IOException e) {
			return "did not work";
		}
	}

	/**
	 * Each add call changes the one interceptor held here and build returns that same instance, so
	 * adding after build still changes it; a repeated map key overwrites the earlier value.
	 */
	public static class Builder{

		ParamsInterceptor interceptor = new ParamsInterceptor();

		/**添加请求体参数*/
		public Builder addParam(String key,String value){
			interceptor.paramsMap.put(key,value);
			return this;
		}

		public Builder addParamsMap(Map<String,String> paramsMap){
			interceptor.paramsMap.putAll(paramsMap);
			return this;
		}

		/**添加请求头参数*/
		public Builder addHeaderParam(String key,String value){
			interceptor.headerParamsMap.put(key,value);
			return this;
		}

		public Builder addHeaderParamsMap(Map<String,String> headerParamsMap){
			interceptor.headerParamsMap.putAll(headerParamsMap);
			return this;
		}

		/**添加请求行*/
		public Builder addHeaderLine(String headerLine){
			int index = headerLine.indexOf(":");
			if (index == -1) {
				throw new IllegalArgumentException("Unexpected header: " + headerLine);
			}
			interceptor.headerLinesList.add(headerLine);
			return this;
		}

		public Builder addHeaderLinesList(List<String> headerLinesList){
			// Lines are checked one at a time, so lines before a bad one are already stored when
			// the exception is thrown.
			for (String headerStr : headerLinesList) {
				int index = headerStr.indexOf(":");
				if (index == -1) {
					throw new IllegalArgumentException("Unexpected header: " + headerStr);
				}
				interceptor.headerLinesList.add(headerStr);
			}

			return this;
		}

		//添加请求地址参数
		public Builder addQueryParam(String key,String value){
			interceptor.queryParamsMap.put(key,value);
			return this;
		}

		public Builder addQueryParamsMap(Map<String,String> queryParamsMap){
			interceptor.queryParamsMap.putAll(queryParamsMap);
			return this;
		}

		public ParamsInterceptor build(){
			return interceptor;
		}

	}
}
