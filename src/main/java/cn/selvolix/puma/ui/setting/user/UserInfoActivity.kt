/*
 * Shows the signed-in user's name, mobile, departments and payee account count, and sends row taps
 * to the screens for mobile binding, password, screen lock, account cancellation and payee
 * accounts. Data goes from loadData through the presenter with the current user id to
 * onLoadSuccess. That method keeps the response in mStaff and mUserCheckBean and fills the menu
 * rows. Reloads happen at start from initData, when the mobile-binding screen returns RESULT_OK
 * through mRefreshLauncher, and when the payee account list returns through onActivityResult. The
 * account row depends on a loaded response, so it does nothing until onLoadSuccess has run.
 */
package cn.selvolix.puma.ui.setting.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.helper.PermissionHelperV2
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.UserCheckBean
import cn.selvolix.puma.ui.activity.setting.applock.ScreenLockActivity
import cn.selvolix.puma.ui.setting.customer.account.PayeeAccountListFragment
import cn.selvolix.puma.ui.setting.deptStaff.contract.UserCheckContract
import cn.selvolix.puma.util.UserUtil

class UserInfoActivity : BaseMvpActivity<UserCheckContract.P>(), UserCheckContract.View, View.OnClickListener {

    private lateinit var mMivName: SuperMenuItemView
    private lateinit var mMivMobile: SuperMenuItemView
    private lateinit var mMivDept: SuperMenuItemView
    private var mStaff: Staff? = null
    private lateinit var mMivAccount: SuperMenuItemView
    /**
     * Set in initLauncher; the mobile-row handler skips launching while it is still null.
     */
    private var mRefreshLauncher: ActivityResultLauncher<Intent?>? = null
    /**
     * Last response from onLoadSuccess; it stays null until the first load succeeds, and the
     * account row ignores taps while it is null.
     */
    private var mUserCheckBean: UserCheckBean? = null
    /**
     * Used only by the log-out tap, which hands it to UserUtil.logOut.
     */
    private val mPermissionHelperV2 = PermissionHelperV2(this, this)

    override fun initLauncher() {
        super.initLauncher()
        // Only a RESULT_OK result from the launched screen triggers a reload of the user data.
        mRefreshLauncher =
            IntentUtil.registerForActivityResult(this) { result ->
                if (result.resultCode == RESULT_OK) {
                    loadData()
                }
            }
    }

    override fun getLayoutRes() = R.layout.activity_user_info

    override fun initView() {
        super.initView()
        // The title text reads "my information".
        title = "我的信息"
        mMivName = findViewById(R.id.miv_name)
        mMivMobile = findViewById(R.id.miv_mobile)
        mMivDept = findViewById(R.id.miv_dept)
        mMivAccount = findViewById(R.id.miv_account)
        // These rows go through a ClickProxy wrapping this activity, while the log-out text below
        // gets the activity as its listener directly.
        mMivAccount.setOnClickListener(ClickProxy(this))
        findViewById<View>(R.id.miv_cancellation).setOnClickListener(ClickProxy(this))
        findViewById<View>(R.id.miv_reset_psw).setOnClickListener(ClickProxy(this))
        findViewById<View>(R.id.miv_reset_mobile)
            .setOnClickListener(ClickProxy(this))
        findViewById<View>(R.id.miv_screen_lock).setOnClickListener(ClickProxy(this))
        findViewById<View>(R.id.tv_login_out).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    private fun loadData() {
        // Always queries by the id in the UserInfo singleton rather than mStaff, so it works
        // before any response has arrived.
        mPresenter.loadData(UserInfo.getInstance().userId)
    }

    @SuppressLint("SetTextI18n")
    override fun onLoadSuccess(response: UserCheckBean) {
        val staff = response.user
        this.mStaff = staff
        this.mUserCheckBean = response
        // If the response has no user, the name, mobile and department rows keep their previous
        // text, but the account count below is still updated.
        if (staff != null) {
            mMivName.centerRightTextString = staff.realName
            mMivMobile.centerRightTextString = staff.mobile
            // Lets the displayed mobile number be selected and copied.
            mMivMobile.tvCenterRight.setTextIsSelectable(true)
            mMivDept.centerRightTextString = staff.deptNames
        }
        // A null list shows "0个"; a list of three accounts shows "3个".
        mMivAccount.centerRightTextString =
            if (response.payeeAccounts == null) {
                "0个"
            } else {
                response.payeeAccounts.size.toString() + "个"
            }
    }

    override fun onError() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A non-OK result of any request code skips this block and goes to super.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // payee account list was changed
                Constants.Request.ACCOUNT -> {
                    loadData()
                }
                // Request code 12 only passes RESULT_OK on to this activity's own caller, with no
                // reload.
                12 -> {
                    setResult(RESULT_OK)
                }
                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_login_out -> {
                UserUtil.logOut(mPermissionHelperV2, mActivity)
            }
            R.id.miv_screen_lock -> {
                startActivity(ScreenLockActivity.newIndexIntent(mActivity))
            }
            R.id.miv_reset_mobile -> {
                // Both branches open UserBindMobileActivity and differ only in flag: 1 when a
                // usable mobile is already bound, 0 when it is empty or has the INVALID_PHONE
                // prefix. The result comes back through mRefreshLauncher.
                if (mobileIsValid()) {
                    if (mRefreshLauncher != null) {
                        val paramsBean = ParamsBean()
                        paramsBean.flag = 1
                        mRefreshLauncher!!.launch(
                            UserBindMobileActivity.newIndexIntent(
                                mActivity,
                                paramsBean
                            )
                        )
                    }
                } else {
                    if (mRefreshLauncher != null) {
                        val paramsBean = ParamsBean()
                        paramsBean.flag = 0
                        mRefreshLauncher!!.launch(
                            UserBindMobileActivity.newIndexIntent(
                                mActivity,
                                paramsBean
                            )
                        )
                    }
                }
            }
            R.id.miv_cancellation -> {
                startActivity(CancelAccountActivity.newIndexIntent(mActivity))
            }
            R.id.miv_reset_psw -> {
                startActivity(ResetPswActivity.newIndexIntent(mActivity))
            }
            R.id.miv_account -> {
                // Taps are ignored until the user data has loaded, because payeeId comes from that
                // response.
                if (mUserCheckBean == null) {
                    return
                }
                val paramsBean = ParamsBean()
                paramsBean.payeeId = mUserCheckBean!!.payeeId
                // Falls back to the singleton's user id when the response carried no staff.
                paramsBean.userId = mStaff?.userId ?: UserInfo.getInstance().userId
                // Started with Constants.Request.ACCOUNT so that onActivityResult can reload the
                // count when the list returns RESULT_OK.
                IntentUtil.startActivityForResult(
                    this,
                    IntentUtil.getTransFragmentIntent(
                        mActivity,
                        PayeeAccountListFragment::class.java,
                        paramsBean.setTitle("账户列表")
                    ), Constants.Request.ACCOUNT
                )
            }
        }
    }

    // An empty mobile or one starting with "(+86)144" is not treated as a valid bound mobile
    private fun mobileIsValid(): Boolean {
        val phone = UserInfo.getInstance().mobile
        return if (TextUtils.isEmpty(phone) || phone.startsWith(Constants.Config.INVALID_PHONE)) {
            false
        } else {
            true
        }
    }

    companion object {

        /**
         * The context, which may be null, goes straight into the Intent constructor.
         */
        fun newIndexIntent(context: Context?): Intent {
            return Intent(context, UserInfoActivity::class.java)
        }
    }
}
