/*
 * Adds a read-only DbckItem list to the fields inherited from BasePageData.
 */
package cn.selvolix.commonbiz.bean

data class DbckSelectListBean(
        val itemList: List<DbckItem>
) : BasePageData()
