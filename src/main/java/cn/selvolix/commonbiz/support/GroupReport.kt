/*
 * Holds the ARouter path constant for the "/report" route group.
 */
package cn.selvolix.commonbiz.support

object GroupReport {
    private const val REPORT = "/report"

    const val ReportFragment = "$REPORT/ReportFragment"
}
