/*
 * Covers changing the mobile number. smsCodeValidInfo checks an SMS code through
 * "/global/smsCode/validInfo", and update PUTs the new number as JSON to "/my/user/mobile". Each
 * success calls its own view callback. Failures keep the default handling of
 * CommonResponseCallBack and reach no view method.
 */
package cn.selvolix.puma.ui.setting.user.contract

import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.SettingBranchBean

import java.util.HashMap

interface UserEditMobileContract {

    abstract class Presenter : BasePresenter<View>() {
        abstract fun update(hashMap: HashMap<String, Any>)
        abstract fun smsCodeValidInfo(hashMap: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun update(hashMap: HashMap<String, Any>) {
            NetManager.getInstance().requestPutJson(mContext, "/my/user/mobile", hashMap, true, object : CommonResponseCallBack<SettingBranchBean>() {
                override fun onSuccess(tag: Any, response: SettingBranchBean?) {
                    // On success, the singleton's mobile is replaced by the "mobile" entry of the
                    // sent map, so later reads such as UserInfoActivity's mobileIsValid see the
                    // new number. A missing or non-String entry stores null.
                    UserInfo.getInstance().mobile = hashMap["mobile"] as? String?
                    mView?.onUpdateSuccess()
                }
            })
        }

        override fun smsCodeValidInfo(hashMap: HashMap<String, Any>) {
            val loadStr = ViewUtil.getString(R.string.loading)
            NetManager.getInstance().requestGet(mContext, "/global/smsCode/validInfo", hashMap, loadStr, object : CommonResponseCallBack<SettingBranchBean>() {
                override fun onSuccess(tag: Any, response: SettingBranchBean?) {
                    // Any other isValid value, or a null response, ends without a view callback.
                    if (response?.isValid == "1") {
                        mView?.smsCodeValidInfoSuccess()
                    }
                }
            })
        }
    }

    interface View {
        fun onUpdateSuccess()
        fun smsCodeValidInfoSuccess()
    }
}
