/*
 * Hosts the stock settings page, putting StockEnabledFragment in fl_content when stockIsOpen is
 * true and StockDisabledFragment otherwise.
 */
package cn.selvolix.puma.ui.setting.personalized

import android.content.Context
import android.content.Intent

import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper

/**
 * 启用库存/生产功能
 */
class StockSettingActivity : BaseActivity() {

    override fun initView() {
        setTitle("启用库存/生产功能")
        if (BizConfigHelper.getInstance().stockIsOpen()) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, StockEnabledFragment.newInstance()).commit()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, StockDisabledFragment.newInstance()).commit()
        }
    }

    override fun getLayoutRes() = R.layout.activity_stock_setting

    companion object {

        fun newIndexIntent(context: Context): Intent {
            return Intent(context, StockSettingActivity::class.java)
        }
    }

    /**
     * Reruns initView so the choice is made again; replace swaps out the current fragment, which
     * lets the disabled page become the enabled one after opening succeeds.
     */
    fun loadPage() {
        initView()
    }
}
