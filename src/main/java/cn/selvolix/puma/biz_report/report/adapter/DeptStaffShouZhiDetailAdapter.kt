/*
 * Shows one transaction per row: the category and formatted amount on top, the trade date in the
 * middle, and a bottom line of project, user and payee names joined by "、".
 */
package cn.selvolix.puma.biz_report.report.adapter

import android.text.TextUtils
import android.view.View

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.biz_report.util.fmtAmount

import com.chad.library.adapter.base.BaseViewHolder

class DeptStaffShouZhiDetailAdapter(list: List<ListBean>): QuickAdapter<ListBean>(list, R.layout.item_line_three_arrow) {
    override fun convert(helper: BaseViewHolder, item: ListBean?) {
        val mivItem = helper.itemView.findViewById<View>(R.id.miv_item) as SuperMenuItemView
        if (item != null) {
            mivItem.setTopLeftTextString(item.categoryName)
            mivItem.setTopRightTextString(item.amount.fmtAmount())
            mivItem.setCenterLeftTextString("交易日期：${DateUtil.fmtDefaultDate(item.tradeTime)}")
            // With a remark, it is added as one more joined value that starts with a newline, so
            // it falls on its own line below the names; an empty or null remark adds nothing.
            if (TextUtils.isEmpty(item.remark)) {
                mivItem.setBottomLeftTextString(BizDataUtil.Builder("、").addValue(item.projectName).addValue(item.userName).addValue(item.payeeName).create())
            } else {
                mivItem.setBottomLeftTextString(BizDataUtil.Builder("、").addValue(item.projectName).addValue(item.userName).addValue(item.payeeName).addValue("\n${item.remark}").create())
            }
        }
    }
}
