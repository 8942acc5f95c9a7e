/*
 * Hosts the report screen: after setting the layout, it puts a new XReportFragment into the
 * ll_root container in place of whatever was there.
 */
package cn.selvolix.puma.biz_report

import android.os.Bundle

import cn.selvolix.commonbiz.ui.activity.BaseActivity

class HomeActivity:BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_home)

        supportFragmentManager.beginTransaction()
            .replace(R.id.ll_root, XReportFragment.newInstance())
            .commit()
    }
}
