/*
 * Extension formatters that turn nullable Doubles into display strings at the quantity, amount or
 * price scale. The scale is read from SettingServiceUtil on each call, so a setting change applies
 * at the next format. Each formatter has a NoTs twin that differs only in passing "" instead of
 * "#,##" as the pattern to FmtUtil.fmtScale. fmtCostPrice and fmtPrice are identical. withCostFunc
 * masks cost strings.
 */
package cn.selvolix.puma.biz_report.util

import cn.selvolix.puma.util.FmtUtil
import cn.selvolix.puma.export_biz_setting.SettingServiceUtil

/**
 * 给成本添加权限控制
 */
fun String?.withCostFunc(): String? {
    // When cost prices are hidden, the result is "***" even for a null receiver. Otherwise the
    // receiver, null included, is returned.
    if (SettingServiceUtil.isNoCostPriceFunc()) {
        return "***"
    }
    return this
}

/**
 * 数量格式化
 */
fun Double?.fmtNum(): String {
    // Null and NaN both yield an empty string, and every formatter below follows the same rule.
    return if (this == null || this.isNaN()) {
        ""
    } else {
        FmtUtil.fmtScale(SettingServiceUtil.getQuantityScale(), this, "#,##", "0")
    }
}

/**
 * 数量格式化
 */
fun Double?.fmtNumNoTs(): String {
    return if (this == null || this.isNaN()) {
        ""
    } else {
        FmtUtil.fmtScale(SettingServiceUtil.getQuantityScale(), this, "", "0")
    }
}

/**
 * 金额格式化
 */
fun Double?.fmtAmount(): String {
    return if (this == null || this.isNaN()) {
        ""
    } else {
        FmtUtil.fmtScale(SettingServiceUtil.getAmountScale(), this, "#,##", "0")
    }
}

/**
 * 金额格式化
 */
fun Double?.fmtAmountNoTs(): String {
    return if (this == null || this.isNaN()) {
        ""
    } else {
        FmtUtil.fmtScale(SettingServiceUtil.getAmountScale(), this, "", "0")
    }
}

/**
 * 格式化价格
 */
fun Double?.fmtCostPrice(): String {
    return if (this == null || this.isNaN()) {
        ""
    } else {
        FmtUtil.fmtScale(SettingServiceUtil.getPriceScale(), this, "#,##", "0")
    }
}

/**
 * 格式化价格
 */
fun Double?.fmtCostPriceNoTs(): String {
    return if (this == null || this.isNaN()) {
        ""
    } else {
        FmtUtil.fmtScale(SettingServiceUtil.getPriceScale(), this, "", "0")
    }
}

/**
 * 价格格式化
 */
fun Double?.fmtPrice(): String {
    return if (this == null || this.isNaN()) {
        ""
    } else {
        FmtUtil.fmtScale(SettingServiceUtil.getPriceScale(), this, "#,##", "0")
    }
}

/**
 * 价格格式化
 */
fun Double?.fmtPriceNoTs(): String {
    return if (this == null || this.isNaN()) {
        ""
    } else {
        FmtUtil.fmtScale(SettingServiceUtil.getPriceScale(), this, "", "0")
    }
}
