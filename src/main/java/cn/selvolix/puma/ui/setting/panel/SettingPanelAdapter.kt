/*
 * Binds each PanelItem row to its name, a drag handle, and either a switch or an arrow, chosen by
 * statusEdited. User actions are forwarded to itemClickListener. Rows are recycled, so every
 * listener is reset on each bind.
 */
package cn.selvolix.puma.ui.setting.panel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.setting.panel.data.PanelItem

import com.chad.library.adapter.base.BaseViewHolder
import com.kyleduo.switchbutton.SwitchButton

class SettingPanelAdapter(
    list: MutableList<PanelItem>,
    var itemClickListener: cn.selvolix.puma.ui.setting.panel.OnItemClickListener?
) : QuickAdapter<PanelItem>(list, R.layout.item_setting_panel) {
    override fun convert(helper: BaseViewHolder, item: PanelItem?) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val ivSort = helper.getView<ImageView>(R.id.iv_sort)
        val sbEnable = helper.getView<SwitchButton>(R.id.sb_enable)
        val iconRight = helper.getView<ImageView>(R.id.icon_right)

        item?.let {
            tvName.text = it.panelName
            // The old listener is cleared before isChecked is set in case "1", so the programmatic
            // change doesn't fire the previous row's callback.
            sbEnable.setOnCheckedChangeListener(null)
            // Returns true, so every touch event on the handle is consumed and reported as a drag
            // with the row's current position.
            ivSort.setOnTouchListener { _, _ ->
                itemClickListener?.onItemTouchDrag(helper.adapterPosition, it)
                true
            }

            // "0": fixed item, "1": toggled by switch, "2": opens on click
            when (it.statusEdited) {
                "0" -> {
                    // Removes a click listener left over from a recycled row of another kind.
                    helper.itemView.setOnClickListener(null)
                    sbEnable.visibility = View.GONE
                    iconRight.visibility = View.GONE
                }
                "1" -> {
                    // For example, a status of "1" shows the switch on, and any other value shows
                    // it off.
                    sbEnable.isChecked = it.status == "1"
                    sbEnable.visibility = View.VISIBLE
                    iconRight.visibility = View.GONE
                    sbEnable.setOnCheckedChangeListener { _, isChecked ->
                        itemClickListener?.onCheckedChanged(isChecked, it)
                    }
                    // A tap on the row flips the switch, which goes through the listener above, so
                    // onCheckedChanged fires as well.
                    helper.itemView.setOnClickListener {
                        sbEnable.isChecked = !sbEnable.isChecked
                    }
                }
                "2" -> {
                    sbEnable.visibility = View.GONE
                    iconRight.visibility = View.VISIBLE
                    // The current adapterPosition is read at click time, not at bind time.
                    helper.itemView.setOnClickListener { _ ->
                        itemClickListener?.onItemClick(helper.adapterPosition, it)
                    }
                }
            }
        }
    }
}
