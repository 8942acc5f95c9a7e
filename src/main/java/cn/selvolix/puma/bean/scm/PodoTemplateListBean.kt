/*
 * Wraps a list of PodoTemplate entries in a BasePageData subclass.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.BasePageData
import cn.selvolix.commonbiz.bean.common.PodoTemplate

/**
 * Generated equals, hashCode and toString use only templateList, ignoring inherited BasePageData
 * state.
 */
data class PodoTemplateListBean(val templateList: List<PodoTemplate>) : BasePageData()
