package cn.selvolix.puma.biz_report.report.bean

import cn.selvolix.puma.bean.ListBean

/**
 * 部门/员工收支 (one row per department or staff member).
 */
class DeptStaffShouZhiBean {
    var list: List<ListBean>? = null
    var total: TotalMap? = null
}
