/*
 * Named plan option paired with its id, both fields mutable.
 */
package cn.selvolix.puma.bean.setting

data class ExtPlan(var name: String, var id: String)
