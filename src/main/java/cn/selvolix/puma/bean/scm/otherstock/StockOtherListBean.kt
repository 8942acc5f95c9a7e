/*
 * Wraps one page of StockOtherItem records; list stays null until assigned.
 */
package cn.selvolix.puma.bean.scm.otherstock

import cn.selvolix.commonbiz.bean.BasePageData

class StockOtherListBean: BasePageData() {
    var list: List<StockOtherItem>? = null
}
