package cn.selvolix.commonbiz

/**
 * Top-level form of BizTypeStatusUtil.getNameFromBizType (default corp biz type "0").
 */
fun getNameFromBizType(bizType: String?): String? = BizTypeStatusUtil.getNameFromBizType(bizType)
