/*
 * Holds a branch's name, tax code, optional company info and status strings.
 */
package cn.selvolix.puma.bean.setting

data class SettingBranchBean(
    var branchName: String,
    var info: InvoiceSaleCompanyBean?,
    var isExist: String,
    var msg: String,
    var isValid: String?,
    var taxCode: String
)
