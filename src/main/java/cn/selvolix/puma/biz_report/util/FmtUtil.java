/*
 * Turns numbers into display strings and parses display strings back into numbers. Each formatter
 * builds a DecimalFormat from three parts: a decimal scale, an optional thousands-separator prefix
 * and a fraction digit symbol, where "0" keeps trailing zeros and "#" drops them. Quantity, amount
 * and price formatters read their scale from SettingServiceUtil, while the "Two" and rate
 * formatters fix it at 2. String overloads go through parseDouble first, which strips commas and
 * turns bad input into 0. The cost-price variants print "***" instead of a value when the
 * cost-price setting says so.
 */
package cn.selvolix.puma.biz_report.util;

import android.text.TextUtils;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.apm.UploadEventManager;
import cn.selvolix.puma.export_biz_setting.SettingServiceUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FmtUtil {

    /**
     * Fraction digit symbol that always prints a digit, so trailing zeros stay: 1.5 at scale 2
     * prints "1.50".
     */
    public static final String UNIT_0 = "0";
    /**
     * Fraction digit symbol that prints a digit only when it is non-zero: 1.5 at scale 2 prints
     * "1.5" and 1.0 prints "1".
     */
    public static final String UNIT_JH = "#";

    /**
     * An empty prefix gives a pattern with no grouping, such as "0.00".
     */
    public static final String DEFAULT_PATTERN = "";
    /**
     * Placed before the integer "0", this prefix gives "#,##0", which groups in threes.
     */
    public static final String THOUSAND_SEPARATOR_PATTERN = "#,##";

    /**
     * Formats a quantity with separators and kept zeros, using the quantity scale from settings;
     * null gives "".
     */
    public static String fmtNum(Double num) {
        if (num == null) {
            return "";
        }
        return fmtNumScale(num);
    }

    public static String fmtNum(String num) {
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        // Text is parsed first, so "1,234.5" becomes 1234.5; text that cannot be parsed becomes 0
        // and prints as a formatted zero, not "".
        return fmtNum(parseDouble(num));
    }

    public static String fmtNumNoTs(Double num) {
        if (num == null) {
            return "";
        }
        // Quantity scale, no grouping, trailing zeros dropped: at scale 2 the pattern is "0.##",
        // so 3.10 gives "3.1" and 3.0 gives "3".
        return fmtScale(SettingServiceUtil.INSTANCE.getQuantityScale(), num, DEFAULT_PATTERN, UNIT_JH);
    }

    public static String fmtNumNoTs(String num) {
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        return fmtNumNoTs(parseDouble(num));
    }

    /**
     * Fixed pattern "0.##": 2.5 gives "2.5" and 2.0 gives "2".
     */
    public static String fmtNumTwo(Double d) {
        return fmtScale(2, d, DEFAULT_PATTERN, UNIT_JH);
    }

    /**
     * Fixed pattern "0.00": 2.5 gives "2.50".
     */
    public static String fmtNumTwoZero(Double d) {
        return fmtScale(2, d, DEFAULT_PATTERN, UNIT_0);
    }

    /**
     * The quantity scale with grouping and kept zeros; fmtNum(Double) relies on this after its own
     * null check.
     */
    public static String fmtNumScale(Double d) {
        return fmtScale(SettingServiceUtil.INSTANCE.getQuantityScale(), d, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
    }

    public static String fmtAmount(Double amount) {
        if (amount == null) {
            return "";
        }
        // At amount scale 2 the pattern is "#,##0.00", so 1234.5 gives "1,234.50".
        return fmtScale(SettingServiceUtil.INSTANCE.getAmountScale(), amount, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
    }

    public static String fmtAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        return fmtAmount(parseDouble(amount));
    }

    /**
     * Rounds by formatting and then parsing back, and parseDouble removes the commas: 1234.567 at
     * amount scale 2 returns 1234.57. A null amount formats to "", which parses to 0.0.
     */
    public static Double fmtAmountDouble(Double amount) {
        return parseDouble(fmtAmount(amount));
    }

    public static String fmtAmountNoTs(Double amount) {
        if (amount == null) {
            return "";
        }
        return fmtScale(SettingServiceUtil.INSTANCE.getAmountScale(), amount, DEFAULT_PATTERN, UNIT_0);
    }

    /**
     * The mask is checked before the null check, so a masked call prints "***" even for a null
     * amount.
     */
    public static String fmtAmount(boolean isNoFuncs, Double amount) {
        if (isNoFuncs) {
            return "***";
        }
        if (amount == null) {
            return "";
        }
        return fmtAmount(amount);
    }

    public static String fmtCostPrice(Double costPrice) {
        if (costPrice == null) {
            return "";
        }
        return fmtScale(SettingServiceUtil.INSTANCE.getPriceScale(), costPrice, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
    }

    public static String fmtCostPrice(String costPrice) {
        if (TextUtils.isEmpty(costPrice)) {
            return "";
        }
        return fmtCostPrice(parseDouble(costPrice));
    }

    public static String fmtCostPriceNoTs(Double amount) {
        if (amount == null) {
            return "";
        }
        return fmtScale(SettingServiceUtil.INSTANCE.getPriceScale(), amount, DEFAULT_PATTERN, UNIT_0);
    }

    /**
     * The cost-price setting decides whether the amount is masked.
     */
    public static String fmtAmountWithCostFuncs(Double amount) {
        return fmtAmount(SettingServiceUtil.INSTANCE.isNoCostPriceFunc(), amount);
    }

    /**
     * Masks before handing off to fmtCostPrice, so null gives "***" when masked and "" otherwise.
     */
    public static String fmtCostPriceWithFuncs(Double amount) {
        if (SettingServiceUtil.INSTANCE.isNoCostPriceFunc()) {
            return "***";
        }
        return fmtCostPrice(amount);
    }

    public static String fmtFuncsCostPriceUnInit(Double amount) {
        // The null check must come before the -1 comparison, because doubleValue() on null would
        // throw.
        if (amount == null) {
            return "";
        }
        // -1 marks a cost price that has not been initialised
        if (amount.doubleValue() == -1.0) {
            return "--";
        }
        return fmtCostPriceWithFuncs(amount);
    }

    public static String fmtPrice(Double d) {
        if (d == null) {
            return "";
        }
        return fmtScale(SettingServiceUtil.INSTANCE.getPriceScale(), d, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
    }

    public static String fmtPriceNoTs(Double d) {
        if (d == null) {
            return "";
        }
        return fmtScale(SettingServiceUtil.INSTANCE.getPriceScale(), d, DEFAULT_PATTERN, UNIT_0);
    }

    /**
     * Builds a new DecimalFormat on each call, so calls share no formatter state.
     */
    public static String fmtScale(int scale, Double d, String subPattern, String unit) {
        return getDecimalFormat(scale, subPattern, unit).format(d);
    }

    /**
     * Builds the pattern from its parts. With scale 2, "#,##" and "0" it gives "#,##0.00", so
     * 1234.5 becomes "1,234.50". With scale 2, "" and "#" it gives "0.##". With scale 0 the unit
     * is ignored and the pattern is prefix + "#".
     */
    private static DecimalFormat getDecimalFormat(int decimalDigits, String prefixPattern, String unit) {
        StringBuilder pattern;
        // A scale of 0 has no decimal point, so the integer part ends in "#" instead of "0".
        if (decimalDigits == 0) {
            pattern = new StringBuilder(prefixPattern + "#");
        } else {
            pattern = new StringBuilder(prefixPattern + UNIT_0 + ".");
        }
        // Appends one fraction symbol per decimal digit; with scale 0 the loop adds nothing.
        for (int i = 0; i < decimalDigits; i++) {
            pattern.append(unit);
        }
        // English symbols always use "." for decimals and "," for grouping, whatever the device
        // locale, so parseDouble can read the output back after stripping commas.
        DecimalFormat df = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // HALF_UP replaces DecimalFormat's default HALF_EVEN: 0.125 at scale 2 gives "0.13"
        // instead of "0.12".
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df;
    }

    public static double parseDouble(String num) {
        // Null, empty and a lone "." return 0 without reporting an error.
        if (TextUtils.isEmpty(num) || TextUtils.equals(num, ".")) {
            return 0;
        }
        try {
            // Commas are stripped so that grouped output such as "1,234.50" parses back.
            return Double.parseDouble(num.replace(",", ""));
        } catch (Exception e) {
            // Any other parse failure is printed, sent to UploadEventManager and replaced by 0, so
            // callers never see an exception.
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
            return 0;
        }
    }

    public static float parseFloat(String num) {
        // Same rules as parseDouble, but with float precision.
        if (TextUtils.isEmpty(num) || TextUtils.equals(num, ".")) {
            return 0;
        }
        try {
            return Float.parseFloat(num.replace(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
            return 0;
        }
    }

    public static int parseInt(String num) {
        // Unlike the other parsers, "." is not special-cased here, so it goes through the
        // reporting path; text with a fraction such as "1.5" also fails and returns 0.
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        try {
            return Integer.parseInt(num.replace(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
            return 0;
        }
    }

    public static int parseInt(double num) {
        // The cast truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
        return (int) num;
    }

    /**
     * 向上取整
     */
    public static String fmtRoundUp(Double d) {
        // Null gives "0", not "".
        if (d == null) {
            return "0";
        }

        try {
            DecimalFormat df = new DecimalFormat(UNIT_JH, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            // The pattern "#" has no fraction, and UP rounds away from zero: 2.1 gives "3" and
            // -2.1 gives "-3".
            df.setRoundingMode(RoundingMode.UP);

            return df.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
            return "0";
        }
    }

    public static boolean isNumber(String string) {
        if (string == null) {
            return false;
        }
        // Accepts an optional leading minus, digits, and an optional fraction with at least one
        // digit. "-12.5" matches; "12.", "+1" and "1,000" do not.
        String regex = "^-?\\d+(\\.\\d+)?$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }

    /**
     * Counts the decimals of Double.toString written without exponent: 1.25 gives 2, and 3.0
     * gives 1 because the text is "3.0". NaN and infinities give 0.
     */
    public static int hasNumber(double number) {
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return 0;
        }
        // Double.toString can produce exponent text such as "1.0E-5", which the BigDecimal
        // constructor accepts.
        String numStr = number + "";
        // Stripping zeros can make the scale negative, so 100.0 becomes scale -2, and Math.max
        // raises that to 1.
        return Math.max(new BigDecimal(numStr).stripTrailingZeros().scale(), 1);
    }

    public static String removeTs(String orgData) {
        // Null or empty input returns "".
        if (TextUtils.isEmpty(orgData)) return "";
        return orgData.replace(",", "");
    }

    public static Double fmtRateDouble(Double d) {
        try {
            // Formats with the rate pattern and parses back, so 1234.5 goes to "1,234.50" and
            // returns 1234.5.
            return parseDouble(fmtRate(d));
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
            return 0.0;
        }
    }

    public static String fmtRate(Double d) {
        // Fixed two decimals with grouping and kept zeros.
        return fmtScale(2, d, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
    }

    public static String getRateName(Double d) {
        // -1 and -2 are code values with fixed labels. Any other value prints as Double.toString
        // plus "%", so 13.0 gives "13.0%".
        if (d.doubleValue() == -1.0) {
            return "免税";
        } else if (d.doubleValue() == -2.0) {
            return "不征税";
        }
        return d + "%";
    }
}
