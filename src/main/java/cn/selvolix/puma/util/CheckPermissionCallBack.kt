package cn.selvolix.puma.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.GlobalBizDocPermissionBean

class CheckPermissionCallBack(private val context: Context, private val intentBean: IntentBean, private val callBack: CustomOnClickCallBack<Intent>) : CommonResponseCallBack<GlobalBizDocPermissionBean>() {

    override fun onSuccess(tag: Any, response: GlobalBizDocPermissionBean) {
        // Permission is granted only for exactly "1". A null or any other value shows the
        // permission toast.
        if (TextUtils.equals("1", response.isHavePermission)) {
            val intent = BizIntentUtil.getIntent(context, intentBean)
            if (intent != null) {
                // An intent carrying "operate_flag" is dropped silently, with neither the callback
                // nor a toast.
                if (!intent.hasExtra("operate_flag")) {
                    callBack.callBack(intent)
                }
            } else {
                // No intent could be built, so handling passes to toast2PcOperate.
                BizIntentUtil.toast2PcOperate(intentBean)
            }
        } else {
            ToastUtil.toast(ViewUtil.getString(R.string.permissions_prompt))
        }
    }
}
