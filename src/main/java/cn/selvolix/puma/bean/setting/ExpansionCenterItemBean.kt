/*
 * Mutable expansion-center entry whose fields all start non-null, so a partly filled item stays
 * usable.
 */
package cn.selvolix.puma.bean.setting

import android.text.TextUtils

class ExpansionCenterItemBean {
    var appType: String = ""
    var group: String = ""
    var img: String = ""
    var module: String = ""
    var status: String = ""
    var purchaseStatus: String = ""
    var gift: String = "10"
    // Falls back to the default label when empty
    var button: String = "购买"
        get(){
            // The getter also covers an empty string assigned after construction, not only the
            // initial value.
            if (TextUtils.isEmpty(field)) {
                return  "购买"
            }
            return field
        }
    var name: String = ""
    var tips: String = ""
    var code : String = ""
    /**
     * -1 is the default until an icon id is assigned.
     */
    var headIconId: Int = -1
    var headName: String = ""
    var headSubName: String = ""
    constructor()
    /**
     * Sets only module and code and leaves every other field at its default.
     */
    constructor(module: String, code: String) {
        this.module = module
        this.code = code
    }
}
