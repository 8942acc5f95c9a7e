/*
 * Pairs a nullable message list with an unread count, extending BasePageData.
 */
package cn.selvolix.puma.bean.msg

import cn.selvolix.commonbiz.bean.BasePageData

data class MsgListBean(val messageList: MutableList<MsgBean>?, val unReadQuantity: Int) : BasePageData()
