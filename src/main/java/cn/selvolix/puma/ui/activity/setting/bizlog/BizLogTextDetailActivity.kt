/*
 * Shows one plain string, passed under the "content" extra, as the screen's text under a fixed
 * title.
 */
package cn.selvolix.puma.ui.activity.setting.bizlog

import android.content.Context
import android.content.Intent
import android.widget.TextView
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.puma.R

/**
 * Plain-text detail of a business log entry that has no structured data: shows its description.
 */
class BizLogTextDetailActivity : BaseActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_biz_log_text_detail

    override fun initView() {
        super.initView()
        setTitle("日志详情")
        // A missing or null extra leaves the text empty. newInstance writes this same key, so the
        // two must change together.
        findViewById<TextView>(R.id.tv_content).text = intent.getStringExtra("content") ?: ""
    }

    companion object {
        fun newInstance(context: Context, content: String?): Intent {
            return Intent(context, BizLogTextDetailActivity::class.java).putExtra("content", content)
        }
    }
}
