package cn.selvolix.commonbiz.util;

import android.text.TextUtils;

import java.util.Date;

import cn.selvolix.customlib.util.DateUtil;

/**
 * Plan (套餐) helpers. Plan codes: "1" trial, "2" basic, "3" standard, "4" advanced. Expiry times
 * are dates written yyyy-MM-dd (a time part, if any, is ignored).
 */
public class OrderUtil {
    public static final String VIP_PROBATION = "1";
    public static final String VIP_BASIC = "2";
    public static final String VIP_STANDARD = "3";
    public static final String VIP_ADVANCED = "4";

    public static String getVipName(String vip) {
        if (vip == null) {
            return "";
        }
        switch (vip) {
            case VIP_PROBATION:
                return "试用版";
            case VIP_BASIC:
                return "基础版";
            case VIP_STANDARD:
                return "标准版";
            case VIP_ADVANCED:
                return "高级版";
            default:
                return "";
        }
    }

    public static boolean isProbationVip(String vip) {
        return TextUtils.equals(VIP_PROBATION, vip);
    }

    public static boolean isStandardVip(String vip) {
        return TextUtils.equals(VIP_STANDARD, vip);
    }

    public static boolean isAdvancedVip(String vip) {
        return TextUtils.equals(VIP_ADVANCED, vip);
    }

    /**
     * Whole days from today to the expiry date (0 on the last day, negative once expired). An
     * empty or unreadable date gives 0.
     */
    public static int getToExpireTime(String expireTime) {
        Date expire = parse(expireTime);
        if (expire == null) {
            return 0;
        }
        return DateUtil.dateBetween(DateUtil.getDate(DateUtil.getToday()), expire);
    }

    /**
     * Hint shown next to the expiry date on the plan page: "" when more than 30 days are left.
     */
    public static String getCorpExpireTime(String expireTime) {
        if (parse(expireTime) == null) {
            return "";
        }
        int days = getToExpireTime(expireTime);
        if (days < 0) {
            return "已过期";
        } else if (days <= 30) {
            return days + "天后到期";
        }
        return "";
    }

    /**
     * "yyyy-MM-dd到期", or "" without a date.
     */
    public static String getExpireTime(String expireTime) {
        if (parse(expireTime) == null) {
            return "";
        }
        return DateUtil.fmtDate(parse(expireTime)) + "到期";
    }

    /**
     * Mine page: the expiry date, with the expired state spelled out.
     */
    public static String getMineFragmentExpireTime(String expireTime) {
        if (parse(expireTime) == null) {
            return "";
        }
        if (getToExpireTime(expireTime) < 0) {
            return "已于" + DateUtil.fmtDate(parse(expireTime)) + "到期";
        }
        return DateUtil.fmtDate(parse(expireTime)) + "到期";
    }

    private static Date parse(String expireTime) {
        if (TextUtils.isEmpty(expireTime) || expireTime.length() < 8) {
            return null;
        }
        String day = expireTime.length() > 10 ? expireTime.substring(0, 10) : expireTime;
        if (!day.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return null;
        }
        return DateUtil.getDate(day);
    }
}
