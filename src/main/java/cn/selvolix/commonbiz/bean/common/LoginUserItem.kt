/*
 * Serializable record of a user who can log in, with corp, department and name fields; equality
 * and hashing use only mobile, so sets merge entries sharing a mobile.
 */
package cn.selvolix.commonbiz.bean.common

import android.text.TextUtils

import java.io.Serializable

data class LoginUserItem(
        val canLoginCorpIds: String,
        val canLoginCorpNames: String,
        val deptNames: String,
        val nickName: String,
        val userId: String,
        val mobile: String
) : Serializable {

    override fun equals(other: Any?): Boolean {

        if (other is LoginUserItem) {
            return TextUtils.equals(mobile, other.mobile)
        }
        // Any other type falls through to identity comparison, which is false here.
        return super.equals(other)
    }

    // Kept consistent with equals, which only compares mobile
    override fun hashCode(): Int {
        return mobile.hashCode()
    }
}
