/*
 * Holds one item's source category and tax rate alongside a second, mutable category and rate, all
 * as strings.
 */
package cn.selvolix.commonbiz.bean

import java.io.Serializable

data class CategoryTaxBean (
        var bizId: String,
        var bizType: String,
        val itemId: String,
        val title: String,
        val srcCategoryId: String,
        val srcCategoryName: String,
        var srcTaxRate: String,
        var categoryId: String,
        var categoryName: String,
        var taxRate: String,
        var deptId: String,
        var stockType: String
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var des: String = ""
}
