/*
 * Describes one reimbursement type by its id, name and code.
 */
package cn.selvolix.puma.bean.reimburse

data class ReimburseType(val commonTypeId: String, val typeName: String
                         ,val typeCode:String)
