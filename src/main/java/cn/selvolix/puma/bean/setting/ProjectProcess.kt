/*
 * Holds one nullable ProjectProfit, exposed to Java as a plain field.
 */
package cn.selvolix.puma.bean.setting

class ProjectProcess {
    @JvmField
    var profit: ProjectProfit? = null
}
