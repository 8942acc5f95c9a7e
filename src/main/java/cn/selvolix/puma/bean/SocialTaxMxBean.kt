/*
 * Holds one payroll tax detail row as immutable fields, each a non-null String, so even the
 * amounts are kept as text.
 */
package cn.selvolix.puma.bean

/**
 * The generated equals, hashCode and copy cover all nineteen fields.
 */
data class SocialTaxMxBean(
        val amount: String,
        val balAmount: String,
        val createTime: String,
        val deptId: String,
        val deptName: String,
        val payrollBizType: String,
        val payrollId: String,
        val payrollItemId: String,
        val payrollNo: String,
        val payrollTaxId: String,
        val payrollTaxItemId: String,
        val projectId: String,
        val projectName: String,
        val remark: String,
        val toPaidAmount: String,
        val userId: String,
        val userName: String,
        val amount1: String,
        val amount2: String
)
