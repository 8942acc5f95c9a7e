/*
 * One page of Project entries; unlike the sibling page beans, this list is non-null.
 */
package cn.selvolix.puma.biz_report.report.bean

import cn.selvolix.commonbiz.bean.BasePageData
import cn.selvolix.commonbiz.bean.common.Project

data class ReportProjectListBean(var list: List<Project>) : BasePageData()
