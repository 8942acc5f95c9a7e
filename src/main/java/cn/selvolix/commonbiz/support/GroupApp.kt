/*
 * Holds ARouter path constants for the "/app" group. Each path is the group prefix plus a target
 * name, so LoginActivity resolves to "/app/LoginActivity". These strings are what ARouterHub.Utils
 * and ARouter.build take. A route only resolves if a target is registered under exactly the same
 * string.
 */
package cn.selvolix.commonbiz.support

object GroupApp {
    private const val APP = "/app"

    const val IBizProvider = "$APP/IBizProvider"
    const val ICorpManagerProvider = "$APP/ICorpManagerProvider"

    const val LoginActivity = "$APP/LoginActivity"
    const val RegActivity = "$APP/RegActivity"
    const val ProtocolActivity = "$APP/ProtocolActivity"

    const val CorpVipExpireFragment = "$APP/CorpVipExpireFragment"
    const val CorpSpaceExceedFragment = "$APP/CorpSpaceExceedFragment"
    const val CorpUserExceedFragment = "$APP/CorpUserExceedFragment"
    const val CorpBranchExceedFragment = "$APP/CorpBranchExceedFragment"
    const val CorpBookExceedFragment = "$APP/CorpBookExceedFragment"
    const val PickStaffFragment = "$APP/PickStaffFragment"

    const val CsFragment = "$APP/CsFragment"
    const val SearchFragment = "$APP/SearchFragment"
    const val GestureVerifyActivity = "$APP/GestureVerifyActivity"
    const val FingerprintPswMainActivity = "$APP/FingerprintPswMainActivity"
}
