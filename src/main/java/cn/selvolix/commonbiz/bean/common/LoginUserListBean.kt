/*
 * Serializable paged result from BasePageData, holding user counts, two corp ids and the users who
 * can log in.
 */
package cn.selvolix.commonbiz.bean.common

import cn.selvolix.commonbiz.bean.BasePageData

import java.io.Serializable

class LoginUserListBean(
        val userNum: Int,
        val realUserNum: Int,
        val corpId: String,
        val opCorpId: String,
        val userLoginDetailList: List<LoginUserItem>
) : BasePageData(), Serializable
