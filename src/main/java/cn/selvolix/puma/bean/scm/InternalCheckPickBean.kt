/*
 * Groups one Meterial with its approval remark and attached ImageItem pictures.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.customlib.imagepick.bean.ImageItem

data class InternalCheckPickBean(
    val attachmentList: List<ImageItem>,
    val approveRemark: String, // 好接受的很
    val meterial: Meterial
)
