/*
 * Pairs opCorpId with corpId.
 */
package cn.selvolix.puma.bean.setting.order

import cn.selvolix.commonbiz.bean.UserInfo

class OrderCorpInfo(var opCorpId: String?, var corpId: String?) {
    /**
     * No-arg form sets both ids to empty strings.
     */
    constructor() : this("", "")

    companion object {
        // Defaults come from the UserInfo singleton.
        fun getDefInfo(): OrderCorpInfo {
            return OrderCorpInfo(UserInfo.getInstance().opCorpId, UserInfo.getInstance().corpId)
        }
    }
}
