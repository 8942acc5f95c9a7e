/*
 * Holds a message's extra fields in one data class that can go through Java serialization.
 */
package cn.selvolix.puma.bean.msg

import java.io.Serializable

/**
 * msgModule is the only var, so only it can be reassigned after construction.
 */
data class MsgExtraBean(val arapId: String?, val bizId: String, val bizType: String, val branchId: String
, val corpId: String, val endTimeTo: String?, val endTimeFrom: String?, val dateFrom: String?
, val dateTo: String?, val docuNo: String?, val isAlter: String, val isBegin: String?
, val isRed: String?, var msgModule: String?, val userId: String) : Serializable
