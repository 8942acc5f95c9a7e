/*
 * Renders the corporation list as two row kinds: header rows that show the group name, and data
 * rows that show the corporation name. The row types are registered when the adapter is built, and
 * convert chooses the binding by each holder's view type.
 */
package cn.selvolix.puma.ui.setting.user

import android.widget.TextView

import cn.selvolix.commonbiz.bean.CorpInfo
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.puma.R

import com.chad.library.adapter.base.BaseViewHolder

class CancelAccountCorpAdapter(data: List<PinnedHeaderEntity<CorpInfo>>) : BaseHeaderAdapter<PinnedHeaderEntity<CorpInfo>>(data) {
    /**
     * The row types must be registered before any row is bound, so the constructor calls
     * addItemTypes.
     */
    init {
        addItemTypes()
    }

    override fun addItemTypes() {
        // 1: header row, 0: content row
        addItemType(TYPE_HEADER, R.layout.adapter_item_corp_cancel_account_head)
        addItemType(TYPE_DATA, R.layout.item_corp_manager_cancel_account)
    }

    override fun convert(helper: BaseViewHolder, entity: PinnedHeaderEntity<CorpInfo>) {
        // entity.data is read for every row but dereferenced only for data rows; header rows use
        // pinnedHeaderName alone.
        val corpInfo = entity.data
        when (helper.itemViewType) {
            TYPE_HEADER -> {
                helper.setText(R.id.tv_head, entity.pinnedHeaderName)
            }
            TYPE_DATA -> {
                helper.getView<TextView>(R.id.tv_corp_name).text = corpInfo!!.corpName
            }
        }
    }
}
