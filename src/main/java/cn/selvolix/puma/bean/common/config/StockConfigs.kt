/*
 * Serializable holder of stock client settings. Every flag is a nullable String, so callers must
 * read values such as "1" themselves.
 */
package cn.selvolix.puma.bean.common.config

import java.io.Serializable

/**
 * 存货客户端设置
 */
class StockConfigs : Serializable {
    var allocationPodoAutoIn: String? = null//调拨单自动生成调入单
    var allocationPodoAutoOut: String? = null//调拨单自动生成调出单
    /**
     * As its comment says, a value of 1 shows all menus, the reverse of the preset.
     */
    var hidePodoMemu: String? = null//隐藏菜单（与预设菜单相反 1：显示全部菜单）
    var modifyProject: String? = null//修改辅助核算项目(F2功能)
    var modifyTradeTime: String? = null//修改业务时间（是否将当前时间修改为单据上选择的制单时间）
    var otherPodoAutoIn: String? = null//其他入库单自动生成调入单
    var otherPodoAutoOut: String? = null//其他出库单自动出库单
    var showCostPrice: String? = null//单价栏是否呈现显示库里成本
    var usePodo: String? = null//是否使用多单模式
    var used: String? = null//该设置项是否启用（）
}
