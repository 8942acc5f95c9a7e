/*
 * Callback contract with a single no-argument, no-result setData method.
 */
package cn.selvolix.commonbiz.support.listener

interface UpdateLoadFlag {
    fun setData()
}
