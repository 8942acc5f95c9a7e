/*
 * Holds one adjusted-cost check record in a nullable, writable podoInfo.
 */
package cn.selvolix.puma.bean.scm

class AdjustCostCheckBean {
    var podoInfo: AdjustCostCheckInfo? = null
}
