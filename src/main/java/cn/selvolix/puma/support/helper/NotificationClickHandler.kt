/*
 * Handles custom-action push clicks by parsing the message's extra JSON into a MsgBean on a pool
 * thread, then handing it to PushHelper on the main handler.
 */
package cn.selvolix.puma.support.helper

import android.content.Context
import android.util.Log

import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.support.manager.ExecutorManager
import cn.selvolix.customlib.util.SingleUtil
import cn.selvolix.puma.bean.msg.MsgBean

import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

class NotificationClickHandler : UmengNotificationClickHandler() {
    /**
     * Uses PushHelper's class name, so these log lines share that tag.
     */
    val TAG = PushHelper::class.java.name

    override fun dealWithCustomAction(context: Context?, msg: UMessage) {
        super.dealWithCustomAction(context, msg)
        Log.d(TAG, "dealWithCustomAction: " + msg.raw)
        ExecutorManager.getThreadPoolExecutor().execute {
            val msgBean = SingleUtil.gson.fromJson(msg.raw.get("extra").toString(), MsgBean::class.java)
            BaseApp.getHandler().post { PushHelper.doNotificationClick(msgBean) }
        }
    }
}
