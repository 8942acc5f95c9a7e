/*
 * Pairs a list of sale companies with the fields inherited from BasePageData.
 */
package cn.selvolix.commonbiz.bean

data class SaleCompanyList(val list: List<SaleCompanyBean>) : BasePageData()
