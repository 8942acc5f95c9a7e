/*
 * String values for the three ranking kinds, the same literals the rank fragment compares with its
 * params type.
 */
package cn.selvolix.puma.biz_report.report

object SaleReportType {

    const val SALE = "SALE"
    //销售业绩排行

    const val PRODUCT = "PRODUCT"
    //畅销产品排行

    const val CUSTOMER = "CUSTOMER"
    //客户贡献排行

}
