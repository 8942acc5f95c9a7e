/*
 * Report category settings; both fields are nullable strings, the zero-data flag included.
 */
package cn.selvolix.puma.biz_report.report.bean

data class ReportCategorySettingBean(var categoryIds: String?,/*分类id,逗号分隔*/
                                     var containZero: String?)/*是否包含零数据*/
