/*
 * Extends BasePageData with a nullable list of Meterial entries that stays null until assigned.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.BasePageData

class RefMeterialBean : BasePageData() {
    var list: List<Meterial>? = null
}
