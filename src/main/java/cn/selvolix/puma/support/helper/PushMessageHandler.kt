/*
 * Extends the SDK message handler to log the raw payload of notification and custom messages after
 * the default handling has run. For notifications it also sends an RxEventPushMsgReach on RxBus,
 * so subscribers learn that a push arrived. The notification shown to the user is the base class's
 * unchanged.
 */
package cn.selvolix.puma.support.helper

import android.app.Notification
import android.content.Context
import android.util.Log

import cn.selvolix.customlib.bean.rx.RxEventPushMsgReach
import cn.selvolix.customlib.util.RxBus

import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

class PushMessageHandler : UmengMessageHandler() {
    override fun dealWithNotificationMessage(context: Context?, msg: UMessage) {
        super.dealWithNotificationMessage(context, msg)
        Log.d(PushHelper.TAG, "notification receiver:" + msg.getRaw())

        //接收到消息
        //发送推送消息到达事件
        RxBus.getInstance().send(RxEventPushMsgReach())
    }
    override fun getNotification(context: Context?, msg: UMessage?): Notification {
        return super.getNotification(context, msg)
        //返回notification对象，这里返回的Notification对将用于实际显示。
    }

    override fun dealWithCustomMessage(context: Context?, msg: UMessage) {
        super.dealWithCustomMessage(context, msg)
        Log.d(PushHelper.TAG, "custom receiver:" + msg.getRaw())
    }
}
