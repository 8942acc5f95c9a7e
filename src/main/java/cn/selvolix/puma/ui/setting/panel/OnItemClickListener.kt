/*
 * Callbacks that SettingPanelAdapter fires when a row's switch is toggled, a row is clicked, or
 * its drag handle is touched.
 */
package cn.selvolix.puma.ui.setting.panel

import cn.selvolix.puma.ui.setting.panel.data.PanelItem

interface OnItemClickListener {
    fun onCheckedChanged(isChecked: Boolean, item: PanelItem?)
    fun onItemClick(position: Int, data: PanelItem?)
    fun onItemTouchDrag(position: Int, data: PanelItem?)
}
