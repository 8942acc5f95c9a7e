package cn.selvolix.puma.ui.setting.deptStaff

import cn.selvolix.commonbiz.bean.common.Branch

/**
 * 是否为分公司（branchId 不为空且不为 "0"）
 */
fun Branch?.isBranch(): Boolean = this?.branchId != null && this.branchId != "0"
