/*
 * Pairs a changeable list of invite records with whatever BasePageData holds.
 */
package cn.selvolix.commonbiz.bean.common

import cn.selvolix.commonbiz.bean.BasePageData

data class StaffInviteListBean(
    var shareUserLogs: MutableList<StaffInviteBean>
) : BasePageData()
