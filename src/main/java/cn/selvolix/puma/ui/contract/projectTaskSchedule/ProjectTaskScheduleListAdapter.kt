/*
 * Fills one three-line SuperMenuItemView row per progress report with the task name, progress
 * percent, reporter name and creation time.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule

import android.view.View

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R

import com.chad.library.adapter.base.BaseViewHolder

class ProjectTaskScheduleListAdapter(
    data: List<ProjectTaskScheduleItemBean>,
    private val mBizType: String?
) : QuickAdapter<ProjectTaskScheduleItemBean>(data, R.layout.item_line_three_arrow) {

    override fun convert(holder: BaseViewHolder, itemProject: ProjectTaskScheduleItemBean?) {
        // Rows whose view is not a SuperMenuItemView, or whose item is null, are left unchanged.
        val view = holder.itemView as? SuperMenuItemView
        view?.run {
            if (itemProject != null) {
                setTopLeftTextString(itemProject.projectTaskName)
                // A progress string "40" shows as "进度汇报：40%".
                setTopRightTextString("进度汇报：" + itemProject.progress + "%")
                setCenterLeftTextString(itemProject.userName)
                // Creation time is formatted with date and hours, minutes and seconds.
                setBottomLeftTextString(DateUtil.fmtDefaultDateYearMonthHMS(itemProject.createTime))
            }
        }
    }
}
