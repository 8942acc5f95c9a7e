/*
 * Holds one operation log entry: handler, operation, time, workflow references, remark and
 * ImageItem attachments. Every property is required, non-null and read-only, with no defaults.
 */
package cn.selvolix.commonbiz.bean.common

import cn.selvolix.customlib.imagepick.bean.ImageItem

data class LogBean(val bizOperLogId: String,
                   val corpId: String,
                   val branchId: String,
                   val userId: String,
                   val createTime: String,
                   val handlerName: String,
                   val operName: String,
                   val workflowInfoId: String,
                   val workflowSeq: String,
                   val remark: String,
                   val attachmentList: List<ImageItem>) {
}
