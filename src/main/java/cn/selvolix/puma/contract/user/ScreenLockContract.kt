/*
 * Handles the screen-lock settings screen: P asks for the biometric permission that suits the OS
 * level before a fingerprint lock is switched, and reads whether gesture and fingerprint locks are
 * on. The View hears back only after permission is granted, receiving the isOpen flag first given
 * to requestPermissions. Cancel and deny do nothing, so the View gets no callback in those cases.
 */
package cn.selvolix.puma.contract.user

import android.Manifest
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.customlib.helper.PermissionHelperV2
import cn.selvolix.customlib.support.lock.SPManager
import cn.selvolix.customlib.support.lock.fingerprint.BiometricPromptManager
import cn.selvolix.customlib.support.lock.fingerprint.core.FingerprintCore

class ScreenLockContract {
    interface View {

        fun doAfterGrand(isOpen: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun requestPermissions(permissionHelperV2: PermissionHelperV2?, isOpen: Boolean)

    }

    class P : Presenter() {
        /**
         * With a null helper nothing is requested and the View is never called back.
         */
        override fun requestPermissions(permissionHelperV2: PermissionHelperV2?, isOpen: Boolean) {
            permissionHelperV2?.doRequestPermission(mContext, "7", "指纹解锁，需要此权限", object : PermissionHelperV2.SimplePermissionListener() {
                override fun cancelDeny() {
                }

                override fun doAfterGrand(isFirstRequest: Boolean, vararg permission: String) {
                    mView?.doAfterGrand(isOpen)
                }

                override fun doAfterDenied(vararg permission: String) {
                }

            }, getPermission())
        }

        private fun getPermission(): String {
            // The first matching branch wins, so the API-28 check must stay ahead of the API-23
            // one for USE_BIOMETRIC to be chosen where both hold.
            return when {
                BiometricPromptManager.isAboveApi28() -> Manifest.permission.USE_BIOMETRIC
                BiometricPromptManager.isAboveApi23() -> Manifest.permission.USE_FINGERPRINT
                else -> ""
            }
        }

        /**
         * Reads the stored lock state directly; no request is made and the View is not involved.
         */
        fun gestureLockIsOpen(): Boolean {
            return SPManager.getInstance().hasPatternPSW()
        }

        fun fingerLockIsOpen(): Boolean {
            return FingerprintCore.getInstance().isOpen
        }
    }

}
