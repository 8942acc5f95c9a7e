/*
 * Looks up the ICorpManagerProvider service through ARouter and returns its pricing settings, with
 * fixed defaults when no provider is registered.
 */
package cn.selvolix.puma.export_biz_setting

import cn.selvolix.puma.export_biz_setting.corp.ICorpManagerProvider
import com.alibaba.android.arouter.launcher.ARouter

object SettingServiceUtil {
    @JvmStatic
    val corpManagerProvider: ICorpManagerProvider?
        get() = ARouter.getInstance().build("/app/ICorpManagerProvider").navigation() as? ICorpManagerProvider

    /**
     * Returns false when no provider is found.
     */
    fun isNoCostPriceFunc(): Boolean {
        return corpManagerProvider?.isNoCostPriceFunc() ?: false

    }

    /**
     * This getter and the two below fall back to a scale of 2 when the provider is missing.
     */
    fun getPriceScale():Int{
        return corpManagerProvider?.getPriceScale() ?: 2
    }

    fun getAmountScale():Int{
        return corpManagerProvider?.getAmountScale() ?: 2
    }

    fun getQuantityScale():Int{
        return corpManagerProvider?.getQuantityScale()?:2
    }
}
