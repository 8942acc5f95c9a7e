/*
 * Holds one allocation record in a nullable, writable allocationInfo property.
 */
package cn.selvolix.puma.bean.scm

class AllocationCheckBean {
    var allocationInfo: AllocationInfo? = null
}
