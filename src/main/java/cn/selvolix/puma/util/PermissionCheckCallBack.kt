/*
 * Gates an action on the server's permission answer: when `isHavePermission` equals "1" the
 * callback runs with an empty string, otherwise the permission prompt toast is shown. A null flag
 * counts as no permission, because `TextUtils.equals` returns false for it.
 */
package cn.selvolix.puma.util

import android.text.TextUtils

import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.GlobalBizDocPermissionBean

class PermissionCheckCallBack(private val callBack: CustomOnClickCallBack<String>) : CommonResponseCallBack<GlobalBizDocPermissionBean>() {

    override fun onSuccess(tag: Any, response: GlobalBizDocPermissionBean) {
        if (TextUtils.equals("1", response.isHavePermission)) {
            callBack.callBack("")
        } else {
            ToastUtil.toast(ViewUtil.getString(R.string.permissions_prompt))
        }
    }
}
