/*
 * Extends the shared page data with a nullable list of procurement record entries.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import cn.selvolix.commonbiz.bean.BasePageData

class ProcurementRecordListBean : BasePageData() {

    var list: List<ProcurementRecordItemBean>? = null
}
