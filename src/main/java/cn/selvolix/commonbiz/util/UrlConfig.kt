/*
 * In release builds, alternates the API base URL between two hosts after repeated network failures
 * and saves the choice in preferences. initUrl restores the saved host, and judgeSwitchUrl counts
 * qualifying errors. clearCache stores an empty value, which initUrl then ignores.
 */
package cn.selvolix.commonbiz.util

import android.text.TextUtils

import cn.selvolix.commonbiz.support.BaseUrl
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.util.AppUtil
import cn.selvolix.customlib.util.NetworkUtil

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

object UrlConfig {

    private const val CACHE_URL = "onLineCacheUrl"
    private const val URL1 = "https://p.api-host.example/api/"
    private const val URL2 = "https://m.api-host.example/api/"

    fun initUrl() {
        if (AppUtil.isDebug()) return
        val cacheUrl = SpUtil.getValue(CACHE_URL)
        if (!cacheUrl.isNullOrEmpty()) {
            BaseUrl.BASE_URL = cacheUrl
        }
    }

    /**
     * The count is shared across all calls and is reset on each switch. The first qualifying error
     * makes it 1; the second makes it 2, which resets it and flips the host.
     */
    private var exceptionCount = 0
    fun judgeSwitchUrl(throwable: Throwable) {
        if (AppUtil.isDebug()) return
        if (throwable is ConnectException || throwable is UnknownHostException || throwable is SocketTimeoutException ||
                throwable is SSLHandshakeException || throwable is SSLPeerUnverifiedException) {
            // Failures while the device has no network are not counted, so being offline never
            // flips the host.
            if (!NetworkUtil.noNetWork(BaseApp.getContext())) {
                exceptionCount++
                if (exceptionCount > 1) {
                    exceptionCount = 0
                    switchUrl()
                }
            }
        }
    }

    fun clearCache() {
        SpUtil.putKeyValue(CACHE_URL, "")
    }

    private fun switchUrl() {
        // Any URL other than URL1, including one restored from the cache, switches to URL1.
        if (TextUtils.equals(BaseUrl.BASE_URL, URL1)) {
            BaseUrl.BASE_URL = URL2
        } else {
            BaseUrl.BASE_URL = URL1
        }
        SpUtil.putKeyValue(CACHE_URL, BaseUrl.BASE_URL)
    }

}
