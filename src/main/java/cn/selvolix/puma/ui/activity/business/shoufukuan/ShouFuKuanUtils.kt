/*
 * Holds helpers for settlement lists keyed by a business-type code string. bizId2refBizId copies,
 * in place, the id field that each type uses into myRefBizId, so later code can read one common
 * field whatever the type.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan

import android.text.TextUtils

import cn.selvolix.commonbiz.bean.HeXiaoListBean

object ShouFuKuanUtils {

    /**
     * True only for type "437" with selectType "1" or "2"; null arguments give false.
     */
    fun isPayrollTaxTypeSJ(bizType: String?, selectType: String?) =
        bizType == "437" && (selectType == "1" || selectType == "2")

    /**
     * 抽象出一个共有 ref_biz_id 字段
     */
    @JvmStatic
    fun bizId2refBizId(bizType: String?, whereFrom: String?, list: List<HeXiaoListBean>?) {
        // A null list or an unlisted type changes nothing. For example, type "321" copies each
        // item's arapId into myRefBizId.
        when (bizType) {
            "207", "313", "314", "315" -> list?.forEach { it.myRefBizId = it.gdId }
            "208", "365" -> list?.forEach { it.myRefBizId = it.bizId }
            "302", "304", "305", "309", "316", "352", "363" -> list?.forEach { it.myRefBizId = it.bizId }
            "321" -> list?.forEach { it.myRefBizId = it.arapId }
            "360" -> list?.forEach { it.myRefBizId = it.directPayId }
            "362" -> list?.forEach { it.myRefBizId = it.bizId }

            "368" ->
                if (TextUtils.equals(whereFrom, "2")) {
                    // whereFrom "2" uses gdItemId; any other value, null included, falls to
                    // payrollItemId.
                    list?.forEach { it.myRefBizId = it.gdItemId }
                } else {
                    list?.forEach { it.myRefBizId = it.payrollItemId }
                }
            "404" -> list?.forEach { it.myRefBizId = it.payrollId }
            "406" -> list?.forEach { it.myRefBizId = it.taxId }
            "408", "409" -> list?.forEach { it.myRefBizId = it.capitalId }
            "410" -> list?.forEach { it.myRefBizId = it.bonusId }
            "437" -> list?.forEach { it.myRefBizId = it.payrollTaxId }
            else -> return
        }
    }
}
