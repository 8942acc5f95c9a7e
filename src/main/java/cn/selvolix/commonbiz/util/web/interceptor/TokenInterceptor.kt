/*
 * Attaches the saved token as the Authorization header of each OkHttp request, and saves any
 * Authorization header the server returns so the next request carries it. intercept and
 * removeToken share one preference file and key; an empty stored value makes intercept send the
 * request unchanged.
 */
package cn.selvolix.commonbiz.util.web.interceptor

import android.text.TextUtils

import cn.selvolix.commonbiz.util.SpUtil

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenInterceptor : Interceptor {
    val TAG = javaClass.name

    /**
     * 为请求添加token
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val token: String? = SpUtil.getSp("sp_name_token").getString("spKeyToken", "")
        //token值为空，则不需要放到 request 中
        val request: Request =
            if (TextUtils.isEmpty(token)) chain.request() else chain.request().newBuilder()
                .header("Authorization", "$token").build()
        val response = chain.proceed(request)

        //  如果拦截的 response 中存在消息头 Authorization, 则获取并保存到 sp 缓存中，以免丢失
        val responseToken = response.headers["Authorization"]
        if (!TextUtils.isEmpty(responseToken)) {
            // commit writes synchronously on the network thread, so the new token is stored before
            // the response is handed back.
            SpUtil.getSp("sp_name_token").edit().putString("spKeyToken", responseToken).commit()
        }
        return response
    }

    companion object {
        /**
         * 清除token
         */
        fun removeToken() {
            SpUtil.getSp("sp_name_token").edit().putString("spKeyToken", "").apply()
        }
    }

}
