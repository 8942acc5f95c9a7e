/*
 * Carries a list of CommonTypeItem values alongside BasePageData's inherited fields.
 */
package cn.selvolix.commonbiz.bean.common

import cn.selvolix.commonbiz.bean.BasePageData

data class CommonTypeBean(val list: List<CommonTypeItem>) : BasePageData()
