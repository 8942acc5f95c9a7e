/*
 * Groups three mutable plan lists with five Double prices, all reassignable in place.
 */
package cn.selvolix.puma.bean.setting

data class ExtPlans(
    var ocrList: MutableList<ExtPlan>,
    var smsList: MutableList<ExtPlan>,
    var spaceList: MutableList<ExtPlan>,
    var corpPrice: Double,
    var branchPrice: Double,
    var userPrice: Double,
    var printPrice: Double,
    var taxDiskPrice: Double
)
