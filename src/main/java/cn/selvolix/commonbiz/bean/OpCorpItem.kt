/*
 * Mutable, non-null name and id; as a plain class, equality is by reference.
 */
package cn.selvolix.commonbiz.bean

import java.io.Serializable

class OpCorpItem : Serializable {
    var corpName: String = ""
    var corpId: String = ""
}
