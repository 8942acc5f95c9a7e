/*
 * Adds a non-null, read-only list of SplitItem records to BasePageData.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.BasePageData

data class SplitListBean(
    val splitList: List<SplitItem>
) : BasePageData()
