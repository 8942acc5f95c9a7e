/*
 * Base for one step in a HandlerChain. Subclasses implement handle, priority sets the step's place
 * in the order, and removeAll dismisses any mIPopup that is set.
 */
package cn.selvolix.customlib.helper.popupChain

import cn.selvolix.customlib.support.manager.popup.IPopup

abstract class BaseHandler(mPriority: Int) {
    /**
     * 弹窗优先级
     */
    var priority = 0

    /**
     * 是否是测试的接口
     */
    var isTest = false

    var mIPopup: IPopup? = null

    init {
        this.priority = mPriority
    }

    /**
     * 执行
     */
    abstract fun handle(chain: HandlerChain)


}
