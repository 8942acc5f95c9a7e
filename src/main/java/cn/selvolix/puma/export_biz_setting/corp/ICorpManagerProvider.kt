/*
 * An ARouter service contract that supplies the cost-price flag and decimal scales read by
 * SettingServiceUtil.
 */
package cn.selvolix.puma.export_biz_setting.corp

import com.alibaba.android.arouter.facade.template.IProvider

interface ICorpManagerProvider:IProvider {
    fun isNoCostPriceFunc():Boolean
    fun getPriceScale():Int

    fun getAmountScale():Int

    fun getQuantityScale():Int
}
