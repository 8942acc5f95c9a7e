/*
 * Formats numbers for display and parses them back. Quantity, amount and price formatters take
 * their scale from CorpManager, while rates and a few helpers use a fixed 2. All scaled formatters
 * funnel through fmtScale, which builds a half-up DecimalFormat from a prefix (grouping or none)
 * and a digit character (0 keeps trailing zeros, # drops them). Cost-gated variants return ***
 * when CorpManager reports no cost-price function. Parsers strip commas so grouped output reads
 * back, and on bad input they report the error and return zero.
 */
package cn.selvolix.puma.util;

import android.text.TextUtils;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.apm.UploadEventManager;
import cn.selvolix.puma.support.manager.CorpManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FmtUtil {

    public static final String UNIT_0 = "0";
    /**
     * As a fraction digit, # drops trailing zeros: at scale 2 it formats 1.50 as 1.5 and 2.0 as 2.
     */
    public static final String UNIT_JH = "#";
    public static final String DEFAULT_PATTERN = "";
    /**
     * Prefixing #,## gives groups of three, e.g. #,##0.00 formats 1234.5 as 1,234.50.
     */
    private static final String THOUSAND_SEPARATOR_PATTERN = "#,##";

    /**
     * 格式化数字，带千分位，保留有效位数
     */
    public static String fmtNum(Double orgData) {
        if (orgData == null) {
            return "";
        }
        return fmtNumScale(orgData);
    }

    /**
     * 格式化数字，带千分位，保留有效位数
     */
    public static String fmtNum(String orgData) {
        if (TextUtils.isEmpty(orgData)) {
            return "";
        }
        // Unparseable text becomes 0 through parseDouble, so fmtNum("abc") gives a formatted zero
        // rather than an empty string.
        return fmtNum(Double.valueOf(parseDouble(orgData)));
    }

    public static String fmtNumNoTs(Double orgData) {
        if (orgData == null) {
            return "";
        }
        return fmtScale(CorpManager.getQuantityScale(), orgData, DEFAULT_PATTERN, UNIT_JH);
    }

    /**
     * 格式化数量，不带千分位
     * 字符传
     */

    public static String fmtNumNoTs(String orgData) {
        if (TextUtils.isEmpty(orgData)) {
            return "";
        }
        return fmtNumNoTs(Double.valueOf(parseDouble(orgData)));
    }

    public static String fmtNumTwo(Double orgData) {
        // There is no null guard here: a null Double reaches DecimalFormat.format(Object), which
        // throws IllegalArgumentException.
        return fmtScale(2, orgData, DEFAULT_PATTERN, UNIT_JH);
    }

    /**
     * 向下取整
     *
     * @param d
     * @return
     */
    public static String fmtInt(Double d) {
        // Flooring before the cast makes negatives round down, so -1.5 gives -2; a null argument
        // fails on unboxing.
        return "" + (int) Math.floor(d);
    }


    public static String fmtNumTwoZero(Double orgData) {
        return fmtScale(2, orgData, DEFAULT_PATTERN, UNIT_0);
    }

    public static String fmtNumScale(Double orgData) {
        return fmtScale(CorpManager.getQuantityScale(), orgData, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
    }

    public static String fmtAmount(Double orgData) {
        if (orgData == null) return "";
        return fmtScale(CorpManager.getAmountScale(), orgData, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
    }

    public static String fmtAmount(String orgData) {
        if (TextUtils.isEmpty(orgData)) return "";
        return fmtAmount(Double.valueOf(parseDouble(orgData)));
    }

    public static Double fmtAmountDouble(Double orgData) {
        // Round-trips through the grouped string to round to the amount scale: at scale 2,
        // 1234.567 becomes 1,234.57 and then 1234.57; null gives 0.0 because fmtAmount returns an
        // empty string.
        return parseDouble(fmtAmount(orgData));
    }

    /**
     * 无千分逗号
     */
    public static String fmtAmountNoTs(Double orgData) {
        if (orgData == null) return "";
        return fmtScale(CorpManager.getAmountScale(), orgData, DEFAULT_PATTERN, UNIT_0);
    }

    /**
     * 金额精度处理
     *
     * @param isNoFuncs true: ***  false: 金额
     */
    public static String fmtAmount(boolean isNoFuncs, Double orgData) {
        // Masking comes before the null check, so a hidden amount shows *** even when the value is
        // absent.
        if (isNoFuncs) {
            return "***";
        }
        if (orgData == null) return "";
        return fmtAmount(orgData);
    }

    public static String fmtCostPrice(Double orgData) {
        if (orgData == null) return "";
        return fmtScale(CorpManager.getPriceScale(), orgData, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
    }

    public static String fmtCostPrice(String orgData) {
        if (TextUtils.isEmpty(orgData)) return "";
        return fmtCostPrice(Double.valueOf(parseDouble(orgData)));
    }

    public static String fmtCostPriceNoTs(Double orgData) {
        if (orgData == null) return "";
        return fmtScale(CorpManager.getPriceScale(), orgData, DEFAULT_PATTERN, UNIT_0);
    }

    /**
     * 使用成本管理功能时，调用fmtAmount(),没使用调用fmtAmount(true, orgData)
     */
    public static String fmtAmountWithCostFuncs(Double orgData) {
        return fmtAmount(CorpManager.isNoCostPriceFunc(), orgData);
    }

    /**
     * 使用成本管理功能时，调用fmtCostPrice(),没使用返回***
     */
    public static String fmtCostPriceWithFuncs(Double orgData) {
        if (CorpManager.isNoCostPriceFunc()) {
            return "***";
        }
        return fmtCostPrice(orgData);
    }
    public static String fmtFuncsCostPriceUnInit(Double orgData) {
        if (orgData == null) return "";
        // The -1 marker is checked before cost masking, so it shows -- even when cost prices are
        // hidden.
        if (orgData == -1) {
            return "--";
        }
        return fmtCostPriceWithFuncs(orgData);
    }


    public static String fmtPrice(Double orgData) {
        if (orgData == null) return "";
        return fmtScale(CorpManager.getPriceScale(), orgData, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
    }

    public static String fmtPriceNoTs(Double orgData) {
        if (orgData == null) return "";
        return fmtScale(CorpManager.getPriceScale(), orgData, DEFAULT_PATTERN, UNIT_0);
    }

    /**
     * 保留精度，统一调用此方法
     */
    public static String fmtScale(int scale, Double orgData, String prefixPatten, String zeroOrSharp) {
        // A new formatter is built on every call, so no DecimalFormat instance is shared between
        // calls.
        DecimalFormat decimalFormat = getDecimalFormat(scale, prefixPatten, zeroOrSharp);

        return decimalFormat.format(orgData);
    }

    /**
     * 获取DecimalFormat
     *
     * @param decimalDigits decimalDigits decimalDigits
     * @param pattern       prefixPatten
     * @param zeroOrSharp   zeroOrSharp
     * @return DecimalFormat
     */
    private static DecimalFormat getDecimalFormat(int decimalDigits, String pattern, String zeroOrSharp) {
        StringBuilder sb;
        // With zero digits the pattern has no decimal point (e.g. #,###); otherwise an integer 0
        // precedes the point, so 0.5 keeps its leading zero.
        if (decimalDigits == 0) {
            sb = new StringBuilder(pattern + UNIT_JH);
        } else {
            sb = new StringBuilder(pattern + UNIT_0 + ".");
        }
        for (int i = 0; i < decimalDigits; i++) {
            sb.append(zeroOrSharp);
        }

        // English symbols fix the point and comma whatever the device locale, which lets
        // parseDouble read the output back.
        DecimalFormat decimalFormat = new DecimalFormat(sb.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // HALF_UP rounds ties away from zero: 0.125 at scale 2 gives 0.13.
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP); //四舍五入
        return decimalFormat;

    }

    public static double parseDouble(String str) {
        // Null, empty and a lone point give 0, and commas are removed so 1,234.5 parses as 1234.5;
        // unparseable text is reported and also gives 0, indistinguishable from a real zero.
        if (TextUtils.isEmpty(str) || TextUtils.equals(str, ".")) {
            return 0d;
        }
        double t = 0d;
        try {
            t = Double.parseDouble(str.replace(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
        }
        return t;

    }

    public static float parseFloat(String str) {
        if (TextUtils.isEmpty(str) || TextUtils.equals(str, ".")) {
            return 0f;
        }
        float t = 0f;
        try {
            t = Float.parseFloat(str.replace(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
        }
        return t;
    }

    public static int parseInt(String str) {
        // Unlike parseDouble, a lone point is not special-cased, and decimal text such as 1.5
        // fails Integer.parseInt, is reported and yields 0.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int t = 0;
        try {
            t = Integer.parseInt(str.replace(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
        }
        return t;
    }

    public static int parseInt(double val) {
        // Narrowing truncates toward zero (-1.7 gives -1), NaN gives 0 and out-of-range values
        // clamp to the int limits.
        return (int) val;
    }

    public static String fmtRoundUp(Double d) {
        if (d == null) return "0";
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            // UP rounds away from zero for any fraction: 1.01 gives 2 and -1.2 gives -2.
            decimalFormat.setRoundingMode(RoundingMode.UP);
            return decimalFormat.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
        }
        return "0";
    }

    /**
     * 判断是否为数字，包括负数
     *
     * @param string string
     * @return boolean
     */
    public static boolean isNumber(String string) {
        if (string == null) {
            return false;
        }
        // Requires digits on both sides of any point and allows only a leading minus, so +1, .5,
        // 1., 1,000 and 1e5 are rejected.
        String regex = "^-?\\d+(\\.\\d+)?$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }

    /**
     * 获取小数点后位数
     *
     * @param number 数字
     * @return 小数点后的字符个数
     */
    public static int hasNumber(double number) {
        // Counts the decimals of Double.toString without exponent: 1.25 gives 2, 3.0 gives 1.
        // NaN and infinities give 0.
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return 0;
        }
        // The floor of 1 also covers negative scales after stripping: 100.0 strips to 1E+2 with
        // scale -2 and is reported as 1.
        return Math.max(new BigDecimal(number + "").stripTrailingZeros().scale(), 1);
    }

    /**
     * 去除千分符号
     */
    public static String removeTs(String orgData) {
        if (TextUtils.isEmpty(orgData)) {
            return "";
        }
        return orgData.replace(",", "");
    }


    /*****************
     * 格式化税率
     *****************/

    public static Double fmtRateDouble(Double orgData) {
        try {
            // parseDouble already catches its own errors; this catch handles a null rate, whose
            // formatting throws, returning 0.0.
            return parseDouble(fmtRate(orgData));
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
        }
        return 0d;
    }

    public static String fmtRate(Double orgData) {
        // Two fixed decimals with grouping, so 13 gives 13.00.
        return fmtScale(2, orgData, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
    }

    public static String getRateName(Double orgData) {
        // -1 and -2 are markers for the tax-free and not-taxed labels; other values use
        // Double.toString, so 13 shows as 13.0%, and null fails on unboxing.
        if (orgData == -1) {
            return "免税";
        } else if (orgData == -2) {
            return "不征税";
        }
        return orgData + "%";
    }

}
