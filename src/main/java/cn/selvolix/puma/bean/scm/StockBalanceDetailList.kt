/*
 * Adds a non-null, read-only list of StockBalanceDetailBean rows to BasePageData.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.BasePageData

data class StockBalanceDetailList(
        val detailList: List<StockBalanceDetailBean>
) : BasePageData()
