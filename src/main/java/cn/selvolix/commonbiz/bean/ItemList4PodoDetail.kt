/*
 * Adds a read-only Product list to the fields inherited from BasePageData.
 */
package cn.selvolix.commonbiz.bean

import cn.selvolix.commonbiz.bean.common.Product

data class ItemList4PodoDetail(val itemList: List<Product>) : BasePageData() {

}
