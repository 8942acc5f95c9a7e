/*
 * Wraps a nullable list of RedoProductSnsBean entries as itemList.
 */
package cn.selvolix.puma.ui.scm.stockinout

class RedoProductSnsListBean {
    var itemList: List<RedoProductSnsBean>? = null
}
