/*
 * Wraps a page of SocialTaxMxBean rows as itemList, alongside whatever BasePageData carries.
 */
package cn.selvolix.puma.bean

import cn.selvolix.commonbiz.bean.BasePageData

data class SocialTaxMxBeanList(
        val itemList: List<SocialTaxMxBean>
) : BasePageData()
