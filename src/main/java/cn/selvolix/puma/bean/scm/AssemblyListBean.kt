/*
 * Carries a list of AssemblyItem records plus whatever BasePageData inherits.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.BasePageData

data class AssemblyListBean(
    val assemblyList: List<AssemblyItem>
) : BasePageData()
