/*
 * Gates paid features. One method shows a dialog whose confirm button opens the customer-service
 * screen. The other asks the server whether an extension code is enabled and passes the yes/no
 * answer to a callback.
 */
package cn.selvolix.commonbiz.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import cn.selvolix.commonbiz.R
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil

object VipFuncUtils {

    fun showUpgradeVipDialog(context: Context, funName: String) {
        DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips),
                "$funName 为标准版功能，如需使用，请联系客服升级。客服热线：${ViewUtil.getString(R.string.zw_tel)}",
                "联系客服", "取消") { _, _ ->
            val i = IntentUtil.getFragmentIntent(context, "/app/CsFragment", null)
            if (i != null) {
                // The context is cast to Activity, so callers must pass an Activity or the cast
                // throws when the button is pressed.
                IntentUtil.startActivity(context as Activity, i)
            }
        }
    }

    fun checkAdvancedVipModule(activity: Activity, extCode: String?, callBack: CustomOnClickCallBack<Boolean>) {
        // A null or empty code needs no check, so access is granted at once without a request.
        if (extCode.isNullOrEmpty()) {
            callBack.callBack(true)
        } else {
            val param = HashMap<String, Any?>()
            param["extCode"] = extCode
            NetManager.getInstance().requestGet(activity, "/my/extFunc/check",
                    param, ViewUtil.getString(R.string.loading), object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any?, result: String?) {
                    // Only the exact string "1" grants access; any other result, null included,
                    // reports false.
                    if (TextUtils.equals("1", result)) {
                        callBack.callBack(true)
                    } else {
                        callBack.callBack(false)
                    }
                }

            })
        }
    }
}
