/*
 * Runs the menu actions for online-pay records and builds the labels that mark online-pay
 * accounts. Delete, change fee and delete part all choose a permission code from
 * params["isFromHistory"] and return silently when OperateAuthUtil.noAuth is true. They then
 * confirm with a dialog or gather input, send the params map to a cashier endpoint, and report
 * success through IThirdPayMenuCallBack. The same map is shared with the caller and changed in
 * place, since "amount", "remark" and "place_holder" are written into it. The rest are stateless
 * helpers that read Account fields and bizType codes.
 */
package cn.selvolix.puma.support.thirdpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.OnlinePayItemBean
import cn.selvolix.puma.bean.OnlinePayReturnBean
import cn.selvolix.puma.bean.base.BaseBizFailBean
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.ui.fragment.component.pick.PickChangeRealAccountFragment

object ThirdPayUtil {

    /**
     * A params["isFromHistory"] of "2" selects code 408, and any other value or a missing key
     * selects 405. Once the user confirms the delete tip, the map is sent as a DELETE. Success
     * calls onlinePayDeleteSuccess, and a business failure shows the fail dialog, whose buttons
     * trigger nothing further.
     */
    fun onlinePayDelete(
        activity: Activity,
        params: HashMap<String, Any>,
        callBack: IThirdPayMenuCallBack,
    ) {
        // A missing key gives null and so takes the 405 branch, but a value stored as a non-String
        // type would throw ClassCastException at this cast.
        val isFromHistory = params["isFromHistory"] as String?
        if (TextUtils.equals("2", isFromHistory)) {
            if (OperateAuthUtil.noAuth(activity, 408, 2)) {
                return
            }
        } else {
            if (OperateAuthUtil.noAuth(activity, 405, 2)) {
                return
            }
        }
        // The request only starts inside the confirm listener, so dismissing the tip sends
        // nothing.
        DialogUtil.showSettingDelTip(activity) { _, _ ->
            NetManager.getInstance()
                .requestDelete(
                    activity, "/cashier/rp/onlineDelete", params,
                    true, object : CommonResponseCallBack<BaseBizFailBean>() {

                    override fun onSuccess(tag: Any?, response: BaseBizFailBean?) {
                        callBack.onlinePayDeleteSuccess()
                    }

                    override fun onFailShowDialog(tag: Any?, baseData: BaseData<BaseBizFailBean>?) {
                        BizDialogHelper.showBizFailDialog(
                            mContext,
                            baseData, "", false, object : BizDialogHelper.BizFailCallBack {
                                override fun submit() {}

                                override fun cancel() {}
                            },
                        )
                    }
                })
        }
    }

    /**
     * Uses the same permission choice as delete. checkRpDate has to succeed before the fee dialog
     * opens. The entered money is put into params["amount"] before the PUT, so the caller's map
     * keeps that amount afterwards.
     */
    fun onlinePayChangeFee(
        activity: Activity,
        params: HashMap<String, Any>,
        callBack: IThirdPayMenuCallBack,
    ) {
        val isFromHistory = params["isFromHistory"] as String?
        if (TextUtils.equals("2", isFromHistory)) {
            if (OperateAuthUtil.noAuth(activity, 408, 2)) {
                return
            }
        } else {
            if (OperateAuthUtil.noAuth(activity, 405, 2)) {
                return
            }
        }

        checkRpDate(activity, params) { _ ->
            BizDialogHelper.createChangeFeeDialog(activity) { money ->
                params["amount"] = money
                NetManager.getInstance()
                    .requestPutJson(
                        activity, "/cashier/rp/fee", params, true,
                        object : CommonResponseCallBack<OnlinePayItemBean>() {

                            // When the response is null, no callback is made and the caller is not
                            // told that the change happened.
                            override fun onSuccess(tag: Any?, response: OnlinePayItemBean?) {
                                if (response != null) {
                                    val rpId = response.rpId
                                    callBack.onlinePayChangeFeeSuccess(rpId)
                                }
                            }
                        })
            }.show()
        }
    }

