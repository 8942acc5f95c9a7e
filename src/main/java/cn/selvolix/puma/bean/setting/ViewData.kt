/*
 * Describes one row in a multi-type list, with optional dialog choices.
 */
package cn.selvolix.puma.bean.setting

import cn.selvolix.customlib.widget.dialog.BuildDialogItem

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.util.ArrayList

data class ViewData(
    var name: CharSequence,
    var viewType: Int,
    var resId: Int,
    var paramsKey: String,
    var subList: ArrayList<BuildDialogItem>?
) : MultiItemEntity {
    /**
     * value 具体值
     */
    var value: String = ""
    /**
     * 是否可用
     */
    var enable = true

    /**
     * Adapters choose the row layout from this, so it returns viewType unchanged.
     */
    override fun getItemType(): Int {
        return viewType
    }
}
