/*
 * Validates strings against regular expressions for signed decimals, integers and Chinese
 * characters; every check goes through match, which rejects null before matching.
 */
package cn.selvolix.customlib.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验.
 */
public class RegularUtil {

    /** 正负整数或小数, 如 "12", "-3.5", "0.25" (不接受 "12." 或 ".5"). */
    private static final String PND_NUMBER = "^-?\\d+(\\.\\d+)?$";
    /** 整数 (可带负号). */
    private static final String INT_NUMBER = "^-?\\d+$";
    /** 只含汉字. */
    private static final String CHINESE = "^[\\u4e00-\\u9fa5]+$";

    private RegularUtil() {
    }

    /**
     * 字符串整体是否匹配正则; null 不匹配.
     */
    public static boolean match(String regex, String str) {
        if (str == null) {
            return false;
        }
        // Pattern.matches compiles the regex on each call and requires the whole string to match.
        return Pattern.matches(regex, str);
    }

    /** 是否为正数或负数 (整数或小数). */
    public static boolean IsPNDNumber(String str) {
        return match(PND_NUMBER, str);
    }

    /** 是否为整数. */
    public static boolean IsIntNumberL(String str) {
        return match(INT_NUMBER, str);
    }

    /** 是否为大于零的数. */
    public static boolean IsDaYuLing(String str) {
        if (!IsPNDNumber(str)) {
            return false;
        }
        // The regex runs first, so parseDouble never sees text like "1e5" or "abc"; "0.0" passes
        // the regex but is rejected here, as is "-2".
        return Double.parseDouble(str) > 0;
    }

    /** 是否全部由汉字组成; 空串为 false. */
    public static boolean isChinese(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The range covers only the basic CJK Unified Ideographs block, so Chinese punctuation
        // fails.
        return match(CHINESE, str);
    }
}
