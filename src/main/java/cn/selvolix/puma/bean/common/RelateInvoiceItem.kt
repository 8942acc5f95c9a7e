/*
 * Holds the id, number and type of a linked business document for Gson mapping.
 */
package cn.selvolix.puma.bean.common

import com.google.gson.annotations.SerializedName

/**
 * 关联单据数据
 */
class RelateInvoiceItem {

    /**
     * Gson reads and writes this field under the JSON key podoId.
     */
    @SerializedName("podoId")
    var bizId: String? = null//业务单据Id

    /**
     * Gson reads and writes this field under the JSON key podoNo.
     */
    @SerializedName("podoNo")
    var bizNo: String? = null//业务单据号

    var bizType: String? = null//业务类型

}
