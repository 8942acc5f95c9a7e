/*
 * Fills one row of the project task layout per item: name, number, owner, planned period,
 * progress, and a status text coloured by both status and business type. The project row and the
 * actual-period row are filled only when their flags are set. Those flags are public vars that
 * each bind reads, so changing them affects only rows bound afterwards.
 */
package cn.selvolix.puma.ui.contract.projectTask

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue

import com.chad.library.adapter.base.BaseViewHolder

class ProjectTaskListAdapter(
    data: List<ProjectTaskItemBean>,
    private val mBizType: String?,
    var showProject: Boolean = true,
    var showActualDate: Boolean = false
) : QuickAdapter<ProjectTaskItemBean>(data, R.layout.adapter_project_task_item_body) {
    /**
     * A null item returns without touching the holder, so its views keep whatever they held
     * before.
     */
    override fun convert(holder: BaseViewHolder, itemProject: ProjectTaskItemBean?) {
        itemProject?.let {
            holder.setText(R.id.tv_taskName, it.taskName)
                .setText(R.id.tv_no, "任务编号：${it.projectTaskNo}")
            if(showProject){
                holder.setText(R.id.tv_project,"项目：${it.projectName.getFilterListTextValue()}")
            }else {
                // With the flag off, the project row is hidden rather than left blank.
                holder.setGone(R.id.tv_project,false)
            }
            holder.setText(R.id.tv_userName,"负责人：${it.userName.getFilterListTextValue()}")
                .setText(R.id.tv_period,"任务计划周期：${DateUtil.fmtDefaultDate(it.startTime)}~${DateUtil.fmtDefaultDate(it.endTime)}")
                .setText(R.id.tv_percent,"${it.progress}%")
                .setText(R.id.tv_status, it.statusStr)
                .setTextColor(
                    R.id.tv_status, BizTypeStatusUtil.getColorFromStatus(
                        it.status,
                        mBizType
                    )
                )
            if(showActualDate){
                holder.setText(R.id.tv_actual_date,"实际周期：${DateUtil.fmtDefaultDate(it.actualStartTime)}~${DateUtil.fmtDefaultDate(it.actualEndTime)}")
            }else {
                // With the flag off, the actual-period row is hidden. The fragment turns the flag
                // on only for the completed-task page.
                holder.setGone(R.id.tv_actual_date,false)
            }
        }
    }
}
