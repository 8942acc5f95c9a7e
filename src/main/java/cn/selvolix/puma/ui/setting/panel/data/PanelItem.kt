/*
 * Describes one panel setting as parsed from the panel list request, with every scalar field kept
 * as a string that defaults to empty.
 */
package cn.selvolix.puma.ui.setting.panel.data

import java.io.Serializable

/**
 * children nests items of the same type into a tree and is null when absent. Serializable lets the
 * whole tree be put into an Intent or Bundle.
 */
class PanelItem(
    var corpId: String = "",
    var createTime: String = "",
    var defaultValue: String = "",
    var detailUrl: String = "",
    var panelCode: String = "",
    var panelCustomSettingId: String = "",
    var panelName: String = "",
    var panelType: String = "",
    var panelUrl: String = "",
    var platform: String = "",
    var pPanel: String = "",
    var sort: String = "",
    var status: String = "",
    var statusEdited: String = "",
    var updateTime: String = "",
    var children: MutableList<PanelItem>? = null,
    var switch1: String = "",
    var switch2: String = ""
) : Serializable
