/*
 * String codes for the subject of a detail report; the category screen sends CATEGORY.
 */
package cn.selvolix.puma.biz_report.report

object CategoryDetailType {
    //分类
    const val CATEGORY = "1"
    //部门
    const val DEPT="2"
    //员工
    const val STAFF="3"
}
