/*
 * Static helpers that turn date text into Date and Calendar values and back, and that work out
 * calendar boundaries such as today, yesterday, week, month, quarter and year starts and ends.
 * Most methods build a fresh Calendar from the current time or a given Date, shift its fields with
 * set, add or roll, and then format through a new SimpleDateFormat, so no formatter or calendar is
 * shared between calls. Parse failures are handled method by method: some return null, some the
 * current time, some 0, false or an empty string, and several also report the error to
 * UploadEventManager with the application context from BaseApp. The pattern constants are the
 * shared formats that the text helpers reuse, and getFormat falls back to defaultDateFormat when a
 * pattern is null or empty. Times use the device's default time zone, except dateBetween on
 * strings, which parses in UTC.
 */
package cn.selvolix.customlib.util;

import android.text.TextUtils;
import android.text.format.Time;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.apm.UploadEventManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    public final static String defaultDateFormat = "yyyy-MM-dd"; // 2014-03-05
    public final static String yearMonthFormat = "yyyy-MM"; //2014-03
    public final static String yearMonthHMFormat = "yyyy-MM-dd HH:mm"; //2014-03-05 15:19
    public final static String yearMonthHMSFormat = "yyyy-MM-dd HH:mm:ss"; //2014-03-05 15:19:39
    public final static String yearFormat = "yyyy"; //yyyy


    /**
     * Parses inputText with the pattern and formats it back with the same pattern, which
     * normalises it: single-digit fields come back zero-padded, and text past the end of the
     * pattern is dropped because DateFormat.parse stops where the pattern ends. A failed parse
     * makes getDate return null, formatting null throws, and the catch reports the text and
     * returns it unchanged. Null or empty input is returned as is, without a report.
     */
    public static String fmtTextDate(String inputText, String format) {
        if (TextUtils.isEmpty(inputText)) return inputText;
        try {
            return new SimpleDateFormat(getFormat(format), Locale.getDefault()).format(getDate(inputText, format));
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), inputText);
            return inputText;
        }
    }

    /**
     * Runs the same parse-and-format round trip as fmtTextDate with defaultDateFormat; any
     * failure, including null or empty input for which getDate gives null, lands in the catch, is
     * reported and yields false.
     */
    public static boolean isDate(String inputText){
        try {
            new SimpleDateFormat(getFormat(defaultDateFormat), Locale.getDefault()).format(getDate(inputText, defaultDateFormat));
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), ""+inputText);
            return false;
        }
        return true;
    }

    /**
     * Unlike fmtTextDate, null or empty input yields "" rather than the input itself.
     */
    public static String fmtDefaultDate(String inputText) {
        if (TextUtils.isEmpty(inputText)) return "";
        return fmtTextDate(inputText, defaultDateFormat);
    }

    public static String fmtDate(Date date) {
        return new SimpleDateFormat(defaultDateFormat, Locale.getDefault()).format(date);
    }

    public static String fmtDate(Date date, String formatStr) {
        return new SimpleDateFormat(formatStr, Locale.getDefault()).format(date);
    }

    /**
     * month is 1-based and is converted to Calendar's 0-based MONTH. Fields set on a Calendar are
     * only resolved when the time is read, so the day is already 1 when the month is applied.
     * getMinimum of DAY_OF_MONTH is 1 for the Gregorian calendar.
     */
    public static String getFirstDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        int firstDayOfMonth = cal.getMinimum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, firstDayOfMonth);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    public static String getLastDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // avoid overflowing into the next month when today's day is past the target month's end
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // getActualMaximum resolves the fields and gives the real length of the target month, e.g.
        // 29 for month 2 of a leap year.
        int lastDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, lastDayOfMonth);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    /**
     * Returns null for null or empty text and also when parsing fails; on failure it only prints
     * the stack trace, without reporting. A null or empty format falls back to defaultDateFormat
     * through getFormat.
     */
    public static Date getDate(String inputText, String format) {
        if (inputText == null || "".equals(inputText)) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(getFormat(format), Locale.getDefault());
        Date d = null;
        try {
            d = dateFormat.parse(inputText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * The text is always parsed with defaultDateFormat, whatever format is; format only shapes the
     * output, so a yyyy-MM-dd string can be re-rendered in yearMonthFormat, for example.
     */
    public static String getFormatDate(String inputText, String format) {
        return fmtDate(getDate(inputText, defaultDateFormat), format);
    }

    public static Date getDate(String inputText) {
        inputText.matches("[\\d]{4}-[\\d]{1,2}-[\\d]{1,2}");
        return getDate(inputText, defaultDateFormat);
    }

    private static String getFormat(String format) {
        if (format == null || "".equals(format)) {
            format = defaultDateFormat;
        }
        return format;
    }

    /**
     * 将字符串转为时间戳
     */
    public static Date strToDate(String dateFormat, String dateStr) {
        // On a parse failure the error is reported and the current time is returned, so a bad
        // string acts as the present moment for callers such as strToCal and getMonthDiff.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
        }
        return new Date();
    }

    /**
     * 将字符串转为时间戳
     */
    public static Date strToDate(String dateStr) {
        return strToDate(defaultDateFormat, dateStr);
    }

    public static Calendar dateToCal(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Parses with defaultDateFormat; unparseable text leaves the calendar at the current time
     * through strToDate.
     */
    public static Calendar strToCal(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(strToDate(dateStr));
        return calendar;
    }

    /**
     * 将时间戳转为字符串
     */
    public static String dateToStr(String format, Date date) {
        // The formatter is built without an explicit locale, so it uses the default locale.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 合并日期 和 时分秒
     */
    public static Date compDate(Date day) {
        // Keeps the year, month, day and milliseconds of day, and takes the hour, minute and
        // second from the current time.
        Calendar now = Calendar.getInstance();
        Calendar rCalendar = Calendar.getInstance();
        rCalendar.setTime(day);
        rCalendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        rCalendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
        rCalendar.set(Calendar.SECOND, now.get(Calendar.SECOND));

        // The passed Date is overwritten with the merged instant as well, so the caller's object
        // changes in addition to the new Date that is returned.
        day.setTime(rCalendar.getTimeInMillis());
        return rCalendar.getTime();// 返回的是date类型
    }

    /**
     * Adding zero days leaves the calendar at the current instant; this helper and the similar
     * ones below format or read the present moment.
     */
    public static String getToday() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return fmtDate(today.getTime(), defaultDateFormat);
    }

    public static Date getTodayDate() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return today.getTime();
    }

    public static String getTodayYearMonth() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return fmtDate(today.getTime(), yearMonthFormat);
    }

    public static String getTodayHHmm() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return fmtDate(today.getTime(), yearMonthHMFormat);
    }

    public static String getTodayHHmmss() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return fmtDate(today.getTime(), yearMonthHMSFormat);
    }

    public static int getToyear() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return today.get(Calendar.YEAR);

    }

    /**
     * Calendar.MONTH is 0-based, so adding 1 gives 1 to 12.
     */
    public static int getToMonth() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return today.get(Calendar.MONTH) + 1;
    }

    public static String getYesterday() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.DAY_OF_MONTH, -1);
        return fmtDate(rightNow.getTime(), defaultDateFormat);
    }

    public static Date getYesterdayDate() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.DAY_OF_MONTH, -1);
        return rightNow.getTime();
    }

    /**
     * Digits, spaces and colons are not pattern letters in SimpleDateFormat, so "23:59:59" is
     * copied literally and only the date comes from the calendar.
     */
    public static String getYesterdayEnd() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.DAY_OF_MONTH, -1);
        return dateToStr("yyyy-MM-dd 23:59:59", rightNow.getTime());
    }

    /**
     * As in getYesterdayEnd, "00:00:00" is literal text, so the string names the start of
     * yesterday whatever the current time is.
     */
    public static String getYesterdayBefore() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.DAY_OF_MONTH, -1);
        return dateToStr("yyyy-MM-dd 00:00:00", rightNow.getTime());
    }

    public static String getTodayBefore() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.DAY_OF_MONTH, 0);
        return dateToStr("yyyy-MM-dd 00:00:00", rightNow.getTime());
    }

    public static String getTodayEnd() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.DAY_OF_MONTH, 0);
        return dateToStr("yyyy-MM-dd 23:59:59", rightNow.getTime());
    }

    /**
     * Two days back, with the literal end-of-day time appended.
     */
    public static String getBeforeYesEnd() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.DAY_OF_MONTH, -2);
        return dateToStr("yyyy-MM-dd 23:59:59", rightNow.getTime());
    }

    public static String getThisWeekStart() {
        // Weeks run Monday to Sunday here regardless of the locale's first day of week.
        return fmtDate(mondayOfThisWeek().getTime(), defaultDateFormat);
    }

    /** The Monday of the current week, at the current time of day. */
    private static Calendar mondayOfThisWeek() {
        Calendar now = Calendar.getInstance();//创建一个日历引用now并将其实例化
        int day_of_week = now.get(Calendar.DAY_OF_WEEK);//获取当前日期属于本星期的哪一天
        if (day_of_week == 1) day_of_week = 8; //如果是星期日的话设置为8,方面之后的运算
        // On a Wednesday (DAY_OF_WEEK 4) the shift is -2; on a Sunday, mapped to 8, it is -6, so
        // Sunday counts as the last day of the week that began on the previous Monday.
        now.add(Calendar.DATE, 2 - day_of_week);//2表示星期一
        return now;
    }

    public static String getThisWeekEnd() {
        Calendar now = Calendar.getInstance();
        int day_of_week = now.get(Calendar.DAY_OF_WEEK);//获取当前日期属于本星期的哪一天
        // Monday (2) gives an offset of 6 and Saturday (7) gives 1, both landing on the coming
        // Sunday; on a Sunday (1) the offset stays 0, so today is the week end.
        int offset = 0;
        if (day_of_week != 1) { //非星期天
            offset = 8 - day_of_week;
        }
        now.add(Calendar.DAY_OF_MONTH, offset);//上面已经处理了，现在仅仅是偏移
        return fmtDate(now.getTime(), defaultDateFormat);
    }


    public static String getPreviousWeekStart() {
        // A week before this week's Monday: on a Wednesday that is 9 days back.
        Calendar now = mondayOfThisWeek();
        now.add(Calendar.DATE, -7);
        return fmtDate(now.getTime(), defaultDateFormat);
    }

    public static String getPreviousWeekEnd() {
        // The day before this week's Monday: on a Wednesday that is 3 days back, to the Sunday
        // ending the previous week.
        Calendar now = mondayOfThisWeek();
        now.add(Calendar.DATE, -1);
        return fmtDate(now.getTime(), defaultDateFormat);
    }

    public static String getFirstDayOfCurMonth() {
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    public static String getLastDayOfCurMonth() {
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // roll changes only DAY_OF_MONTH and never carries into the month, so rolling back from
        // day 1 wraps to the last day of the same month, e.g. 30 in a 30-day month.
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    public static String getPreMonth() {
        Calendar cal = Calendar.getInstance();
        // With the day at 1, stepping back a month lands on the first of the previous month; in
        // January the yyyy-MM result is December of the previous year.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(cal.getTime());
    }

    public static String getCureMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(cal.getTime());
    }

    public static String getFirstDayOfPreMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
    }


    public static String getFirstDayOfPreMonth(String formatParm) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -1);
        return new SimpleDateFormat(formatParm, Locale.getDefault()).format(cal.getTime());
    }

    public static String getFirstDayOfPreMonth(Date date, String formatParm) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // add may clamp the day (a 31st moved into a 30-day month becomes the 30th), but the day
        // is reset to 1 afterwards, so only the month matters.
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(formatParm, Locale.getDefault()).format(cal.getTime());
    }

    public static String getFirstDayOfNextMonth(Date date, String formatParm) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(formatParm, Locale.getDefault()).format(cal.getTime());
    }

    public static String getLastDayOfPreMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // One day back from the first of this month is the last day of the previous month, across
        // a year boundary too.
        cal.add(Calendar.DATE, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    public static String getLastDayOfPreMonth(Date date, String formatParm) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, -1);
        // After add has clamped the day, setting it to getActualMaximum gives the last day of the
        // target month, e.g. 28 or 29 for February.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat(formatParm, Locale.getDefault()).format(cal.getTime());
    }

    public static String getLastDayOfNextMonth(Date date, String formatParm) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat(formatParm, Locale.getDefault()).format(cal.getTime());
    }

    public static Calendar getLastDayOfMonth(Calendar cal) {
        // Changes and returns the calendar passed in, and leaves its time of day unchanged; the
        // roll wraps within the month as in getLastDayOfCurMonth.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        return cal;
    }

    public static String getFirstDayOfCurYear() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.getDefault());
        // Only the year comes from the current date; month and day are fixed text.
        return df.format(new Date()) + "-01-01";
    }

    public static String getLastDayOfCurYear() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.getDefault());
        return df.format(new Date()) + "-12-31";
    }

    public static String getFirstDayOfPreYear() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.getDefault());
        return df.format(addYear(new Date(), -1)) + "-01-01";
    }

    public static String getLastDayOfPreYear() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.getDefault());
        return df.format(addYear(new Date(), -1)) + "-12-31";
    }

    public static String getLastDayOfYear(int year) { //yyyy-MM-dd
        Calendar cal = Calendar.getInstance();
        // After clear, setting only YEAR resolves to January 1 at midnight; rolling DAY_OF_YEAR
        // back by one wraps within the same year to its last day, day 365 or 366.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.roll(Calendar.DAY_OF_YEAR, -1);
        return fmtDate(cal.getTime());
    }

    public static String getFirstDayOfYear(int year) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        return fmtDate(cal.getTime());
    }

    /**
     * Moves the calendar to the first millisecond of its day.
     */
    private static void setMinTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private static void setMaxTime(Calendar cal) {
        // getActualMaximum gives 23, 59, 59 and 999, the last millisecond of the day.
        cal.set(Calendar.HOUR_OF_DAY, cal.getActualMaximum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getActualMaximum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getActualMaximum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getActualMaximum(Calendar.MILLISECOND));
    }

    public static String[] getThisQuarter() {
        Calendar cal = Calendar.getInstance();
        // Integer division maps the 0-based month to its quarter's first month: index 7 gives 6,
        // and the end calendar then takes 6 + 2 = 8.
        cal.set(Calendar.MONTH, (cal.get(Calendar.MONTH) / 3) * 3);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        setMinTime(cal);
        Calendar cal2 = Calendar.getInstance();
        // The day is set to 1 before the month so that getActualMaximum resolves against the
        // target month; if today were the 31st, a 30-day target month would resolve into the
        // following month.
        cal2.set(Calendar.DAY_OF_MONTH, 1);
        cal2.set(Calendar.MONTH, ((cal.get(Calendar.MONTH) / 3) * 3) + 2);
        cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));
        setMaxTime(cal2);
        // Only the date part is formatted, so the times set by setMinTime and setMaxTime do not
        // show in the strings.
        return new String[]{fmtDate(cal.getTime()), fmtDate(cal2.getTime())};
    }

    public static String[] getLastQuarter() {
        Calendar cal = Calendar.getInstance();
        // For month index 4 the start month is 0 and the end month 2. In the first quarter
        // (indexes 0 to 2) the expression gives -3 and the end month -1; the lenient calendar
        // resolves these to October and December of the previous year.
        cal.set(Calendar.MONTH, (cal.get(Calendar.MONTH) / 3 - 1) * 3);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        setMinTime(cal);
        Calendar cal2 = Calendar.getInstance();
        int lastQuarterEndMonth = ((cal2.get(Calendar.MONTH) / 3 - 1) * 3) + 2;
        cal2.set(Calendar.DAY_OF_MONTH, 1);
        cal2.set(Calendar.MONTH, lastQuarterEndMonth);
        cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));
        setMaxTime(cal2);
        return new String[]{fmtDate(cal.getTime()), fmtDate(cal2.getTime())};
    }

    /**
     * 计算date是一年的第几天
     */
    public static int getDayOfYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Counts from 1 for January 1.
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    public static Date addYear(Date date, int years) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, years);
        return cal.getTime();
    }

    public static Date addMonth(Date date, int months) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add clamps the day: a 31st plus one month into a 30-day month lands on the
        // 30th. Negative counts step backwards.
        cal.add(Calendar.MONTH, months);
        return cal.getTime();
    }

    public static Date addDay(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Adding to DAY_OF_YEAR carries across year boundaries in the same way as adding days of
        // the month.
        cal.add(Calendar.DAY_OF_YEAR, days);
        return cal.getTime();
    }

    public static Date addHour(Date date, int hours) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR_OF_DAY, hours);
        return cal.getTime();
    }

    public static Date addMinute(Date date, int minutes) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, minutes);
        return cal.getTime();
    }

    public static Date getCurrYearFirst(int year) {
        Calendar cal = Calendar.getInstance();
        // clear resets every field, so the result is midnight on January 1 of year in the default
        // time zone.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        return cal.getTime();
    }

    /**
     * date所属年的第一天
     */
    public static String getCurrYearFirst(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // setTime replaces the cleared state; only the year of date is kept and passed to the int
        // overload.
        cal.setTime(date);
        return fmtDate(getCurrYearFirst(cal.get(Calendar.YEAR)));
    }

    public static String getCurrYearLast(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        return fmtDate(getCurrYearLast(cal.get(Calendar.YEAR)));
    }

    public static String getCurrMonthFirst(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return fmtDate(cal.getTime());
    }

    public static String getCurrMonthLast(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        // getActualMaximum gives the length of date's month; the time of day from date is kept but
        // not formatted.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return fmtDate(cal.getTime());
    }

    public static Date getCurrYearLast(int year) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        // Same roll as getLastDayOfYear, returned as a Date at midnight.
        cal.roll(Calendar.DAY_OF_YEAR, -1);
        return cal.getTime();
    }

    public static boolean isDateEndGreaterThanBegin(String fromDate, String toDate) {
        // Removing the dashes turns zero-padded yyyy-MM-dd text into an 8-digit number whose order
        // matches date order; text that is not all digits after the dashes are removed throws
        // NumberFormatException.
        Integer from = Integer.parseInt(fromDate.replace("-", ""));
        Integer to = Integer.parseInt(toDate.replace("-", ""));
        if (to < from) {
            return true;
        }
        return false;
    }

    /**
     * 二个日期相差多少天
     *
     * @param dayFirst  较早的日期
     */
    public static int dateBetween(Date dayFirst, Date dayTwo) {
        // The millisecond difference is divided down to whole days and truncated toward zero: 36
        // hours gives 1, and a later dayFirst gives a negative count. A count outside int range
        // makes parseInt throw.
        long mils = (dayTwo.getTime() - dayFirst.getTime()) / 1000 / 60 / 60 / 24;
        return Integer.parseInt(String.valueOf(mils));

    }

    /**
     * 二个日期相差多少天
     *
     * @param dayFirst  较早的日期
     */
    public static int dateBetween(long dayFirst, long dayTwo) {
        // Same truncated whole-day count on epoch milliseconds.
        long mils = (dayTwo - dayFirst) / 1000 / 60 / 60 / 24;
        return Integer.parseInt(String.valueOf(mils));

    }

    public static int dateBetween(String dayFirst, String dayTwo) {
        if (TextUtils.isEmpty(dayFirst) || TextUtils.isEmpty(dayTwo))
            return 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing both strings in UTC puts each at UTC midnight, so the difference is an exact
        // multiple of a day with no daylight-saving shift. Empty input gives 0, and a parse
        // failure is reported and also gives 0.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date one = sdf.parse(dayFirst);
            Date two = sdf.parse(dayTwo);
            return dateBetween(one, two);
        } catch (ParseException e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
        }
        return 0;
    }

    public static long strDateToLong(String strDate) {
        // Null gives 0; a parse failure is reported and also gives 0, the same value as the epoch
        // itself.
        if (strDate == null) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long loDate = 0;
        try {
            loDate = sdf.parse(strDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
        }
        return loDate;
    }

    /**
     * 日期字符串转换
     */
    public static String formatStrDate(String strDate) {
        // The Chinese characters in the output pattern are not pattern letters, so they are copied
        // literally; unparseable text formats the current time, because strToDate falls back to
        // now.
        return dateToStr("yyyy年MM月dd日 HH时mm分ss秒", strToDate("yyyy-MM-dd HH:mm:ss", strDate));
    }

    public static String dateToWeek(Date date) {
        // EEEE gives the full weekday name in the default locale.
        return new SimpleDateFormat("EEEE").format(date);
    }

    /**
     * 比较两个时间
     */
    public static boolean dateCompare(Date dataOne, Date dataTwo) {
        // True only when both are non-null and dataOne is strictly later; equal instants or any
        // null give false.
        if (dataOne != null && dataTwo != null) {
            if (dataOne.getTime() > dataTwo.getTime()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 计算月份差，即一段日期间隔了几个月
     */
    public static long getMonthDiff(String start , String end){  

        Calendar startDate = Calendar.getInstance();
        Calendar endDate   = Calendar.getInstance();
        // Unparseable start or end falls back to the current time through strToDate.
        startDate.setTime(strToDate(start));
        endDate.setTime(strToDate(end));
          
        int sYear  = startDate.get(Calendar.YEAR);  
        int eYear  = endDate.get(Calendar.YEAR);  
        int sMonth = startDate.get(Calendar.MONTH);  
        int eMonth = endDate.get(Calendar.MONTH);  
        int sDay   = startDate.get(Calendar.DAY_OF_MONTH);
        int eDay   = endDate.get(Calendar.DAY_OF_MONTH);
          
        // r counts years between the two, less one when start's month and day fall before end's,
        // then turns them into months; d adds the month offset modulo 12. For a start on April 10
        // and an end on January 15 of the same year, r is 0 and d is (3 + 12 - 0 - 1) % 12 = 2,
        // giving 2.
        int r = sYear - eYear;  
        if(sMonth < eMonth || (sMonth == eMonth && sDay < eDay)) {
            r-=1;  
        }
        r = r * 12;
          
        int d = sMonth + 12 - eMonth;  
        if(sDay < eDay) {
            d-=1;  
        }
        d = d % 12;
          
        return Math.abs(r + d);  
    }
    
    /**
     * 比较两个时间
     */
    public static boolean dateCompareMin(Date dataOne, Date dataTwo) {
        if (dataOne != null && dataTwo != null) {
            // True only when both are non-null and dataOne is strictly earlier.
            if (dataOne.getTime() < dataTwo.getTime()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static String toWeek(String datetime) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetime);
            String week = dateToWeek(date);
            // Replacing 星期 with 周 gives the short Chinese weekday form; names in other locales
            // pass through unchanged. A parse failure is reported and gives "".
            return week.replace("星期", "周");
        } catch (ParseException e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
        }

        return "";
    }

    public static int[] getYearMonth(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; the returned array is the year and the 1-based month.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);

        return new int[]{year, month};
    }

    public static int getToYear() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return today.get(Calendar.YEAR);
    }

    public static int getDay(String datetime) {
        Date date = null;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        // Day of the month from a full timestamp; a parse failure is reported and gives 0.
        return cal.get(Calendar.DATE);
    }


    public static Date getStringToDate(String str) {
        Date date = null;
        try {
            // A parse failure is reported and the current time is returned.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
            return new Date();
        }
        return date;
    }

    /**
     * 精确到分
     */
    public static String fmtDefaultDateYearMonthHM(String inputText) {
        if (TextUtils.isEmpty(inputText)) return "";
        // Formats to the minute; null or empty input gives "".
        return fmtTextDate(inputText, yearMonthHMFormat);
    }

    /**
     * 精确到秒
     */
    public static String fmtDefaultDateYearMonthHMS(String inputText) {
        if (TextUtils.isEmpty(inputText)) return "";
        // Formats to the second; null or empty input gives "".
        return fmtTextDate(inputText, yearMonthHMSFormat);
    }

    /**
     * 当前时间是否在指定的时间范围内
     */
    public static boolean isCurrentInTimeScope(int fromHour, int fromMinute, int toHour, int toMinute) {

        long date = System.currentTimeMillis();

        //标准时区
        Time now = new Time();
        // start and end are copies of now with only the hour and minute replaced, so they keep
        // today's date and the current second.
        now.set(date);

        //开始时间
        Time start = new Time();
        start.set(date);
        start.hour = fromHour;
        start.minute = fromMinute;

        //结束时间
        Time end = new Time();
        end.set(date);
        end.hour = toHour;
        end.minute = toMinute;

        // When start is not before end the window crosses midnight, e.g. 22:00 to 06:00; equal
        // start and end times also take that path.
        boolean aion = true;

        //开始时间小于结束时间为同日，否则大于等于结束为今日在范围内，小于开始时间为次日范围内
        if (start.before(end)) {
            //同日

            if (now.before(start) || now.after(end)) {
                aion = false;
            }

        } else {

            //今日
            start.set(start.toMillis(true) - 1000 * 60 * 60 * 24);//需转化为毫秒

            // start now lies yesterday at fromHour:fromMinute, so this tests the span from then to
            // today's end: in a 22:00 to 06:00 window, 05:00 passes while 12:00 and 23:00 fail.
            if (now.before(start) || now.after(end)) {
                aion = false;
            }

            //次日
            start.set(start.toMillis(true) + 1000 * 60 * 60 * 24);//需转化为毫秒
            // start is back on today; at 23:00 now is not before 22:00, so the result turns true,
            // while 12:00 stays false.
            if (!now.before(start)) {
                aion = true;
            }

        }

        return aion;
    }

    /**
     * 判断当前日期是否在规定的两个日期之间
     */
    public static boolean isInner(String startTime, String endTime, String curTime) {
        // Both bounds are inclusive. DateFormat.parse ignores text after the day, so full
        // timestamps are compared by date only. Any parse failure is reported and gives false.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            java.util.Date start = df.parse(startTime);
            java.util.Date end = df.parse(endTime);
            java.util.Date current = df.parse(curTime);
            if (start.getTime() <= current.getTime() && end.getTime() >= current.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), e);
        }
        return false;
    }
}
