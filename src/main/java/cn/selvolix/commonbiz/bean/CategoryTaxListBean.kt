/*
 * Groups CategoryTaxBean entries under one bizId and bizType; every field can be reassigned.
 */
package cn.selvolix.commonbiz.bean

import java.io.Serializable

data class CategoryTaxListBean (
        var bizId: String,
        var bizType: String,
        var list: List<CategoryTaxBean>
) : Serializable
