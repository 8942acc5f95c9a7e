/*
 * Adds a nullable list of FinishedGoodItem rows to the paging data of BasePageData.
 */
package cn.selvolix.puma.bean.scm.finishedGood

import cn.selvolix.commonbiz.bean.BasePageData

class FinishedGoodListBean : BasePageData() {
    var list: List<FinishedGoodItem>? = null
}
