/*
 * Drops clicks that come within 400 ms of the last accepted one and sends them to the optional
 * IAgain callback instead of the listener.
 */
package cn.selvolix.customlib.helper

import android.view.View

import com.orhanobut.logger.Logger

/**
 * desc : 快速点击工具类
 */
class FastClickHelper {
    var TAG = javaClass.name
    private var lastclick: Long = 0  // 上一次点击时间
    private val timems: Long = 400   // 限制的毫秒数

    private var mIAgain: IAgain? = null
    fun setClickListener(listener: View.OnClickListener?) {
        // For example, after a click accepted at 1000 ms, a tap at 1300 is rejected and one at
        // 1400 passes, since the 400 ms gap meets timems.
        if (System.currentTimeMillis() - lastclick >= timems) {
            listener?.onClick(null)
            Logger.t(TAG).d("单次点击了")
            lastclick = System.currentTimeMillis()
        } else {
            Logger.t(TAG).d("快速点击了")
            mIAgain?.onAgain(null)
        }
    }


    interface IAgain {
        fun onAgain(v: View?)
    }
}
