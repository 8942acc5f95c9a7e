/*
 * Companion-only helper that holds a class-name tag, a mutable coreInitFinished flag that starts
 * false, and entry points that take a Context.
 */
package cn.selvolix.customlib.helper

import android.content.Context

class TbsHelper {

    companion object {
        val TAG = TbsHelper::class.java.name
        var coreInitFinished = false
        fun init(context: Context){
        }

        fun openFileReader(context: Context, fileLocalPatch: String) {
        }
    }
}
