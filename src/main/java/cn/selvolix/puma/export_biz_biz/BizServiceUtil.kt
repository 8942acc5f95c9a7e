/*
 * Finds the IBizProvider registered under "/app/IBizProvider" through ARouter and passes doCheck
 * calls on to it.
 */
package cn.selvolix.puma.export_biz_biz

import android.content.Context
import android.content.Intent
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import com.alibaba.android.arouter.launcher.ARouter

object BizServiceUtil {
    /**
     * Navigation runs on every read of this property, and the result is null when nothing at that
     * path is an IBizProvider.
     */
    @JvmStatic
    val corpManagerProvider: IBizProvider?
        get() = ARouter.getInstance().build("/app/IBizProvider").navigation() as? IBizProvider

    fun doCheck(context: Context?, intentBean: IntentBean, callBack: CustomOnClickCallBack<Intent?>) {
        val corpManagerProvider = corpManagerProvider
        // With no provider, the call does nothing and callBack is never invoked.
        corpManagerProvider?.doCheck(context, intentBean, callBack)
    }
}