    /**
     * Builds a ParamsBean from rpId, accountName and accountId in params and opens
     * PickChangeRealAccountFragment for a result under the request code ONLINE_PAY_CHANGE_ACCOUNT.
     * No callback is involved.
     */
    fun onlinePayChangeAccount(activity: Activity, params: HashMap<String, Any>) {
        val isFromHistory = params["isFromHistory"] as String?
        if (TextUtils.equals("2", isFromHistory)) {
            if (OperateAuthUtil.noAuth(activity, 408, 2)) {
                return
            }
        } else {
            if (OperateAuthUtil.noAuth(activity, 405, 2)) {
                return
            }
        }
        val bean = ParamsBean()
        bean.rpId = params["rpId"] as String?
        val account = Account(params["accountName"] as String?, params["accountId"] as String?)
        bean.account = account
        val intent: Intent = IntentUtil.getTransFragmentIntent(activity, PickChangeRealAccountFragment::class.java, bean)
        IntentUtil.startActivityForResult(
            activity,
            intent,
            Constants.Request.ONLINE_PAY_CHANGE_ACCOUNT,
        )
    }

    /**
     * Checks only code 408 and then shows a fixed notice. No request is sent.
     */
    fun onlinePayToPay(activity: Activity) {
        if (OperateAuthUtil.noAuth(activity, 408, 2)) {
            return
        }
        DialogUtil.show(activity, "该功能手机端暂不支持，请至PC端进行操作哦。")
    }

    /**
     * Checks code 408 without reading isFromHistory. The remark from the reject dialog goes into
     * params["remark"] before the DELETE. Success reuses onlinePayDeleteSuccess, so callers
     * receive the same signal for reject as for delete.
     */
    fun onlinePayRejectDelete(
        activity: Activity,
        params: HashMap<String, Any>,
        callBack: IThirdPayMenuCallBack,
    ) {
        if (OperateAuthUtil.noAuth(activity, 408, 2)) {
            return
        }
        BizDialogHelper.createRejectDeleteDialog(activity) { remark ->
            params["remark"] = remark
            NetManager.getInstance()
                .requestDelete(
                    activity, "/cashier/rp/onlineReject", params,
                    true, object : CommonResponseCallBack<BaseBizFailBean>() {

                    override fun onSuccess(tag: Any?, response: BaseBizFailBean?) {
                        callBack.onlinePayDeleteSuccess()
                    }

                    override fun onFailShowDialog(tag: Any?, baseData: BaseData<BaseBizFailBean>?) {
                        BizDialogHelper.showBizFailDialog(
                            mContext,
                            baseData, "", false, object : BizDialogHelper.BizFailCallBack {
                                override fun submit() {}

                                override fun cancel() {}
                            },
                        )
                    }

                })
        }.show()
    }

    @JvmStatic
    fun getOnlinePayLab(context: Context?, account: Account?): SpannableStringBuilder {
        // Starts empty so that a null account gives an empty builder rather than null.
        var builder = SpannableStringBuilder()
        if (account != null) {
            // Only an online-pay account with transfer 1 maps to "1". For example, isOnlinePay
            // true with transfer 0 gives "0", which produces the plain name with no image.
            val onlinePayment = if (account.isOnlinePay && account.transfer == 1) "1" else "0"
            builder = getOnlinePayLab(context, onlinePayment, account.accountName)
        }
        return builder
    }

    /**
     * 判断当前账户是否是支付宝
     */
    @JvmStatic
    fun isAliOnlinePay(account: Account?): Boolean {
        // All four conditions must hold. The thirdPayment value "1" is the same code that
        // getAccountTypeSureName labels as 支付宝.
        return null != account && account.isOnlinePay && account.thirdPayment == "1" && account.transfer == 1
    }

    /**
     * Tests membership in a fixed set of fourteen codes. Null or any other string returns false.
     */
    @JvmStatic
    fun isOnlinePaySQBizType(bizType: String?): Boolean {
        when (bizType) {
            "207",
            "208",
            "304",
            "305",
            "313",
            "314",
            "315",
            "316",
            "352",
            "360",
            "365",
            "368",
            "404",
            "410",
            -> return true
        }
        return false
    }

    /**
     * Tests membership in ten codes, none of which appear in the isOnlinePaySQBizType set. Null or
     * any other string returns false.
     */
    @JvmStatic
    fun isOnlinePayFKBizType(bizType: String?): Boolean {
        return when (bizType) {
            "329" -> true
            "330" -> true
            "331" -> true
            "335" -> true
            "336" -> true
            "337" -> true
            "359" -> true
            "366" -> true
            "369" -> true
            "370" -> true
            else -> false
        }
    }

