/*
 * Carries a list of Meterial records plus whatever BasePageData inherits.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.BasePageData

data class InternalPickingBean(
    val list: List<Meterial>
) : BasePageData()
