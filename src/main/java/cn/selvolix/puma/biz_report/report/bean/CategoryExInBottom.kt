/*
 * A field-less list entry; its only behavior is returning item type 3.
 */
package cn.selvolix.puma.biz_report.report.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class CategoryExInBottom : MultiItemEntity {


    override fun getItemType(): Int {
        return 3
    }
}
