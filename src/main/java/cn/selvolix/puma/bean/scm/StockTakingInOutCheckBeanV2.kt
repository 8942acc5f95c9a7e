/*
 * Holds one stock-taking check record as read-only values: branch, user, writer, department,
 * owner, times, totals, remark, attached images and related business entries.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.customlib.imagepick.bean.ImageItem

/**
 * All eighteen properties are non-null, and amounts, quantities and times are kept as strings, so
 * any arithmetic or date handling must parse them first.
 */
data class StockTakingInOutCheckBeanV2(
        val attachmentList: List<ImageItem>,
        val branchId: String,
        val branchName: String,
        val createTime: String,
        val refBizList: List<RefBiz>,
        val refBizQuantity: String,
        val remark: String,
        val stockTakingCheckId: String,
        val stockTakingCheckNo: String,
        val totalAmount: String,
        val totalQuantity: String,
        val tradeTime: String,
        val userId: String,
        val userName: String,
        val writerId: String,
        val writerName: String,
        val deptName: String,
        val ownerName: String
)
