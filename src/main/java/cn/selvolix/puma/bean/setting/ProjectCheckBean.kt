/*
 * Extends ShenPiBtnShowBean with a project, its remark, stats, process and attachment list.
 */
package cn.selvolix.puma.bean.setting

import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.workflow.ShenPiBtnShowBean
import cn.selvolix.customlib.imagepick.bean.ImageItem
import cn.selvolix.puma.ui.project.bean.ProjectStatsBean

class ProjectCheckBean : ShenPiBtnShowBean() {
    /**
     * The setters of project, approveRemark and projectStats are private, so outside code can read
     * these three but not assign them.
     */
    var project: Project? = null
        private set
    var approveRemark: String? = null
        private set
    var projectStats: ProjectStatsBean? = null
        private set
    @JvmField
    var process: ProjectProcess? = null
    var attachmentList: java.util.ArrayList<ImageItem>? = null
}
