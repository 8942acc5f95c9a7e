/*
 * Carries a redo flag as a string such as false, not a Boolean.
 */
package cn.selvolix.puma.bean.scm

data class CanRedo(
    val canRedo: String // false
)