    /**
     * The image path is taken only when onlinePayment is exactly "1". Null or any other value
     * falls through to the text-only branch.
     */
    @JvmStatic
    fun getOnlinePayLab(context: Context?, onlinePayment: String?, accountName: String): SpannableStringBuilder {
        val builder: SpannableStringBuilder = if (TextUtils.equals("1", onlinePayment)) {
            val drawable = ViewUtil.getDrawable(context, R.drawable.online_pay_img_lab)
            // Halves the intrinsic size, so a 48x32 drawable is shown at 24x16.
            drawable.setBounds(0, 0, drawable.intrinsicWidth / 2, drawable.intrinsicHeight / 2)
            getLastImageText(drawable, accountName)
        } else {
            // An empty name gives an empty builder, and any other name is copied in as plain text
            // without spans.
            if (TextUtils.isEmpty(accountName)) SpannableStringBuilder() else SpannableStringBuilder(
                accountName,
            )
        }
        return builder
    }

    /**
     * Creates a builder whose placeholder text carries the drawable, then inserts the content and
     * a space at index 0. For example, "Cash" becomes "Cash " followed by the image where the
     * placeholder was.
     */
    fun getLastImageText(drawable: Drawable, content: String): SpannableStringBuilder {
        return SpannableUtils.getBuilder("[图片]").setDrawable(drawable).create()
            .insert(0, "$content ")
    }

    /**
     * 获取账户 类型中文化名称
     */
    @JvmStatic
    fun getAccountTypeSureName(account: Account?): String {
        // This default covers a null account, a null type and any code not listed below, such as
        // "3" or "5".
        var accountTypeName = "其他"
        if (null != account && null != account.accountType) {
            when (account.accountType) {
                "1" -> accountTypeName = "现金"
                "2" -> accountTypeName = "银行-${account.bankName}"
                "4" ->
                    when (account.thirdPayment) {
                        "1" -> accountTypeName = "三方支付—支付宝"
                        "2" -> accountTypeName = "三方支付—微信"
                        else -> accountTypeName = "三方支付—其他"
                    }
                "6" -> accountTypeName = "票据"
                "7" -> accountTypeName = "其他流动资产"
            }
        }
        return accountTypeName
    }

    /**
     * Pre-checks the record with a GET that shows a loading text. The callback runs only from
     * onSuccess, with an empty string, so when the check fails the caller's next step never runs.
     */
    private fun checkRpDate(
        activity: Activity,
        params: HashMap<String, Any>,
        callBack: CustomOnClickCallBack<String>,
    ) {
        NetManager.getInstance().requestGet(
            activity, "/cashier/rp/onlinePay", params,
            "校验中", object : CommonResponseCallBack<OnlinePayReturnBean>() {
                override fun onSuccess(tag: Any?, response: OnlinePayReturnBean?) {
                    callBack.callBack("")
                }

            },
        )
    }

    /**
     * Uses the same permission choice as delete, but sends the map to the item endpoint and calls
     * onlinePayDeletePartSuccess on success.
     */
    fun onlinePayDeletePart(
        activity: Activity,
        params: HashMap<String, Any>,
        callBack: IThirdPayMenuCallBack,
    ) {
        val isFromHistory = params["isFromHistory"] as String?
        if (TextUtils.equals("2", isFromHistory)) {
            if (OperateAuthUtil.noAuth(activity, 408, 2)) {
                return
            }
        } else {
            if (OperateAuthUtil.noAuth(activity, 405, 2)) {
                return
            }
        }
        // params["rpId"] is Any?, so an id of any type is copied unchanged.
        val rpId = params["rpId"]
        // Written before the confirm dialog, so the key stays in the caller's map even if the user
        // cancels. A missing rpId is stored as an empty string rather than null.
        params["place_holder"] = rpId ?: ""
        DialogUtil.showSettingDelTip(activity) { _, _ ->
            NetManager.getInstance()
                .requestDelete(
                    activity, "/cashier/rpItem", params,
                    true, object : CommonResponseCallBack<BaseBizFailBean>() {

                    override fun onSuccess(tag: Any?, response: BaseBizFailBean?) {
                        callBack.onlinePayDeletePartSuccess()
                    }

                    override fun onFailShowDialog(tag: Any?, baseData: BaseData<BaseBizFailBean>?) {
                        BizDialogHelper.showBizFailDialog(
                            mContext,
                            baseData, "", false, object : BizDialogHelper.BizFailCallBack {
                                override fun submit() {}

                                override fun cancel() {}
                            },
                        )
                    }
                })
        }
    }

}
