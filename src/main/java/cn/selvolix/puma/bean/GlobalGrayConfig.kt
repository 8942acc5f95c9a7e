/*
 * Holds one nullable, mutable Int setting for the global gray configuration.
 */
package cn.selvolix.puma.bean

data class GlobalGrayConfig(
    // 是否启用新工作流
    var newWorkflow: Int?
)
