/*
 * Sets up the push SDK agent, records the device token it issues, and routes taps on push
 * notifications and message-center entries to the matching screen. The token is written to SpUtil
 * under "deviceToken" in the register callback, and uploadDeviceToken later reads it from there.
 * Because the callback runs asynchronously, an upload before registration succeeds finds no token
 * and does nothing. Both click paths compare the message's corp and branch with the UserInfo
 * singleton. If they match, they navigate at once; if not, they first open that corp through an
 * OpenCorpContract.P presenter and navigate from its success callback.
 */
package cn.selvolix.puma.support.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.support.manager.CacheManager
import cn.selvolix.commonbiz.util.SpUtil
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.bean.rx.RxEventCorpOpen
import cn.selvolix.customlib.util.AppUtil
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.puma.AppData
import cn.selvolix.puma.MainActivity
import cn.selvolix.puma.bean.msg.MsgBean
import cn.selvolix.puma.contract.user.OpenCorpContract
import cn.selvolix.puma.util.BizIntentUtil

import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

class PushHelper {

    companion object {
        /**
         * Uses the fully qualified class name, and PushMessageHandler logs under the same tag.
         */
        val TAG: String = PushHelper::class.java.name

        /**
         * Attaches the handlers to the agent built from the application context. The vendor
         * channels are registered only when UMUtils reports the main process.
         */
        fun init(context: Context) {
            val pushAgent = PushAgent.getInstance(context.applicationContext)
            pushAgent.resourcePackageName = AppUtil.getPackageName(context)
            pushAgent.displayNotificationNumber = 0
            pushAgent.isPackageListenerEnable = false
            // Push checking follows the debug flag from AppUtil, so it is on only in debug builds.
            pushAgent.isPushCheck = AppUtil.isDebug()
            pushAgent.register(object : UPushRegisterCallback {
                override fun onSuccess(deviceToken: String) {
                    Log.d(TAG, "注册成功：deviceToken：--> " + deviceToken)
                    // This is the same key uploadDeviceToken reads, and a later success overwrites
                    // the stored value. A failed registration leaves the key untouched.
                    SpUtil.putKeyValue("deviceToken", deviceToken)
                }

                override fun onFailure(errCode: String, errDesc: String) {
                    Log.d(TAG, "注册失败：-->" + " code:" + errCode + ", desc:" + errDesc)
                }
            })
            // Third-party channel tokens are only logged, never stored or uploaded.
            pushAgent.setThirdTokenCallback { type, token -> Log.d(TAG, "push type:$type token:$token") }

            pushAgent.setNotificationClickHandler(NotificationClickHandler())
            pushAgent.setMessageHandler(PushMessageHandler())

            //注册推送服务 当且仅当主进程中执行设备注册
            if (UMUtils.isMainProgress(context)) {
                registerDevicePush(context)
            }
        }


        fun setBadgeNum(context: Context, badgeNum: Int) {
            PushAgent.getInstance(context.applicationContext).badgeNum = badgeNum
        }

        /**
         * Registers each vendor channel in a fixed sequence. Huawei receives the application
         * context, while the others receive the context that was passed in.
         */
        private fun registerDevicePush(context: Context) {
            /**
             * 初始化小米推送通道
             */
            MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")

            /**
             * 初始化华为推送通道
             */
            HuaWeiRegister.register(context.applicationContext)

            /**
             * 初始化oppo推送通道
             */
            OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")

            /**
             * 初始化VIVO 推送
             */
            VivoRegister.register(context)
        }

        /**
         * An empty or missing IS_AGREE_PROTOCOL value means the privacy policy is not yet
         * accepted, so the agent's onAppStart is skipped.
         */
        fun onAppStart(context: Context) {
            //这里如果还未同意隐私政策，则不做推送初始化操作
            if (!TextUtils.isEmpty(SpUtil.getValue(SpUtil.Key.IS_AGREE_PROTOCOL))) {
                PushAgent.getInstance(context.applicationContext).onAppStart()
            }
        }

        /**
         * Returns without any request when no token has been stored yet, which is the case before
         * init's register callback succeeds.
         */
        fun uploadDeviceToken() {
            val params = HashMap<String, Any>()
            val deviceToken = SpUtil.getValue("deviceToken")
            if (TextUtils.isEmpty(deviceToken)) {
                return
            }
            params["deviceToken"] = deviceToken
            NetManager.getInstance().requestPostJson(AppData.getContext(), "/my/pushInfo", params,
                    false, object : CommonResponseCallBack<String>() {
                // The response body is ignored; a successful upload has no further effect here.
                override fun onResponse(tag: Any?, response: BaseData<String>?) {
                }

                // Failure and exception handling are left entirely to CommonResponseCallBack's
                // defaults.
                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<String>?) {
                    super.onFail(tag, apiException, baseData)

                }

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)

                }
            })
        }


        /**
         * Does nothing for a null message, for user info that CacheManager has not marked
         * initialised, or when either corp id is empty. Example: the user is in corp "A" branch
         * "1". A message for "A"/"1" opens MainActivity directly, while "A"/"2" first opens that
         * corp.
         */
        fun doNotificationClick(msgBean: MsgBean?) {
            if(msgBean == null) return

            if (!CacheManager.getInstance().isUserInfoInit) {
                //用户信息未初始化 不做其他操作
                return
            }

            val userInfo = UserInfo.getInstance()
            val currentCorpId: String? = userInfo.corpId
            val currentBranchId: String? = userInfo.branchId
            if (TextUtils.isEmpty(currentCorpId) || TextUtils.isEmpty(msgBean.corpId)) {
                //数据不全 不做其他操作
                return
            }

            // Kotlin == on nullable strings treats two null branch ids as equal, so a null branch
            // matches a null branch. It does not match an empty string.
            if (currentCorpId == msgBean.corpId
                    && currentBranchId == msgBean.branchId) {
                //所在系统相同则直接跳转
                val mainIntent = MainActivity.newInstance(BaseApp.getContext())
                // Android requires NEW_TASK when an Activity is started from the application
                // context rather than from an Activity.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // MainActivity receives the message under the "name_msg" extra.
                mainIntent.putExtra("name_msg", msgBean)
                BaseApp.getContext().startActivity(mainIntent)
            } else {
                //所在系统不同，则开启这个系统，然后直接跳转
                val p = OpenCorpContract.P()
                // A new presenter is created for each click and bound to the application context.
                // Navigation happens only if onOpenSuccess is called.
                p.attachView(BaseApp.getContext(), object : OpenCorpContract.SimpleView() {
                    override fun onOpenSuccess() {
                        val mainIntent = MainActivity.newInstance(BaseApp.getContext())
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        mainIntent.putExtra("name_msg", msgBean)
                        BaseApp.getContext().startActivity(mainIntent)

                        // Sends the RxEventCorpOpen(false) event 300 ms after MainActivity has
                        // been started.
                        BaseApp.getHandler().postDelayed({
                            //延迟一段时间后发送系统开启结束事件
                            RxBus.getInstance().send(RxEventCorpOpen(false))
                        }, 300)
                    }
                })

                val params = HashMap<String, Any?>()
                params["corpId"] = msgBean.corpId
                params["branchId"] = msgBean.branchId
                // Requests opening the message's corp and branch. The activity start above depends
                // on this call succeeding.
                p.openCorp(params)
            }
        }


        //消息中心点击
        //跳转指定界面(如果有多子系统，则先开启子系统然后跳转)
        fun doMsgCenterClick(context: Activity?, msgBean: MsgBean?) {
            // Unlike doNotificationClick, this path does not check whether CacheManager has
            // initialised the user info before reading UserInfo.
            if(msgBean == null) return

            val userInfo = UserInfo.getInstance()
            val currentCorpId: String? = userInfo.corpId
            val currentBranchId: String? = userInfo.branchId
            if (TextUtils.isEmpty(currentCorpId) || TextUtils.isEmpty(msgBean.corpId)) {
                //数据不全 不做其他操作
                return
            }

            if (msgBean.extraVO != null) {
                // Copies msgModule from extraVO onto the message itself before BizIntentUtil
                // builds the intent from it.
                msgBean.msgModule = msgBean.extraVO.msgModule
            }

            if (currentCorpId == msgBean.corpId
                    && currentBranchId == msgBean.branchId) {
                //所在系统相同则直接跳转

                BizIntentUtil.getMsgClickBizIntent(context, msgBean) { intent ->
                    if (BizIntentUtil.startPreCheck(context, null, intent) && context != null) {
                        // The activity starts only when startPreCheck passes and the context is
                        // non-null. With a null context the intent is still built, but nothing is
                        // launched.
                        context.startActivityForResult(intent, 1)
                    }
                }
            } else {
                //所在系统不同，则开启这个系统，然后直接跳转
                val p = OpenCorpContract.P()
                // Follows the same open-corp flow as doNotificationClick, but navigates through
                // BizIntentUtil to the calling Activity instead of MainActivity.
                p.attachView(BaseApp.getContext(), object : OpenCorpContract.SimpleView() {
                    override fun onOpenSuccess() {
                        // The business intent is built only after the corp has opened. The same
                        // pre-check and null-context guard apply as on the direct path.
                        BizIntentUtil.getMsgClickBizIntent(context, msgBean) { intent ->
                            if (BizIntentUtil.startPreCheck(context, null, intent) && context != null) {
                                context.startActivityForResult(intent, 1)
                             }
                        }
                        // Sends the RxEventCorpOpen(false) event 300 ms after the intent request.
                        // This matches the timing of the notification path.
                        BaseApp.getHandler().postDelayed({
                            //延迟一段时间后发送系统开启结束事件
                            RxBus.getInstance().send(RxEventCorpOpen(false))
                        }, 300)
                    }
                })

                val params = HashMap<String, Any?>()
                params["corpId"] = msgBean.corpId
                params["branchId"] = msgBean.branchId
                p.openCorp(params)
            }
        }
    }
}
