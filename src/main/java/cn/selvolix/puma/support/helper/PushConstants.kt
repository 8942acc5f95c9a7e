/*
 * Groups app ID, key and secret string constants, named per push vendor, in one object.
 */
package cn.selvolix.puma.support.helper

object PushConstants {
    const val MI_ID = "YOUR_MI_APP_ID"
    const val MI_KEY = "YOUR_MI_APP_KEY"
    const val OPPO_SECRET = "YOUR_OPPO_APP_SECRET"
    const val OPPO_KEY = "YOUR_OPPO_APP_KEY"

}
