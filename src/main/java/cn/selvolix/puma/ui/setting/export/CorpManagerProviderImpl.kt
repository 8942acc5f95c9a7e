/*
 * Exposes CorpManager's cost-price flag and its price, amount and quantity scales through
 * ICorpManagerProvider, delegating each value directly on every call.
 */
package cn.selvolix.puma.ui.setting.export

import android.content.Context

import cn.selvolix.commonbiz.support.GroupApp
import com.alibaba.android.arouter.facade.annotation.Route

import cn.selvolix.puma.export_biz_setting.corp.ICorpManagerProvider
import cn.selvolix.puma.support.manager.CorpManager

/**
 * Registered under this route path so callers can obtain the provider by path rather than by
 * class.
 */
@Route(path = GroupApp.ICorpManagerProvider)
class CorpManagerProviderImpl : ICorpManagerProvider {
    override fun isNoCostPriceFunc(): Boolean = CorpManager.isNoCostPriceFunc()

    override fun getPriceScale(): Int = CorpManager.getPriceScale()

    override fun getAmountScale(): Int = CorpManager.getAmountScale()

    override fun getQuantityScale(): Int = CorpManager.getQuantityScale()

    /**
     * Nothing is set up here because every value is read from CorpManager at call time.
     */
    override fun init(context: Context?) {

    }
}
