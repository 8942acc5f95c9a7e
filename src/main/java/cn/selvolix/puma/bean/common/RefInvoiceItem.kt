package cn.selvolix.puma.bean.common

/**
 * 相关单据
 */
data class RefInvoiceItem(
        val bizType: String?,
        val bizId: String?,
        val bizNo: String?,
        var name: String = "相关单据",
        val noPermissionValid: Boolean = false//是否可以选择一个不允许查看的单据
) {
}
