/*
 * Binds a pinned-header list of internal pick records. Header rows show only the group name. Data
 * rows show one Meterial's picker, quantity, number, pick date, department, project and a colored
 * status. The init block registers a layout for each view type before any row is bound, and
 * convert then switches on the holder's view type to decide which views to fill. The status name
 * and its color are both looked up in BizTypeStatusUtil from the record's bizType and status.
 */
package cn.selvolix.puma.ui.adapter.scm

import android.text.TextUtils

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.Meterial
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

/**
 * Description: 内部领用适配器
 */
class InternalPickAdapter(data: List<PinnedHeaderEntity<Meterial>>, page: String?) : BaseHeaderAdapter<PinnedHeaderEntity<Meterial>>(data) {

    init {
        // Registers both row layouts during construction, so each view type already has a layout
        // when the list first binds.
        addItemTypes()
    }

    override fun addItemTypes() {
        //1：头部，0：内容
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head)
        addItemType(TYPE_DATA, R.layout.item_internal_picking)
    }

    override fun convert(baseViewHolder: BaseViewHolder, listBeanPinnedHeaderEntity: PinnedHeaderEntity<Meterial>) {
        val data = listBeanPinnedHeaderEntity.data
        // Header rows use only pinnedHeaderName, while data rows read every field from data.
        when (baseViewHolder.itemViewType) {
            TYPE_HEADER -> baseViewHolder.setText(R.id.tv_head, listBeanPinnedHeaderEntity.pinnedHeaderName)
            TYPE_DATA -> {
                //业务类型为532时显示退料按钮
                if (TextUtils.equals(data.bizType, "532")) {
                    // setGone takes a visibility flag: true makes the view visible and false sets
                    // it GONE, so only bizType "532" shows the return button.
                    baseViewHolder.setGone(R.id.tv_tui_liao, true)
                } else {
                    baseViewHolder.setGone(R.id.tv_tui_liao, false)
                }
                baseViewHolder.setText(R.id.tv_picking_person, data.userName.getFilterListTextValue())//领用人
                baseViewHolder.setText(R.id.tv_number, "数量：" + FmtUtil.fmtNum(data.quantity))//数量
                baseViewHolder.setText(R.id.tv_no, "编号：" + data.meterialNo)//编号
                baseViewHolder.setText(R.id.tv_date, "领用日期：" + DateUtil.fmtDefaultDate(data.tradeTime))//领用日期
                baseViewHolder.setText(R.id.tv_dept, "部门：" + data.deptName.getFilterListTextValue())//部门
                baseViewHolder.setText(R.id.tv_project, "项目：" + data.projectName.getFilterListTextValue())//项目
                if (data.status == "6") {
                    // Only status "6" gets a balance suffix, and a zero balance adds nothing. A
                    // balQuantity of 0.0 leaves the colored status name alone, while any other
                    // value is formatted by fmtNum and wrapped in parentheses after the name.
                    val balSuffix = if (data.balQuantity == 0.0) "" else "(" + FmtUtil.fmtNum(data.balQuantity) + ")"
                    baseViewHolder.setText(R.id.tv_state, SpannableUtils.getBuilder(BizTypeStatusUtil.getNameFromBizTypeStatus(data.bizType, data.status).toString()).setForegroundColor(BizTypeStatusUtil.getColorFromStatus(data.status)).append(balSuffix).create())//单据状态
                } else {
                    baseViewHolder.setText(R.id.tv_state, SpannableUtils.getBuilder(BizTypeStatusUtil.getNameFromBizTypeStatus(data.bizType, data.status).toString()).setForegroundColor(BizTypeStatusUtil.getColorFromStatus(data.status)).create())//单据状态
                }
            }
        }
    }
}
