package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.common.Product

import java.io.Serializable

/**
 * 盘点明细
 */
data class StockTakingInOutBean(val stockTakingItemList: List<Product>, val dealStatus: String) : Serializable
