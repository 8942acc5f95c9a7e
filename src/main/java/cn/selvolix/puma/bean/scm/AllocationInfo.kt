/*
 * Describes one allocation record with its own project and warehouse, the matching mate project
 * and warehouse, quantities in and out, attachments and product lines. Nearly every field is a
 * read-only nullable that starts as null. Only createTime, approveRemark and status can be
 * reassigned after creation.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.imagepick.bean.ImageItem

class AllocationInfo {
    val amount: String? = null

    val attachmentList: ArrayList<ImageItem>? = null

    val branchId: String? = null

    val branchName: String? = null

    var createTime: String? = null

    val deptId: String? = null

    val deptName: String? = null

    val mateProjectId: String? = null

    val mateProjectName: String? = null

    val mateWarehouseId: String? = null

    val mateWarehouseName: String? = null

    val noSeq: String? = null

    val ownerId: String? = null

    val ownerName: String? = null

    val podoId: String? = null

    val projectId: String? = null

    val projectName: String? = null

    /**
     * Quantities are nullable Doubles, so a missing value (null) stays distinct from 0.0.
     */
    val quantityIn: Double? = null

    val quantityOut: Double? = null

    val remark: String? = null

    val stockAllocationNo: String? = null

    val tradeTime: String? = null

    val userId: String? = null

    val userName: String? = null

    val warehouseId: String? = null

    val warehouseName: String? = null

    val itemList: List<Product>? = null

    var approveRemark: String? = null

    var status: String? = null
}
