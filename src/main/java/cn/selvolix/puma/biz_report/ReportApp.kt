/*
 * Application subclass that registers a Logger adapter after the base main-process setup, and
 * overrides isAgreePrivacy so it reports true unconditionally.
 */
package cn.selvolix.puma.biz_report

import cn.selvolix.commonbiz.BizApp
import cn.selvolix.customlib.util.AppUtil

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

class ReportApp:BizApp() {

    override fun initInMainProcess() {
        super.initInMainProcess()
        initLog()
    }

    fun initLog() {
        Logger.addLogAdapter(object : AndroidLogAdapter() {
            // Checked on each log call, so output appears only while AppUtil.isDebug() returns
            // true; the priority and tag are ignored.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return AppUtil.isDebug()
            }
        })
    }


    override fun isAgreePrivacy(): Boolean {
        return true
    }
}
