/*
 * Holds one assembly record: product, quantity, price, warehouse and trade details, every field
 * kept as a string.
 */
package cn.selvolix.puma.bean.scm

/**
 * Amounts, quantities, prices and dates stay text, so any sum or sort must parse them first.
 */
data class AssemblyItem(
   val amount: String, // 405.10
   val remark: String, // 组装
   val quantity: String, // 1.00
   val productName: String, // 高压水泵安装包
   val bizType: String, // 组装
   val costPrice: String, // 44.000
   val podoId: String, // 12flpouq8XBBGEJM2yrh
   val productCode: String, // fz000003
   val spec: String,
   val podoNo: String, // CKZZ201708100001
   val tradeTime: String, // 2017-08-10
   val unit: String, // 台
   val userName: String,
   val warehouseId: String, // ad0YrMrThms4S9vVqecC
   val warehouseName: String // 默认仓库
)
