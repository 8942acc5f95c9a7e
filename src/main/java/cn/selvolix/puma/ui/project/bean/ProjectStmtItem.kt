/*
 * One settlement row. The list shows amount times sign and turns it red when sign is -1.
 */
package cn.selvolix.puma.ui.project.bean

class ProjectStmtItem {
    val bizType: String? = null
    val bizId: String? = null
    val bizNo: String? = null
    val payeeName: String? = null
    val tradeTime: String? = null
    val amount: Double = 0.0
    val sign: Int = 0
    val isBegin: String? = null
    val isRefund: String? = null

}
