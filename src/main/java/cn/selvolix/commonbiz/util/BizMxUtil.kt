/*
 * Maps a business type code to the add button label, the add and edit dialog titles, and a counted
 * list heading. Types 360 and 404 get their own wording. Eight listed codes share the detail
 * wording in the button and dialog methods. Every other code, empty included, falls back to
 * product wording.
 */
package cn.selvolix.commonbiz.util

import android.text.SpannableStringBuilder

import cn.selvolix.commonbiz.R
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil

object BizMxUtil {
    /**
     * The when compares whole strings, so an unlisted or empty code lands in the else branch. The
     * 360 button label is shorter than its dialog title.
     */
    fun getAddMxBtnText(bizType: String): String {
        return when (bizType) {
            "201", "202", "302", "304", "305", "309", "352", "363" -> "添加明细"
            "360" -> "支出明细"
            "404" -> "添加明细"
            else -> "添加产品"
        }
    }

    fun getAddMxTitleText(bizType: String): String {
        return when (bizType) {
            "201", "202", "302", "304", "305", "309", "352", "363" -> "添加明细"
            "360" -> "添加支出明细"
            "404" -> "添加明细"
            else -> "添加产品"
        }
    }

    fun getEditMxTitleText(bizType: String): String {
        return when (bizType) {
            "201", "202", "302", "304", "305", "309", "352", "363" -> "编辑明细"
            "360" -> "编辑支出明细"
            "404" -> "编辑明细"
            else -> "编辑产品"
        }
    }

    /**
     * The heading is picked by type, and the size is appended in full-width brackets. Check mode
     * gets a plain heading; any other operate type is prefixed with a red asterisk. For example,
     * type 404 with size 3 in edit mode yields a red * followed by 工资明细（3）. Any type other than
     * 360 or 404 shows the product heading.
     */
    fun getTitle(bizType: String, size: Int, operateType: Int): SpannableStringBuilder {
        return when (bizType) {
            "360" -> {
                if (operateType == Constants.Operate.CHECK)
                    SpannableUtils.getBuilder("").append("明细（$size）").create()
                else
                    SpannableUtils.getBuilder("*").setForegroundColor(ViewUtil.getColor(R.color.text_red)).append("明细（$size）").create()
            }
            "404" -> {
                if (operateType == Constants.Operate.CHECK)
                    SpannableUtils.getBuilder("").append("工资明细（$size）").create()
                else
                    SpannableUtils.getBuilder("*").setForegroundColor(ViewUtil.getColor(R.color.text_red)).append("工资明细（$size）").create()
            }
            else -> {
                if (operateType == Constants.Operate.CHECK)
                    SpannableUtils.getBuilder("").append("产品明细（$size）").create()
                else
                    SpannableUtils.getBuilder("*").setForegroundColor(ViewUtil.getColor(R.color.text_red)).append("产品明细（$size）").create()
            }
        }
    }
}
