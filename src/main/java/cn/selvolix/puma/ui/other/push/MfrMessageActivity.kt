/*
 * Handles taps on notifications delivered through vendor push channels. The Umeng click helper
 * reads the launching intent and passes the message to onMessage. onMessage parses the extra
 * payload on a pool thread, then posts the click handling to the app handler.
 */
package cn.selvolix.puma.ui.other.push

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.support.manager.ExecutorManager
import cn.selvolix.customlib.util.SingleUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.msg.MsgBean
import cn.selvolix.puma.support.helper.PushHelper
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage
import org.json.JSONObject

class MfrMessageActivity : BaseActivity() {
    private val TAG = "MfrMessageActivity"

    private val mNotificationClick = object : UmengNotifyClick() {
        override fun onMessage(msg: UMessage) {
            msg.raw?.apply {
                ExecutorManager.getThreadPoolExecutor().execute {
                    // A message whose "extra" field is missing or empty is dropped; otherwise the
                    // JSON string is deserialized into MsgBean off the calling thread.
                    if (!TextUtils.isEmpty(this.optString("extra"))) {
                        val bean = SingleUtil.gson.fromJson<MsgBean>(this.optString("extra"), MsgBean::class.java)
                        BaseApp.getHandler().post(Runnable { PushHelper.doNotificationClick(bean) })
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        setContent(R.layout.mfr_message_layout)
        mNotificationClick.onCreate(this, intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Forwards the new intent of a reused activity, so a later tap is also parsed.
        mNotificationClick.onNewIntent(intent)
    }
}
