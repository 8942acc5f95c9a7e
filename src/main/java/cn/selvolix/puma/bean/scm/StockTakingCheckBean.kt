/*
 * Serializable holder pairing a non-null list of Product items with a non-null StockTakingInfo;
 * neither may be null when it is constructed.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.common.Product
import java.io.Serializable

data class StockTakingCheckBean(val stockTakingItemList: List<Product>,
                                val stockTakingMap: StockTakingInfo): Serializable
