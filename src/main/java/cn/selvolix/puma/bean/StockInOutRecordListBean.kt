/*
 * Pairs a nullable list of StockPodoListBean rows with a nullable total whose sendQuantity starts
 * at zero.
 */
package cn.selvolix.puma.bean

import cn.selvolix.commonbiz.bean.BasePageData

class StockInOutRecordListBean : BasePageData() {

    var podoTotal: TotalBean? = null
    var itemList: List<StockPodoListBean>? = null

    class TotalBean {
        var sendQuantity = 0.0
    }
}
