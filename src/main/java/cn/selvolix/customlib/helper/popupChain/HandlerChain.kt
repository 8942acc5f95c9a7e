/*
 * Runs popup handlers in ascending priority order, one at a time. Each handler() call runs only
 * the handler at index and moves index forward, so the step after it runs only when handler() is
 * called again.
 */
package cn.selvolix.customlib.helper.popupChain

import cn.selvolix.customlib.support.manager.popup.IPopup

import com.orhanobut.logger.Logger

/**
 * desc :  任务调度-弹窗
 */
class HandlerChain {

    companion object {
        val TAG = "HandlerChain"
    }

    var index:Int = 0

    val list = mutableListOf<BaseHandler>()

    /**
     * 添加任务
     */
    fun addHandler(handler: BaseHandler){
        list.add(handler)
        if(list.size > 1) {
            // sortBy is stable, so handlers with equal priority keep the order they were added in.
            list.sortBy { baseHandler -> baseHandler.priority }
        }
    }

    fun remove(handler: BaseHandler){
    }


    /**
     * 执行任务
     */
    fun handler(){
        // Once index reaches the list size, further calls do nothing.
        if(index < list.size) {
            Logger.t(TAG).d("处理下一个任务： $index ${list[index]}")
            val handler = list[index++]
            handler?.handle(this)
        }
    }


    fun removeAll() {
        for (it in list) {
            Logger.t(TAG).d("清除集合:${it}")
            if (it == null) continue
            val mIPopup = it.mIPopup
            if (mIPopup == null) {
                continue
            } else {
                mIPopup.dismissPopup()
            }
        }
        list.clear()
    }

}
