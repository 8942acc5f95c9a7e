/*
 * Logs timing marks and, in debug builds only, overrides the base and portal URLs with values
 * saved in preferences. setCacheUrl stores the pair; it takes effect once getCacheUrl runs.
 */
package cn.selvolix.commonbiz.util

import android.os.SystemClock
import android.util.Log

import cn.selvolix.commonbiz.support.BaseUrl
import cn.selvolix.customlib.util.AppUtil

object DebugUtil {
    private const val CACHE_URL = "cache_url"
    private const val CACHE_PORTAL_URL = "cache_portal_url"
    fun logTime(tag: String?, message: String?) {
        // currentThreadTimeMillis counts the calling thread's CPU time, not wall-clock time, so
        // waiting or sleeping is not included.
        Log.e(tag, "$message-->${SystemClock.currentThreadTimeMillis()}")
    }

    fun getCacheUrl() {
        if (!AppUtil.isDebug()) return
        val cacheUrl = SpUtil.getValue(CACHE_URL)
        // A missing or empty saved value leaves the current URL unchanged.
        if (!cacheUrl.isNullOrEmpty()) {
            BaseUrl.BASE_URL = cacheUrl
        }
        val cachePortalUrl = SpUtil.getValue(CACHE_PORTAL_URL)
        if (!cachePortalUrl.isNullOrEmpty()) {
            BaseUrl.BASE_PORTAL_URL = cachePortalUrl
        }
    }

    fun setCacheUrl(url: String, portalUrl: String) {
        SpUtil.putKeyValue(CACHE_URL, url)
        SpUtil.putKeyValue(CACHE_PORTAL_URL, portalUrl)
    }
}
