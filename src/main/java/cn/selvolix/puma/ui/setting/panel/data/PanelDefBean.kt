/*
 * Holds the panelType and hasBranch values as strings, both empty by default.
 */
package cn.selvolix.puma.ui.setting.panel.data

class PanelDefBean(
    var panelType: String = "",
    var hasBranch: String = ""
)
