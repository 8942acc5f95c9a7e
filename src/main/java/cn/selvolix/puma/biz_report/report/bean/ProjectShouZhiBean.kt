package cn.selvolix.puma.biz_report.report.bean

import cn.selvolix.puma.bean.ListBean

/**
 * 项目收支 (one row per project).
 */
class ProjectShouZhiBean {
    var list: List<ListBean>? = null
    var total: TotalMap? = null
}
