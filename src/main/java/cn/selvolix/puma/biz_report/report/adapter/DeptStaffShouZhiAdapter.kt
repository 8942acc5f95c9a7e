/*
 * Shows one line per department or staff row: the left text is the department or user name, and
 * the right text is a single formatted amount chosen by the page the list was opened from.
 */
package cn.selvolix.puma.biz_report.report.adapter

import android.view.View

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.util.fmtAmount

import com.chad.library.adapter.base.BaseViewHolder

class DeptStaffShouZhiAdapter(list: List<ListBean>, page: String, type: String): QuickAdapter<ListBean>(list, R.layout.item_line_one_arrow) {
    // 点进来的页面类型
    private var mPage = page
    private var mType = type  // DEPT STAFF
    override fun convert(helper: BaseViewHolder, item: ListBean?) {
        val mivItem = helper.itemView.findViewById<View>(R.id.miv_item) as SuperMenuItemView
        if (item != null) {
            // Page "1" shows income and "2" expense; other pages set no amount, just as types
            // other than DEPT and STAFF set no name.
            if (mPage == "1") {
                mivItem.setCenterRightTextString(item.incomeAmount.fmtAmount())
            } else if (mPage == "2") {
                mivItem.setCenterRightTextString(item.expenseAmount.fmtAmount())
            }
            if (mType == "DEPT") {
                mivItem.setCenterLeftTextString(item.deptName)
            } else if (mType == "STAFF") {
                mivItem.setCenterLeftTextString(item.userName)
            }
        }
    }
}
