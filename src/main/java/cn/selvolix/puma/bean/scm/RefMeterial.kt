/*
 * Holds a meterial id and number, either of which may be null.
 */
package cn.selvolix.puma.bean.scm

data class RefMeterial(
    val meterialId: String?,
    val meterialNo: String?
)
