/*
 * Mutable data class holding six string fields, all of which take part in equality and copy.
 */
package cn.selvolix.puma.bean.setting

data class InvoiceSaleCompanyBean(
    var accountNo: String,
    var address: String,
    var bank: String,
    var invoiceSaleCompanyId: String,
    var mobile: String,
    var name: String
)
