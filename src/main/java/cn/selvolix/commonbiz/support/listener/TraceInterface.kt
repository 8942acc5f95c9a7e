/*
 * Contract for types that expose a read-only trace identifier string.
 */
package cn.selvolix.commonbiz.support.listener

interface TraceInterface {
    val traceId: String
}
