/*
 * Chooses a payment channel for an account and keeps one ThirdPayContext per channel key in a
 * singleton, so repeated lookups reuse the same strategy object. createThirdPay maps the account's
 * thirdPayment code to a key, and getThirdPayContext builds the context on first use. The two
 * Alipay checks combine the online-pay flag with thirdPayment "1".
 */
package cn.selvolix.puma.support.thirdpay

import android.text.TextUtils
import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.customlib.widget.dialog.BuildDialogItem

/**
 * 第三方快速付款 - 代理
 */
class ThirdPayHelper private constructor() {

    /**
     * Keyed by channel name; it holds at most five entries, one for each key that
     * getThirdPayContext can build.
     */
    private val mContextMap = hashMapOf<String, ThirdPayContext>()

    /**
     * A null account, or one not enabled for online pay, gets "common". For an online-pay account,
     * thirdPayment "12" gives "pingan", for example, and any unlisted code gives "common".
     */
    fun createThirdPay(account: Account?): ThirdPayContext {
        var thirdPayType = "common"
        if (account?.isOnlinePay == true) {
            val payType = account?.thirdPayment
            thirdPayType = when (payType) {
                "4" -> {
                    "tencent-bank"
                }
                "1" -> {
                    "alipay"
                }
                "12" -> {
                    "pingan"
                }
                "9" -> {
                    "cm-bank"
                }
                else -> {
                    "common"
                }
            }
        }
        return getThirdPayContext(thirdPayType)
    }

    private fun getThirdPayContext(key: String): ThirdPayContext {
        var context = mContextMap[key]
        if (context == null) {
            context = when (key) {
                "tencent-bank" -> {
                    ThirdPayContext(TencentBank())
                }
                "alipay" -> {
                    ThirdPayContext(Alipay())
                }
                "pingan" -> {
                    ThirdPayContext(PingAnBank())
                }
                "cm-bank" -> {
                    ThirdPayContext(CmBank())
                }
                else -> {
                    ThirdPayContext(CommonPay())
                }
            }
            // Stored after creation, so the next call with this key returns the same instance.
            mContextMap[key] = context
        }
        return context
    }

    /**
     * true - 账户启用在线支付，且第三方支付为支付宝
     */
    fun isAlipayOnlinePay(account: Account?): Boolean {
        val type = account?.thirdPayment
        return account?.isOnlinePay == true
                && TextUtils.equals("1", type)
    }

    /**
     * true - 是否显示账户性质选项：支付宝在线支付，且收款方账户类型为 "1"
     */
    fun isShowAccountNature(account: Account?, payeeAccountType: BuildDialogItem?): Boolean {
        // Both conditions must hold; a null payeeAccountType has a null id and gives false.
        return isAlipayOnlinePay(account) && payeeAccountType?.id == "1"
    }

    companion object {

        val instance = ThirdPayHelper()
    }
}
