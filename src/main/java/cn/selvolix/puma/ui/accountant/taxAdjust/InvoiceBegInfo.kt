package cn.selvolix.puma.ui.accountant.taxAdjust

/**
 * 期初已开票信息
 *
 */
class InvoiceBegInfo {
    /**
     * 	期初已开票含税金额
     */
    var beginInvoiceAmount = 0.0

    /**
     * 期初已开票税额
     */
    var beginInvoiceTaxAmount = 0.0
}
