/*
 * Bridges WebView JavaScript calls into LiveData. Each @JavascriptInterface method posts a code
 * for observers to act on.
 */
package cn.selvolix.puma.support

import android.webkit.JavascriptInterface
import androidx.lifecycle.MutableLiveData
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.util.OrderUtil

class JavaScriptObject {
    /**
     * Carries the order-type codes: "1" or "2" from toPayOrder, and "9" from toPayExt.
     */
    var liveData: MutableLiveData<String> = MutableLiveData()
    var csInfoLiveData: MutableLiveData<String> = MutableLiveData()
    var orderType: String? = ""
    @JavascriptInterface
    fun toPayOrder() {
        // The code is "1" when the corp VIP status counts as probation and "2" otherwise.
        val type =
            if (OrderUtil.isProbationVip(UserInfo.getInstance().corpVip)) {
                "1"
            } else {
                "2"
            }
        // orderType keeps the last code from toPayOrder only, because toPayExt does not update it.
        orderType = type
        liveData.postValue(type)
    }

    @JavascriptInterface
    fun toCsInfo() {
        // Posts a fixed "1" on its own LiveData so observers can tell this call apart from the
        // payment codes.
        csInfoLiveData.postValue("1")
    }

    @JavascriptInterface
    fun toPayExt() {
        liveData.postValue("9")
    }
}
