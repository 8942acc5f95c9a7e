/*
 * Holds one sale company record as strings. Every property is mutable and defaults to empty, so
 * no-argument construction works.
 */
package cn.selvolix.commonbiz.bean

data class SaleCompanyBean(var corpId: String = "",
                           var createTime: String = "",
                           var invoiceSaleCompanyId: String = "",
                           var name: String = "",
                           var onlineStatus: String = "",
                           var updateTime: String = "",
                           var identityNo: String = ""
)
