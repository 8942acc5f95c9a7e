/*
 * Adds a non-null product list to whatever BasePageData.PageInfo supplies.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.BasePageData
import cn.selvolix.commonbiz.bean.common.Product

data class StockTakingInOutCheckItemListBean(
        val itemList: List<Product>
) : BasePageData.PageInfo()
