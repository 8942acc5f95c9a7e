/*
 * Holds one staff invite record as text fields: branch, department, invitee name and mobile,
 * writer, remark and times, plus an integer status and a boolean flag.
 */
package cn.selvolix.commonbiz.bean.common

/**
 * Every parameter has a default, so an instance can be built without arguments.
 */
data class StaffInviteBean(
    var corpId: String = "",
    var branchId: String = "",
    var branchName: String = "",
    var createTime: String = "",
    var deptId: String = "",
    var deptName: String = "",
    var realName: String = "",
    var remark: String = "",
    var mobile: String = "",
    var shareUserLogId: String = "",
    var status: Int = 0,
    var updateTime: String = "",
    var writerId: String = "",
    var writerName: String = "",
    var check: Boolean = false
)
