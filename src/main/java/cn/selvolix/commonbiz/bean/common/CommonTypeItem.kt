/*
 * Serializable type entry. Two entries with an equal typeCode count as the same key in sets and
 * maps, even when their names or ids differ.
 */
package cn.selvolix.commonbiz.bean.common

import java.io.Serializable

data class CommonTypeItem(val typeName: String?, val typeCode: String?,
                          val commonTypeId: String?) : Serializable {
    constructor(typeName: String?, typeCode: String?) : this(typeName, typeCode, "")

    // Items are identified by their type code only
    override fun equals(other: Any?): Boolean {
        if (other is CommonTypeItem) {
            return other.typeCode == this.typeCode
        }
        return false
    }

    override fun hashCode(): Int {
        // A null typeCode hashes to zero, which agrees with equals treating two null codes as
        // equal.
        return typeCode.hashCode()
    }
}
