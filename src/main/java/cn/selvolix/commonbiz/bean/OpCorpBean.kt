/*
 * Extends BasePageData with an OpCorpItem list that stays null until assigned.
 */
package cn.selvolix.commonbiz.bean

class OpCorpBean : BasePageData() {
    var list: List<OpCorpItem>? = null
}
