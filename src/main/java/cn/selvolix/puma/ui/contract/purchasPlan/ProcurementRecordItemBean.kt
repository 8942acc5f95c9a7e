/*
 * Holds one procurement record entry, with every field, including quantity and amount, kept as a
 * String.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

data class ProcurementRecordItemBean(
    val bizType: String,
    val contractId: String,
    val contractNo: String,
    val contractType: String,
    val payeeName: String,
    val quantity: String,
    val status: String,
    val toStmtAmount: String,
    val tradeTime: String
)
