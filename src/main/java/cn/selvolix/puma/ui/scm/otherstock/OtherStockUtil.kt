/*
 * Returns true for showing cost amounts on other stock-out when the average flag is off and the
 * auto config is on.
 */
package cn.selvolix.puma.ui.scm.otherstock

import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.puma.support.helper.BizConfigHelper

object OtherStockUtil {
    /**
     * 其他出库是否按成本价显示金额
     */
    fun isShowHxCostPrice(): Boolean {
        return !UserInfo.getInstance().isAverageFlag && BizConfigHelper.getInstance().isAutoOtherStockOut
    }
}
