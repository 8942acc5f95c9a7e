/*
 * Holds four task counts kept as nullable strings, as delivered to the task views.
 */
package cn.selvolix.puma.ui.widget.home.data

data class ProjectTaskState(
        val completeTaskNum: String?,
        val executionTaskNum: String?,
        val notStartTaskNum: String?,
        val overdueTaskNum: String?
)
