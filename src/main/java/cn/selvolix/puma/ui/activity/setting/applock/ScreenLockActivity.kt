package cn.selvolix.puma.ui.activity.setting.applock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.customlib.helper.PermissionHelperV2
import cn.selvolix.customlib.support.lock.SPManager
import cn.selvolix.customlib.support.lock.fingerprint.BiometricPromptManager
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.user.ScreenLockContract

/**
 * App-lock settings (安全锁), opened from the user info screen. Turning fingerprint unlock on needs
 * the biometric permission and one successful fingerprint check; only then is the flag stored in
 * SPManager, which makes FingerprintPswMainActivity guard the app. Turning it off clears the flag.
 */
class ScreenLockActivity : BaseMvpActivity<ScreenLockContract.P>(), ScreenLockContract.View,
    View.OnClickListener {

    private lateinit var mPermissionHelper: PermissionHelperV2
    private lateinit var mSwitchFinger: SwitchCompat
    private var mBiometricManager: BiometricPromptManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_screen_lock)
        setTitle("安全锁")
        mPermissionHelper = PermissionHelperV2(this, this)
    }

    override fun initView() {
        super.initView()
        mSwitchFinger = findViewById(R.id.switch_finger)
        mSwitchFinger.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        showState()
    }

    /**
     * The switch always shows the stored state, so a refused permission or a failed check leaves
     * it off.
     */
    private fun showState() {
        mSwitchFinger.isChecked = mPresenter.fingerLockIsOpen()
    }

    override fun onClick(v: View) {
        if (v.id != R.id.switch_finger) {
            return
        }
        if (mSwitchFinger.isChecked) {
            // Stays off until the permission is granted and the fingerprint is verified.
            mSwitchFinger.isChecked = false
            if (!BiometricPromptManager.isHardwareAvailable(mActivity)) {
                ToastUtil.toast("当前设备不支持指纹解锁")
                return
            }
            mPresenter.requestPermissions(mPermissionHelper, true)
        } else {
            SPManager.getInstance().clearFingerPsw()
            showState()
        }
    }

    override fun doAfterGrand(isOpen: Boolean) {
        if (!isOpen) {
            SPManager.getInstance().clearFingerPsw()
            showState()
            return
        }
        val manager = mBiometricManager ?: BiometricPromptManager.from(this).also { mBiometricManager = it }
        if (!manager.isBiometricPromptEnable()) {
            ToastUtil.toast("请先在系统设置中录入指纹")
            return
        }
        manager.authenticate(object : BiometricPromptManager.OnBiometricIdentifyCallback {
            override fun onUsePassword() {
            }

            override fun onSucceeded() {
                SPManager.getInstance().setFingerPrintState(true)
                showState()
            }

            override fun onFailed(failedCount: Int, tip: CharSequence?) {
            }

            override fun onError(code: Int, reason: String?) {
            }

            override fun onCancel() {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mBiometricManager?.cancelAuthenticate()
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, ScreenLockActivity::class.java)
        }
    }
}
