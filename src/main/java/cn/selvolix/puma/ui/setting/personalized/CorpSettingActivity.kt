/*
 * Shows a titled settings screen. A click handler on the miv_open_stock menu item opens
 * StockSettingActivity. Other screens start this one with the Intent built by newIndexIntent.
 */
package cn.selvolix.puma.ui.setting.personalized

import android.content.Context
import android.content.Intent
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R

class CorpSettingActivity : BaseActivity() {
    override fun getLayoutRes(): Int = R.layout.activity_corp_setting

    override fun initView() {
        super.initView()
        setTitle("个性设置")
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<SuperMenuItemView>(R.id.miv_open_stock).setOnClickListener {
            startActivity(StockSettingActivity.newIndexIntent(mActivity))
        }
    }

    companion object {
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, CorpSettingActivity::class.java)
        }
    }

}
