/*
 * Groups a checkCode, productName and a list of Product into one immutable value.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.common.Product

data class StockAssemblySplitSaveBean(
    val checkCode: String,
    val list: List<Product>,
    val productName: String
)
