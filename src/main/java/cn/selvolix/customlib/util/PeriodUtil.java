/*
 * Handles accounting periods stored as yyyyMM integers, e.g. 202403 for March 2024. Year and month
 * are split out with integer division and remainder by 100. A period is built by concatenating the
 * year with a zero-padded month. Moving to the previous or next period goes through DateUtil
 * parsing and a Calendar month shift. Dates convert to and from periods, and two periods can be
 * subtracted to get a count of months.
 */
package cn.selvolix.customlib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 会计期间工具
 */
public class PeriodUtil {

    private static String periodPattern = "yyyyMM";//会计期间格式

    /**
     * 得到当前的会计期间
     *
     * @return
     */
    public static int getCurrentPeriod() {
        // Formats the current time with the period pattern and parses the resulting digits as an
        // int, e.g. 202403.
        return Integer.valueOf(new SimpleDateFormat(periodPattern).format(new Date()));
    }

    /**
     * 由会计期间获取年份
     *
     * @param period
     * @return
     */
    public static int getYearByPeriod(Integer period) {
        // Example: 202403 / 100 = 2024.
        return period / 100;
    }

    /**
     * 由会计期间获取月份
     *
     * @param period
     * @return
     */
    public static int getMonthByPeriod(Integer period) {
        // Example: 202403 % 100 = 3.
        return period % 100;
    }

    /**
     * 由年份和月份获取会计期间
     *
     * @param year
     * @param month
     * @return
     */
    public static Integer getPeriodByYearAndMonth(Integer year, Integer month) {
        if (year != null && month != null) {
            // Year 2024 with month 3 becomes "2024"+"0"+"3" = 202403; month 12 gives 202412; a
            // null year or month returns null.
            if (month < 10) {
                return Integer.valueOf(new StringBuilder().append(year).append("0").append(month).toString());
            } else {
                return Integer.valueOf(new StringBuilder().append(year).append(month).toString());
            }
        }

        return null;
    }

    /**
     * 获取前一期间
     *
     * @param period
     * @return
     */
    public static Integer getPrePeriod(Integer period) {
        Date date = DateUtil.getDate(period.toString(), periodPattern);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar handles the year rollover, e.g. 202401 becomes 202312.
        calendar.add(Calendar.MONTH, -1);

        return Integer.valueOf(new SimpleDateFormat(periodPattern).format(calendar.getTime()));
    }

    /**
     * 获取后一期间
     *
     * @param period
     * @return
     */
    public static Integer getPosPeriod(Integer period) {
        Date date = DateUtil.getDate(period.toString(), periodPattern);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Example: 202412 becomes 202501.
        calendar.add(Calendar.MONTH, 1);

        return Integer.valueOf(new SimpleDateFormat(periodPattern).format(calendar.getTime()));
    }

    /**
     * 根据时间获取会计期间
     *
     * @param tradeTime
     * @return
     */
    public static Integer getPeriod(Date tradeTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(tradeTime);
        // Calendar.MONTH is zero-based, so March 2024 gives 2024*100 + 2 + 1 = 202403.
        return (calendar.get(Calendar.YEAR) * 100) + calendar.get(Calendar.MONTH) + 1;
    }

    public static Integer getPeriod(String tradeTime) {
        return getPeriod(DateUtil.strToDate("yyyy-MM", tradeTime));
    }

    /**
     * 根据期间获取日期
     *
     * @param tradeTime
     * @return
     */
    public static String getDateFromPeriod(Integer tradeTime) {
        // The month is not zero-padded: 202403 becomes "2024-3".
        return getYearByPeriod(tradeTime) + "-" + getMonthByPeriod(tradeTime);
    }

    /**
     * 两个期间的相差多少个月
     *
     * @param period1
     * @param period2
     * @return
     */
    public static Integer getSubMonth(Integer period1, Integer period2) {
        if ((period1 - period2) == 0) {
            return 0;
        } else {
            // Example: 202501 minus 202311 gives (2025-2024)*12 + (1-11) = 2; the result is
            // negative when period1 is earlier, and a null argument throws on unboxing.
            return (getYearByPeriod(period1) - getYearByPeriod(period2)) * 12 + (getMonthByPeriod(
                    period1) - getMonthByPeriod(period2));
        }
    }
}
