package cn.selvolix.puma.bean.msg

import java.io.Serializable

/**
 * 消息体数据结构
 */
 data class MsgBean(
    val activityType: String,// ACTIVITY_TYPE
    val appType: String,
    val bizId: String,
    val bizType: String,
    val branchId: String,
    val content: String,
    val corpId: String,
    val createTime: String,
    val deptId: String,
    val extra: String,
    val extraVO: MsgExtraBean?,
    var messageId: String,
    val messageType: String,
    val payeeId :String,
    val remark: String,
    var status: Int,
    val title: String,
    val updateTime: String,
    val url: String,
    val userId: String,
    val writerId: String,
    var msgModule: String?//消息所属模块
    ) : Serializable
