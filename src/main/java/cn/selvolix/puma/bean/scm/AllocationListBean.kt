/*
 * A page of allocation rows; list is nullable and read-only outside.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.BasePageData

class AllocationListBean : BasePageData() {
    var list: List<AllocationItem>? = null
        private set
}
