package cn.selvolix.puma.bean.scm

/**
 *
 * 关联业务
 */
data class RefBiz(
        val bizId: String,
        val bizNo: String,
        val bizType: String
)
