/*
 * Picks which account a caller should use and hands it back through a CustomOnClickCallBack
 * instead of a return value. getRefRecAccountInfo prefers the given name and id, but only after
 * BizDataHelper confirms the account status. getRefPayAccountInfo prefers the payee item passed
 * down from the previous layer, and otherwise falls back to the original one.
 */
package cn.selvolix.puma.ui.activity.business.account

import android.text.TextUtils
import cn.selvolix.commonbiz.bean.PayeeAccountsItem
import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.puma.support.helper.BizDataHelper

object AccountUtil {
    /**
     * 获取参照的账户信息
     * <p>
     * 如果账户名为空，则采用初始传递过来的账户信息；账户状态校验不通过时不回调
     *
     * @param orgAccount  源账户信息
     * @param accountName 账户名
     * @param accountId   账户id
     * @param callBack    解析完成后的回调
     */
    @JvmStatic
    fun getRefRecAccountInfo(orgAccount: Account?
                             , accountName: String?
                             , accountId: String?
                             , callBack: CustomOnClickCallBack<Account>?) {
        // An empty or null account name means no new account was supplied, so the original account
        // (which may be null) is passed back unchanged and no status check is made.
        if (TextUtils.isEmpty(accountName)) {
            callBack?.callBack(orgAccount)
            return
        }

        // The callback gets a new Account built from accountName and accountId only when the check
        // reports true; on false, callBack is never invoked, so the caller keeps whatever account
        // it already had.
        BizDataHelper.checkAccountStatus(BaseApp.getContext(), accountId) { b ->
            if (b) {
                callBack?.callBack(Account(accountName, accountId))
            }
        }
    }

    /**
     * 解析支付账户信息
     *
     * @param orgPayeeAccount   原始账户
     * @param payeeAccountInfo  上一层传递的账户信息
     * @param callBack          解析完成后的回调
     */
    @JvmStatic
    fun getRefPayAccountInfo(orgPayeeAccount: PayeeAccountsItem?
                             , payeeAccountInfo: PayeeAccountsItem?
                             , callBack: CustomOnClickCallBack<PayeeAccountsItem>?) {
        // Example: a payeeAccountInfo whose accountName is empty falls back to orgPayeeAccount.
        // Unlike getRefRecAccountInfo, there is no status check here, and the callback is invoked
        // in both branches.
        if (payeeAccountInfo != null && !TextUtils.isEmpty(payeeAccountInfo.accountName)) {
            callBack?.callBack(payeeAccountInfo)
        } else {
            callBack?.callBack(orgPayeeAccount)
        }
    }
}
