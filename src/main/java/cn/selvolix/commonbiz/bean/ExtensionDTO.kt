/*
 * Holds eight read-only string codes, with two helpers that test a code against "1" or "0".
 */
package cn.selvolix.commonbiz.bean

import java.io.Serializable

data class ExtensionDTO (val stock: String,
                    val accountingByContract: String,
                    val ocr: String,
                    val sms: String,
                    val importXbb: String,
                    val invoiceSystem: String,
                    val panel: String,
                    val budget: String) : Serializable {

    /**
     * True only for exactly "1"; it reads no field, so callers pass the code to test.
     */
    fun isPay(code: String): Boolean {
        return code == "1"
    }

    /**
     * True only for exactly "0"; a code that is neither makes both helpers return false.
     */
    fun unPurchased(code: String): Boolean {
        return  code == "0"
    }

}
