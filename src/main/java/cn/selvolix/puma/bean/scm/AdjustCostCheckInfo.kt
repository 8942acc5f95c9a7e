/*
 * Describes one adjusted-cost document: its branch, department, project, warehouse, owner and
 * user, its amount and times, attachments and product lines. Every field is a read-only nullable
 * that starts as null, so readers must handle absence.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.imagepick.bean.ImageItem

import java.io.Serializable

/**
 * Java serialization of this object also needs its ImageItem and Product elements to be
 * Serializable.
 */
class AdjustCostCheckInfo : Serializable {
    val amount: String? = null
    val attachmentList: ArrayList<ImageItem>? = null
    val branchId: String? = null
    val branchName: String? = null
    val createTime: String? = null
    val deptId: String? = null
    val deptName: String? = null
    val noSeq: String? = null
    val ownerId: String? = null
    val ownerName: String? = null
    val podoId: String? = null
    val podoNo: String? = null
    val productItemList: List<Product>? = null
    val projectId: String? = null
    val projectName: String? = null
    val remark: String? = null
    val tradeTime: String? = null
    val userId: String? = null
    val userName: String? = null
    val warehouseId: String? = null
    val warehouseName: String? = null
}
