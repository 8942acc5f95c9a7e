/*
 * One page of adjusted-cost rows, extending BasePageData with a non-null list.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.BasePageData

data class AdjustCostListBean(
    val list :List<AdjustCostItem>
) : BasePageData()
