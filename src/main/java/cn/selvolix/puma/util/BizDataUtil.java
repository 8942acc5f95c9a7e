/*
 * Static helpers that turn business records (products, departments, warehouses, staff, payee
 * accounts, date ranges, invoice and tax settings) into display text, request parameters and
 * computed amounts, and parse some of that text back. Display methods build styled text through
 * SpannableUtils. The list-to-string converters share the nested Builder, which joins non-empty
 * values and trims the last separator, and the comma forms they produce are what the
 * idsAndNamesTo… methods split apart again. The amount helpers chain together:
 * calculateProductData calls calculateTaxAmount and calculateProductAmount and writes rounded
 * results onto the Product. Several methods read process-wide singletons (UserInfo,
 * BizConfigHelper, LocalModelUtil, CorpManager), so their output depends on that state being
 * loaded first.
 */
package cn.selvolix.puma.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.CategoryIconBean;
import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CommonItemBean;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.util.apm.UploadEventManager;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.customlib.widget.round.RoundViewDelegate;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.bean.common.config.IndexItemConfig;
import cn.selvolix.puma.bean.common.config.RequiredConfigs;
import cn.selvolix.puma.bean.reimburse.BizReimburseCheckBean;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.manager.CorpManager;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BizDataUtil {

    /**
     * Joins quantity text and unit, treating a null or empty part as empty, so missing values give
     * an empty span rather than the text "null".
     */
    public static CharSequence getProductNum(String productNum, String productUnit) {
        return SpannableUtils.getBuilder(
                (TextUtils.isEmpty(productNum) ? "" : productNum) + (TextUtils.isEmpty(productUnit) ? "" : productUnit))
                .create();
    }

    /**
     * Builds the quantity label: formatted quantity, then unit, then "*rate%" unless the rate is
     * exactly 100. A null quantity or rate counts as 0, so a missing rate still shows "*0.0%". The
     * rate is concatenated as a Double, so 90 prints as "90.0%": quantity 2, unit "kg", rate 90
     * gives fmtNum(2) followed by "kg*90.0%". An isSerialNum of "1" adds the blue foreground call
     * but leaves the text unchanged.
     */
    public static SpannableStringBuilder getProductNum(Double productNum, String productUnit, Double discountRate, String isSerialNum) {

        if (productNum == null) {
            productNum = 0d;
        }

        if (discountRate == null) {
            discountRate = 0d;
        }

        if (TextUtils.isEmpty(productUnit)) {
            productUnit = "";
        }

        SpannableUtils.Builder builder = SpannableUtils.getBuilder(FmtUtil.fmtNum(productNum));

        // Any rate other than exactly 100, including the 0 substituted for null, takes the
        // discounted layout.
        if (discountRate != 100) {
            if (TextUtils.equals(isSerialNum, "1")) {
                // With no unit, "*" sits directly between the quantity and the rate, e.g.
                // fmtNum(2) followed by "*90.0%".
                if (TextUtils.isEmpty(productUnit)) {
                    return builder.append("*").setForegroundColor(ViewUtil.getColor(R.color.text_blue_p)).append(discountRate + "%").create();
                }

                return builder.setForegroundColor(ViewUtil.getColor(R.color.text_blue_p)).append(productUnit + "*" + discountRate + "%").create();
            }

            if (TextUtils.isEmpty(productUnit)) {
                return builder.append("*").append(discountRate + "%").create();
            }

            return builder.append(productUnit + "*" + discountRate + "%").create();
        }

        // Full-price line: the rate is left out and only the unit follows the quantity.
        if (TextUtils.equals(isSerialNum, "1")) {
            return builder.setForegroundColor(ViewUtil.getColor(R.color.text_blue_p)).append(productUnit).create();
        } else {
            return builder.append(productUnit).create();
        }

    }

    /**
     * A null price is formatted as 0, and openFunc is passed as false, so this overload never
     * masks the rate.
     */
    public static SpannableStringBuilder getProductPriceNum(Double price, Double productNum, String productUnit, Double discountRate, String isSerialNum) {
        return getProductPriceNum(FmtUtil.fmtPrice(price == null ? 0 : price), productNum, productUnit, discountRate, isSerialNum, false);
    }

    /**
     * Same layout as getProductNum with the price and "*" in front: price*quantity unit*rate%. A
     * rate of exactly 100 drops the rate part; otherwise the rate goes through getGoodAmountAuth
     * and may appear as "***".
     */
    public static SpannableStringBuilder getProductPriceNum(String price, Double productNum, String productUnit, Double discountRate, String isSerialNum, boolean openFunc) {

        if (productNum == null) {
            productNum = 0d;
        }

        if (discountRate == null) {
            discountRate = 0d;
        }

        if (TextUtils.isEmpty(productUnit)) {
            productUnit = "";
        }
        // Built from the null-safe rate, so a missing rate becomes "0.0%", or "***" when masking
        // applies.
        String stockAuth = getGoodAmountAuth(openFunc, discountRate + "%");

        SpannableUtils.Builder builder = SpannableUtils.getBuilder(price + "*").append(FmtUtil.fmtNum(productNum));

        if (discountRate != 100) {
            if (TextUtils.equals(isSerialNum, "1")) {
                if (TextUtils.isEmpty(productUnit)) {
                    return builder.append("*").setForegroundColor(ViewUtil.getColor(R.color.text_blue_p)).append(stockAuth).create();
                }
                return builder.setForegroundColor(ViewUtil.getColor(R.color.text_blue_p)).append(productUnit + "*" + stockAuth).create();
            }

            if (TextUtils.isEmpty(productUnit)) {
                return builder.append("*").append(stockAuth).create();
            }

            return builder.append(productUnit + "*" + stockAuth).create();
        }

        if (TextUtils.equals(isSerialNum, "1")) {
            return builder.setForegroundColor(ViewUtil.getColor(R.color.text_blue_p)).append(productUnit).create();
        } else {
            return builder.append(productUnit).create();
        }

    }

    /**
     * Cost-price variant: formatted cost price, "*", quantity and unit, with no discount part.
     * Null price or quantity counts as 0 and an empty unit as "".
     */
    public static SpannableStringBuilder getProductPriceNumWithCostPricePermission(Double costPrice, Double productNum, String productUnit, String isSerialNum){
        if (costPrice == null) {
            costPrice = 0d;
        }

        if (productNum == null) {
            productNum = 0d;
        }

        if (TextUtils.isEmpty(productUnit)) {
            productUnit = "";
        }

        SpannableUtils.Builder builder = SpannableUtils.getBuilder(FmtUtil.fmtCostPriceWithFuncs(costPrice) + "*")
                .append(FmtUtil.fmtNum(productNum));

        if (TextUtils.equals(isSerialNum, "1")) {
            return builder.setForegroundColor(ViewUtil.getColor(R.color.text_blue_p)).append(productUnit).create();
        } else {
            return builder.append(productUnit).create();
        }
    }

    /**
     * A full-width colon joins code and name only when both exist, so a lone code or a lone name
     * shows without it. Code "P01", name "Bolt", spec "M6" gives "P01：Bolt /M6", with the spec
     * part in the auxiliary color at size 13.
     */
    public static CharSequence getProductName(String productCode, String productName, String spec) {
        if (TextUtils.isEmpty(productName)) {
            productName = "";
        }

        if (!TextUtils.isEmpty(productCode)) {
            if (!TextUtils.isEmpty(productName)) {
                productCode = productCode + "：";
            }
        } else {
            productCode = "";
        }

        if (!TextUtils.isEmpty(spec)) {
            return SpannableUtils
                    .getBuilder(productCode + productName)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_main_text))
                    .append(" /" + spec)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_aux_text))
                    .setSize(13)
                    .create();
        }

        return SpannableUtils.getBuilder(productCode + productName).create();
    }

    /**
     * Passes an empty spec, so only the "#n " prefix and the name are shown.
     */
    public static CharSequence getNameWithPosition(int position, CharSequence name) {

        return getProductNameWithPosition(position, name, "");
    }

    // 在名称前面加上序号
    public static CharSequence getProductNameWithPosition(int position, CharSequence productName, CharSequence spec) {

        if (TextUtils.isEmpty(productName)) {
            productName = "";
        }

        // Positions are zero-based: 0 shows "#1 " and 4 shows "#5 ". The value -1 means no prefix
        // at all.
        String prefix = position == -1 ? "" : "#" + (position + 1) + " ";

        if (!TextUtils.isEmpty(spec)) {
            return SpannableUtils
                    .getBuilder(prefix)
                    .append(productName)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_main_text))
                    .append(" /" + spec)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_aux_text))
                    .setSize(13)
                    .create();
        }

        return SpannableUtils.getBuilder(prefix).append(productName).create();
    }

    /**
     * Same styling as the code-and-name version, with no code prefix.
     */
    public static CharSequence getProductName(String productName, String spec) {
        if (TextUtils.isEmpty(productName)) {
            productName = "";
        }

        if (!TextUtils.isEmpty(spec)) {
            return SpannableUtils
                    .getBuilder(productName)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_main_text))
                    .append(" /" + spec)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_aux_text))
                    .setSize(13)
                    .create();
        }

        return SpannableUtils.getBuilder(productName).create();
    }

    /**
     * Checks length only: 6 to 15 characters inclusive. Null or empty input is invalid.
     */
    public static boolean pswIsValid(String sPsw) {
        return !TextUtils.isEmpty(sPsw) && sPsw.length() >= 6 && sPsw.length() <= 15;
    }

    /**
     * Inverse of splitMobileText: the country code goes inside parentheses in front of the number.
     */
    public static String getMobileTextString(CharSequence sCountryCode, CharSequence sMobile) {
        return "(" + sCountryCode + ")" + sMobile;
    }

    /**
     * Parses the getMobileTextString form: "(+852)12345678" loses its "(" and is split on ")" into
     * ["+852", "12345678"]. Text with no ")" is taken as a bare number and paired with "+86".
     * Empty input returns null, so callers must check for it.
     */
    public static String[] splitMobileText(String sMobileAndCode) {
        if (TextUtils.isEmpty(sMobileAndCode))
            return null;
        if (sMobileAndCode.contains(")")) {
            sMobileAndCode = sMobileAndCode.replace("(", "");
            return sMobileAndCode.split("\\)");
        } else {
            return new String[]{"+86", sMobileAndCode};
        }
    }

    /**
     * 拆分权限范围，分别用","分割
     */
    public static String[] getAuthScopes(ArrayList<Staff> staffList) {
        // Index 0 holds the comma-joined user ids and index 1 the real names in the same order.
        String[] scopes = {"", ""};
        StringBuilder allId = new StringBuilder();
        StringBuilder allName = new StringBuilder();
        // Unlike Builder, this appends every entry unfiltered, so ids and names stay aligned by
        // position. StringBuilder writes a null value as "null".
        for (Staff staff : staffList) {
            allId.append(staff.getUserId()).append(",");
            allName.append(staff.getRealName()).append(",");
        }
        // Each staff member adds at least a comma, so the buffer is empty only for an empty list.
        // Cutting the last character removes the trailing comma.
        if (!TextUtils.isEmpty(allId)) {
            scopes[0] = allId.substring(0, allId.length() - 1);
            scopes[1] = allName.substring(0, allName.length() - 1);
        } else {
            scopes[0] = "";
            scopes[1] = "";
        }
        return scopes;
    }

    public static CategoryIconBean getCategoryIconBean(String iconCode) {
        // An unknown or null code falls back to a new manual-cost icon bean, so callers always get
        // a non-null bean.
        CategoryIconBean iconBean = LocalModelUtil.getInstance().getCategoryIconMap().get(iconCode);
        return iconBean == null ? new CategoryIconBean("icon-manual_cost", R.drawable.icon_category_manual_cost, 2) : iconBean;
    }

    public static ArrayList<CategoryIconBean> getCategoryIconList(int categoryType) {
        ArrayList<CategoryIconBean> iconList = new ArrayList<>();
        // Returns every non-null bean in the shared icon map, in the map's key iteration order.
        for (String iconCode : LocalModelUtil.getInstance().getCategoryIconMap().keySet()) {
            CategoryIconBean bean = LocalModelUtil.getInstance().getCategoryIconMap().get(iconCode);
            if (bean != null) {
                iconList.add(bean);
            }
        }
        return iconList;
    }

    /**
     * 供应商类型 1:供应商,2:客户,3:客户兼供应商
     */
    public static CharSequence getCustomerType(String customerType) {
        // Null becomes "" so the string switch cannot throw. Codes outside 1–3 also return "".
        if (TextUtils.isEmpty(customerType)) {
            customerType = "";
        }
        switch (customerType) {
            case "1":
                return ViewUtil.getString(R.string.vendor);
            case "2":
                return ViewUtil.getString(R.string.customer);
            case "3":
                return ViewUtil.getString(R.string.customer_vendor);
            default:
                return "";
        }
    }

    /**
     * 返回附件集合中第一张图片，没有返回空
     */
    public static ImageItem getFirstPicItem(List<ImageItem> imageItemList) {
        // Returns the first attachment whose fileType is "1". If no entry matches, the result is
        // null, the same as for an empty or null list.
        if (imageItemList == null || imageItemList.isEmpty()) {
            return null;
        } else {
            for (ImageItem imageItem : imageItemList) {
                if (TextUtils.equals("1", imageItem.fileType)) { // 图片
                    return imageItem;
                } else {
                   continue;
                }
            }

            return null;
        }
    }

    /**
     * 1.拼接部门名称和部门id
     * 2.部门id以"|"分隔且首尾都带"|"，index = 1
     * 3.部门名称以","分隔，index = 0
     */
    public static String[] deptsToIdsAndNames(ArrayList<Department> deptList) {
        // An empty list returns two null slots, whereas staffsToNamesAndIds returns empty strings.
        // Builder skips an empty or "null" value on each side separately, so a department missing
        // only its id still adds its name. Departments A (id 3) and B (id 9) give ["A,B",
        // "|3|9|"], because the id Builder wraps both ends with "|".
        String[] result = new String[2];
        if (deptList.isEmpty()) {
            return result;
        }
        Builder ids = new Builder("|").isAppendSeparatorFirstAndLast(true);
        Builder names = new Builder(",");
        for (Department dept : deptList) {
            ids.addValue(dept.getDeptId());
            names.addValue(dept.getDeptName());
        }
        result[0] = names.create().toString();
        result[1] = ids.create().toString();
        return result;
    }

    /**
     * Same as deptsToIdsAndNames, except the ids are plain comma-joined, e.g. "3,9". That is the
     * form idsAndNamesToDepts reads back.
     */
    public static String[] deptsToIdAndNames(ArrayList<Department> deptList) {
        String[] result = new String[2];
        if (deptList.isEmpty()) {
            return result;
        }
        Builder ids = new Builder(",");
        Builder names = new Builder(",");
        for (Department dept : deptList) {
            ids.addValue(dept.getDeptId());
            names.addValue(dept.getDeptName());
        }
        result[0] = names.create().toString();
        result[1] = ids.create().toString();
        return result;
    }

    public static List<Department> idsAndNamesToDepts(String deptNames, String deptIds) {
        List<Department> departments = new ArrayList<>();
        // A null or empty side gives an empty list, and differing entry counts are rejected below,
        // so the method never builds a partial list.
        if (TextUtils.isEmpty(deptNames) || TextUtils.isEmpty(deptIds)) {
            return departments;
        }
        // String.split drops trailing empty entries, so "A,B," counts as two names.
        String[] names = deptNames.split(",");
        String[] ids = deptIds.split(",");
        if (names.length != ids.length) {
            return departments;
        }
        for (int i = 0; i < names.length; i++) {
            departments.add(new Department(names[i], ids[i]));
        }
        return departments;
    }


    /**
     * Comma-joined names at index 0 and ids at index 1, the input idsAndNamesToWarehouses expects.
     * An empty list returns two null slots.
     */
    public static String[] warehousesToIdsAndNames(ArrayList<WarehouseItem> warehouseList) {
        String[] result = new String[2];
        if (warehouseList.isEmpty()) {
            return result;
        }
        Builder ids = new Builder(",");
        Builder names = new Builder(",");
        for (WarehouseItem warehouseItem : warehouseList) {
            ids.addValue(warehouseItem.getWarehouseId());
            names.addValue(warehouseItem.getWarehouseName());
        }
        result[0] = names.create().toString();
        result[1] = ids.create().toString();
        return result;
    }

    public static List<WarehouseItem> idsAndNamesToWarehouses(String warehouseNames, String warehouseIds) {
        List<WarehouseItem> warehouseItems = new ArrayList<>();
        // Names and ids pair by position. A missing side or differing counts give an empty list.
        if (TextUtils.isEmpty(warehouseNames) || TextUtils.isEmpty(warehouseIds)) {
            return warehouseItems;
        }
        String[] names = warehouseNames.split(",");
        String[] ids = warehouseIds.split(",");
        if (names.length != ids.length) {
            return warehouseItems;
        }
        for (int i = 0; i < names.length; i++) {
            warehouseItems.add(new WarehouseItem(names[i], ids[i]));
        }
        return warehouseItems;
    }

    /**
     * 1.拼接名称和id
     * 2.名称以“,”拼接
     */
    public static String[] staffsToNamesAndIds(List<Staff> staffList) {
        // Starting with empty strings means an empty list returns ["", ""] rather than nulls.
        String[] result = {"", ""};
        if (staffList.isEmpty()) {
            return result;
        }
        Builder ids = new Builder(",");
        Builder names = new Builder(",");
        for (Staff staff : staffList) {
            ids.addValue(staff.getUserId());
            names.addValue(staff.getRealName());
        }
        result[0] = names.create().toString();
        result[1] = ids.create().toString();
        return result;
    }

    /**
     * Names longer than three characters are cut to four. If RegularUtil reports the name as
     * Chinese it keeps the last four characters; otherwise it keeps the first four, so "Alexander"
     * gives "Alex". Null, empty and short names are returned unchanged.
     */
    public static CharSequence getRealName(String realName) {
        if (!TextUtils.isEmpty(realName)) {
            int length = realName.length();
            int num = 4;
            if (length > 3) {
                if (RegularUtil.isChinese(realName)) {
                    realName = realName.substring(realName.length() - num);
                } else {
                    realName = realName.substring(0, num);
                }
            }
        }
        return realName;
    }

    /**
     * Two-character avatar form of getRealName. A name of two or more characters keeps its last
     * two characters if RegularUtil reports it as Chinese and its first two otherwise, so
     * "Alexander" gives "Al". A single character is returned as it is.
     */
    public static CharSequence getRadiusRealName(String realName) {
        if (!TextUtils.isEmpty(realName)) {
            int realNameLength = realName.length();
            int showLeng = 2;
            // showLeng - 1 is 1, so this test means a length of at least 2.
            if (realNameLength > (showLeng - 1)) {
                if (RegularUtil.isChinese(realName)) {
                    realName = realName.substring(realName.length() - showLeng);
                } else {
                    realName = realName.substring(0, showLeng);
                }
            }
        }
        return realName;
    }

    /**
     * Splits both strings on commas and pairs them by index, tagging each bean with type. Only a
     * null names string returns early, so ids must be non-null and hold at least as many entries
     * as names.
     */
    public static List<CommonItemBean> stringsToCommonBeanList(String names, String ids, int type) {
        List<CommonItemBean> list = new ArrayList<>();
        if (names == null) {
            return list;
        }
        String[] nameSp = names.split(",");
        String[] idSp = ids.split(",");
        for (int i = 0; i < nameSp.length; i++) {
            list.add(new CommonItemBean(nameSp[i], idSp[i]).setType(type));
        }
        return list;
    }

    /**
     * Each item holds its range start in value and its end in value1, computed once at call time,
     * so the list has to be rebuilt to follow a new day. Ids do not follow list order: half year
     * "6" comes before current year "4", so callers should match on the id. "-1" is the custom
     * entry and carries no dates.
     */
    public static List<BuildDialogItem> getHomeDateTypes() {
        List<BuildDialogItem> types = new ArrayList<>();

        BuildDialogItem curMonth = new BuildDialogItem("本月", "0");
        curMonth.setValue(DateUtil.getFirstDayOfCurMonth());
        curMonth.setValue1(DateUtil.getLastDayOfCurMonth());
        types.add(curMonth);

        BuildDialogItem preMonth = new BuildDialogItem("上月", "1");
        preMonth.setValue(DateUtil.getFirstDayOfPreMonth());
        preMonth.setValue1(DateUtil.getLastDayOfPreMonth());
        types.add(preMonth);

        BuildDialogItem curQuarter = new BuildDialogItem("本季度", "2");
        String[] datesOne = DateUtil.getThisQuarter();
        curQuarter.setValue(datesOne[0]);
        curQuarter.setValue1(datesOne[1]);
        types.add(curQuarter);

        BuildDialogItem laterQuarter = new BuildDialogItem("上季度", "3");
        String[] datesTwo = DateUtil.getLastQuarter();
        laterQuarter.setValue(datesTwo[0]);
        laterQuarter.setValue1(datesTwo[1]);
        types.add(laterQuarter);

        // Going back 5 months from today, with the current month counted, spans six calendar
        // months. The range runs from that day to today.
        final int recentHalfYearMonths = -5;
        BuildDialogItem recentHalfYear = new BuildDialogItem("最近半年", "6");
        recentHalfYear.setValue(DateUtil.fmtDate(DateUtil.addMonth(new Date(), recentHalfYearMonths)));
        recentHalfYear.setValue1(DateUtil.fmtDate(new Date()));
        types.add(recentHalfYear);

        // Likewise, -11 months plus the current month covers twelve months.
        final int recentOneYearMonths = -11;
        BuildDialogItem recentOneYear = new BuildDialogItem("最近一年", "7");
        recentOneYear.setValue(DateUtil.fmtDate(DateUtil.addMonth(new Date(), recentOneYearMonths)));
        recentOneYear.setValue1(DateUtil.fmtDate(new Date()));
        types.add(recentOneYear);

        BuildDialogItem curYear = new BuildDialogItem("本年", "4");
        curYear.setValue(DateUtil.getFirstDayOfCurYear());
        curYear.setValue1(DateUtil.getLastDayOfCurYear());
        types.add(curYear);

        BuildDialogItem preYear = new BuildDialogItem("去年", "5");
        preYear.setValue(DateUtil.getFirstDayOfPreYear());
        preYear.setValue1(DateUtil.getLastDayOfPreYear());
        types.add(preYear);

        types.add(new BuildDialogItem("自定义", "-1"));
        return types;
    }

    /**
     * Profit ranges use whole months. The half-year and one-year starts snap to day 1 of the month
     * 5 or 11 months back, and both end on the last day of the current month, so in month 8 the
     * half year covers months 3 through 8. The ids match those in getHomeDateTypes for the same
     * ranges.
     */
    public static List<BuildDialogItem> getHomeProfitDateTypes() {
        List<BuildDialogItem> types = new ArrayList<>();
        BuildDialogItem curYear = new BuildDialogItem("本年", "4");
        curYear.setValue(DateUtil.getFirstDayOfCurYear());
        curYear.setValue1(DateUtil.getLastDayOfCurYear());
        types.add(curYear);
        BuildDialogItem preYear = new BuildDialogItem("去年", "5");
        preYear.setValue(DateUtil.getFirstDayOfPreYear());
        preYear.setValue1(DateUtil.getLastDayOfPreYear());
        types.add(preYear);
        BuildDialogItem recentHalfYear = new BuildDialogItem("最近半年", "6");
        final int recentHalfYearMonths = -5;
        // The two fields returned by getYearMonth go straight into getFirstDayOfMonth to get the
        // first day of the shifted month.
        int[] recentHalfYearCalendar = DateUtil.getYearMonth(DateUtil.addMonth(new Date(), recentHalfYearMonths));
        recentHalfYear.setValue(DateUtil.fmtDefaultDate(DateUtil.getFirstDayOfMonth(recentHalfYearCalendar[0], recentHalfYearCalendar[1])));
        recentHalfYear.setValue1(DateUtil.getLastDayOfCurMonth());
        types.add(recentHalfYear);

        BuildDialogItem recentOneYear = new BuildDialogItem("最近一年", "7");
        final int recentOneYearMonths = -11;
        int[] recentOneYearCalendar = DateUtil.getYearMonth(DateUtil.addMonth(new Date(), recentOneYearMonths));
        recentOneYear.setValue(DateUtil.fmtDefaultDate(DateUtil.getFirstDayOfMonth(recentOneYearCalendar[0], recentOneYearCalendar[1])));
        recentOneYear.setValue1(DateUtil.getLastDayOfCurMonth());
        types.add(recentOneYear);
        types.add(new BuildDialogItem("自定义", "-1"));
        return types;
    }

    /**
     * The name comes from type plus status, and the color from the status alone.
     */
    public static CharSequence getBizStatusWithColorText(String bizType, String bizStatus) {
        return SpannableUtils.getBuilder(BizTypeStatusUtil.getNameFromBizTypeStatus(bizType, bizStatus))
                .setForegroundColor(BizTypeStatusUtil.getColorFromStatus(bizStatus)).create();
    }

    /**
     * A main-corp user gets the corporation as a branch with id "0" and its corpId set. A branch
     * user gets their own branch name and id, and this method sets no corpId for them.
     */
    public static Branch getDefaultBranch() {
        UserInfo userInfo = UserInfo.getInstance();
        Branch branch;
        if (userInfo.isMainCorp()) {
            branch = new Branch(userInfo.getCorpName(), "0");
            branch.setCorpId(userInfo.getCorpId());
        } else {
            branch = new Branch(userInfo.getBranchName(), userInfo.getBranchId());
        }
        return branch;
    }

    /**
     * Always returns the main corporation with id "0", even for a branch user.
     */
    public static Branch getMainCorp() {
        UserInfo userInfo = UserInfo.getInstance();
        Branch branch;
        branch = new Branch(userInfo.getCorpName(), "0");
        branch.setCorpId(userInfo.getCorpId());
        return branch;
    }

    /**
     * Gives the same name getDefaultBranch would: the corporation name for main-corp users and the
     * branch name otherwise.
     */
    public static String getCorpName() {
        UserInfo userInfo = UserInfo.getInstance();
        if (userInfo.isMainCorp()) {
            return userInfo.getCorpName();
        }
        return userInfo.getBranchName();
    }

    public static List<String> prodFullUnitToList(String fullUnit) {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove units from it.
        return Arrays.asList(fullUnit.split(":"));
    }

    /**
     * 获取业务的收支类别
     *
     * @return 1:收入类，2:支出类
     */
    public static int getCategoryType(String bizType) {
        // String.valueOf turns a null bizType into "null", which falls to the default branch.
        switch (String.valueOf(bizType)) {
            case "201":
            case "302":
            case "304":
            case "324":
            case "363":
            case "373":
            case "508":
            case "535":
            case "537":
            case "547":
                return 1;
            case "202":
            case "205":
            case "212":
            case "305":
            case "309":
            case "316":
            case "352":
            case "360":
            case "371":
            case "372":
            case "374":
            case "404":
            case "516":
            case "531":
            case "532":
            case "533":
            case "536":
            case "538":
            case "548":
                return 2;
            // Unlisted types are reported through UploadEventManager and then treated as income
            // (1), so a new bizType should be placed in one of the groups above.
            default:
                UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), "getCategoryType方法中的收支类别未处理，bizType=" + bizType);
                return 1;
        }
    }

    // 发票类别
    public static void setTvInvoiceType(RoundTextView tvInvoiceType, String invoiceType) {
        // Sets both the label and the background: "1"/"4" and "3" use colorPrimary, while "2"/"5",
        // "9" and any other code use text_yel.
        RoundViewDelegate delegate = tvInvoiceType.getDelegate();
        // The switch is on the raw string, so invoiceType must be non-null here, unlike
        // getInvoiceTypeName.
        switch (invoiceType) {
            case "1":
            case "4":
                tvInvoiceType.setText("普票");
                delegate.setBackgroundColor(ViewUtil.getColor(R.color.colorPrimary));
                break;
            case "2":
            case "5":
                tvInvoiceType.setText("专票");
                delegate.setBackgroundColor(ViewUtil.getColor(R.color.text_yel));
                break;
            case "3":
                tvInvoiceType.setText("机打");
                delegate.setBackgroundColor(ViewUtil.getColor(R.color.colorPrimary));
                break;
            case "9":
            default:
                tvInvoiceType.setText("其他");
                delegate.setBackgroundColor(ViewUtil.getColor(R.color.text_yel));
                break;
        }
    }

    public static String getInvoiceTypeName(String invoiceType) {
        // Uses the same code groups as setTvInvoiceType. A null code becomes "null" and maps to
        // 其他发票.
        switch (String.valueOf(invoiceType)) {
            case "1":
            case "4":
                return "普通发票";
            case "2":
            case "5":
                return "专用发票";
            case "3":
                return "机打发票";
            case "9":
            default:
                return "其他发票";
        }
    }

    /**
     * 请看商品或服务是否启用库存栏位
     * TRUE 为无库存货品/未开启库存
     * FALSE 为启用库存
     */
    public static boolean prodNotStockOrStockNotOpen(Product product) {
        // A null product counts as having no stock.
        if (product == null) {
            return true;
        }

        // Stock applies only when all three conditions hold: a stock type is set, the product is
        // not flagged as non-stock, and BizConfigHelper reports stock as enabled. If any one
        // fails, the method returns true.
        boolean is = !TextUtils.isEmpty(product.getStockType()) && !product.isNotStock() && BizConfigHelper.getInstance().stockIsOpen();
        if (is) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取商品或服务带入的核算栏位种类
     * 1.当商品或服务「并未」启用库存栏位, 带入「费用项目」
     * 2.当商品或服务「有」启用库存栏位, 根据「货品类型」带入
     */
    public static Category getProdCategoryForZcjs(Product product) {
        // Always returns a Category object. It is left empty when the product is null, or when a
        // non-stock product has no expense category id.
        Category category = new Category();
        if (product == null) {
            return category;
        }
        // Non-stock path: copy the product's expense category name and id.
        if (prodNotStockOrStockNotOpen(product)) {
            if (TextUtils.isEmpty(product.getExpenseCategoryId())) {
                return category;
            }
            category.setCategoryName(product.getExpenseCategoryName());
            category.setCategoryId(product.getExpenseCategoryId());

        } else if (UserInfo.getInstance().isAverageFlag() && BizConfigHelper.getInstance().stockIsOpen()) {
            // Reached only for stock products. With averageFlag on, stock types "1" to "5" all get
            // the fixed name 材料采购, and other types are named from the product type map.
            if (TextUtils.equals("1", product.getStockType())
                    || TextUtils.equals("2", product.getStockType())
                    || TextUtils.equals("3", product.getStockType())
                    || TextUtils.equals("4", product.getStockType())
                    || TextUtils.equals("5", product.getStockType())

            ) {
                category.setCategoryName("材料采购");
            } else {
                category.setCategoryName(LocalModelUtil.getInstance().getProductTypeMap().get(product.getStockType()));
            }
            // Stock-derived categories carry only a name. The id is set to "", which
            // deptHasCategoryPermission treats as no category chosen.
            category.setCategoryId("");
        } else {
            // Without averageFlag, every stock type is named from the product type map, and a type
            // missing from the map leaves the name null.
            category.setCategoryName(LocalModelUtil.getInstance().getProductTypeMap().get(product.getStockType()));
            category.setCategoryId("");
        }
        return category;
    }

    // 当商品或服务「并未」启用库存栏位, 调用此接口时, 请将此按钮更改为「可编辑」状态
    // 当商品或服务「有」启动库存栏位, 调用此接口时, 请将此按钮更改为「灰色不可编辑」状态
    public static void setProdCategoryViewForZcjs(Product product, SuperMenuItemView mivCategory) {
        // Uses the same test as getProdCategoryForZcjs. The row is editable, with its right icon
        // shown, exactly when the category came from the expense path, which includes a null
        // product.
        if (prodNotStockOrStockNotOpen(product)) {
            mivCategory.setEnabled(true);
            mivCategory.setRightIvVisibility(true);
        } else {
            mivCategory.setEnabled(false);
            mivCategory.setRightIvVisibility(false);
        }

    }

    /**
     * 根据业务类型设置选择收支类别的参数
     */
    public static void setPickCategoryMap(HashMap<String, Object> map, String bizType, String isReimburse) {
        // isReimburse is put only when non-empty, so a reused map keeps any earlier value for that
        // key.
        if (!TextUtils.isEmpty(isReimburse)) {
            map.put("isReimburse", isReimburse);
        }
        // Each listed bizType adds one key, useForReceipt or useForPay, with a code; unlisted
        // types add nothing. These groups are kept separately from getCategoryType's and are not
        // the same lists (371 and 374 are receipt here but 2 there), so each needs its own update.
        switch (String.valueOf(bizType)) {
            case "201":
            case "302":
            case "304":
            case "371":
            case "374":
                map.put("useForReceipt", "1");
                break;
            case "202":
            case "305":
            case "309":
            case "372":
            case "373":
                map.put("useForPay", "1");
                break;
            case "352":
                map.put("useForPay", "8");
                break;
            case "363":
                map.put("useForReceipt", "2");
                break;
            case "503":
                map.put("useForPay", "4");
                break;
            case "507":
                map.put("useForReceipt", "4");
                break;
            default:
                break;
        }
    }

    // 序列号转jsonArray
    public static JsonArray snsStringToArray(String serialNums) {
        JsonArray jsonArray = new JsonArray();
        // Null or empty input returns an empty array.
        if (TextUtils.isEmpty(serialNums)) {
            return jsonArray;
        }
        String arr[] = serialNums.split(",");
        if (arr == null) {
            return jsonArray;
        }
        // Entries are added in reverse: "A,B,C" becomes ["C","B","A"]. Because split drops
        // trailing empties, "A,B," becomes ["B","A"].
        for (int i = arr.length - 1; i >= 0; i--) {
            jsonArray.add(arr[i]);
        }
        return jsonArray;
    }

    // 获取商品金额，根据权限显示
    public static String getGoodAmountAuth(boolean openGoodsFunc, String goodAmount) {
        // Masks the text as "***" only when the caller enables the goods function and
        // CorpManager.isNoXHDPriceFunc() is true. Otherwise the text comes back unchanged.
        if (openGoodsFunc) {
            if (CorpManager.isNoXHDPriceFunc()) {
                return "***";
            }
        }
        return goodAmount;
    }

    public static double calculateTaxAmount(String bizType, double price, double outQuantity, double discount, double taxRate, String taxType) {
        // Multiplies price by quantity with MathUtil and passes the product to the amount-based
        // version.
        return calculateTaxAmount(MathUtil.mul(price, outQuantity), discount, taxRate, taxType);
    }

    /**
     * discount and taxRate are percentages, which is why every use carries a 0.01 factor.
     */
    public static double calculateTaxAmount(double amount, double discount, double taxRate, String taxType) {
        switch (String.valueOf(taxType)) {
            // Here the amount already contains tax: discounted amount × rate / (1 + rate). An
            // amount of 113 at discount 100 and rate 13 gives 113 × 0.13 / 1.13 = 13.
            case "1":
                // 从金额中拆出税额
                return MathUtil.div(MathUtil.mul(amount, discount, 0.01, taxRate, 0.01), MathUtil.add(MathUtil.mul(taxRate, 0.01), 1.0));
            // Type "2" carries no tax.
            case "2":
                return 0;
            // Type "0" and any unknown type put tax on top of the discounted amount: 100 at
            // discount 100 and rate 13 gives 13.
            case "0":
            default:
                return MathUtil.mul(amount, discount, 0.01, taxRate, 0.01);
        }
    }

    /**
     * @param bizType      bizType
     * @param taxType      税别
     * @param outAmount    金额
     * @param quantity     数量
     * @param discount     折扣百分比
     * @param taxRate      税率百分比
     */
    public static double calculatePrice(String bizType, double outAmount, double quantity,
                                        double discount, double taxRate, String taxType) {
        // Reverses the subtotal as amount / (quantity × discount%), the same for types "1" and
        // "0". For example, 200 over quantity 4 at discount 50 gives 100. Any other type, "2"
        // included, returns 0.
        switch (taxType) {
            case "1":
                return MathUtil.div(outAmount, MathUtil.mul(quantity, discount, 0.01));
            case "0":
                return MathUtil.div(outAmount, MathUtil.mul(quantity, discount, 0.01));
        }
        return 0;
    }


    /**
     * 计算并保存商品的数量、单价、折扣、税率、金额、税额及小计
     */
    public static void calculateProductData(Product product, String bizType, double price, double outQuantity, double discount, double taxRate, String taxType) {
        // All three values are computed from the unrounded inputs and then sent through the
        // FmtUtil format-and-parse pair, while discount and tax rate are stored as given. With
        // price 10, quantity 3, discount 90 and rate 13: type "0" stores sub 27, tax 3.51 and
        // amount 30.51; type "1" stores sub 27, amount 27 and tax 27 × 0.13 / 1.13 ≈ 3.106 before
        // formatting.
        double tax = calculateTaxAmount(bizType, price, outQuantity, discount, taxRate, taxType);
        double subAmount = MathUtil.mul(outQuantity, price, discount, 0.01);
        double amount = calculateProductAmount(bizType, price, outQuantity, discount, taxRate, taxType);
        product.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(outQuantity)));
        product.setPrice(FmtUtil.parseDouble(FmtUtil.fmtPrice(price)));
        product.setDiscountRate(discount);
        product.setTaxRate(taxRate);
        product.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(amount)));
        product.setTaxAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(tax)));
        product.setSubAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(subAmount)));
    }

    /**
     * 按商品当前的单价、数量、折扣和税率重新计算明细
     */
    public static void calculateProductData(Product product, String bizType, String taxType) {
        // Recomputes from values already on the product, so price, quantity, discount and rate
        // must be set before calling it.
        double price = product.getPrice();
        double discount = product.getDiscountRate();
        double outQuantity = product.getQuantity();
        double taxRate = product.getTaxRate();
        calculateProductData(product, bizType, price, outQuantity, discount, taxRate, taxType);
    }

    // 小计
    public static double calculateSubAmount(double price, double outQuantity, double discount) {
        // price × quantity × discount% with no tax; this matches subAmount in
        // calculateProductData.
        return MathUtil.mul(outQuantity, price, discount, 0.01);
    }

    // 计算商品金额 price * quantity * discount
    public static double calculateProductAmount(String bizType, double price, double outQuantity, double discount, double taxRate, String taxType) {
        double tax = calculateTaxAmount(bizType, price, outQuantity, discount, taxRate, taxType);
        double subAmount = MathUtil.mul(outQuantity, price, discount, 0.01);
        double amount = 0;
        // Type "0" adds the tax to the subtotal, and type "1" keeps the subtotal because the tax
        // is already inside it. Any other type, "2" included, gives 0.
        switch (taxType) {
            case "0":
                // 小计加税额
                amount = MathUtil.add(subAmount, tax);
                break;
            case "1":
                amount = subAmount;
                break;
            default:
                amount = 0;
                break;
        }
        return amount;
    }

    /**
     * TRUE 为不需限制
     * FALSE 为限制
     * 比对所选部门与手动或预带出来的费用项目是否可使用
     *
     * @param department 选定的部门
     * @param category   当前费用项目
     */
    public static boolean deptHasCategoryPermission(Department department, Category category) {
        if (department == null || category == null) {
            // 有部门或者费用项目为空
            return true;
        }
        if (TextUtils.equals("0", category.getDepts())) {
            // 无部门，对所有部门可见
            return true;
        }
        if (TextUtils.isEmpty(category.getCategoryId())) {
            // 不选费用项目
            return true;
        }
        // Permission requires the department id to equal one of the ids in the category's depts
        // string, which the category screens store as "|1|7|13|" (deptsToIdsAndNames).
        if (!TextUtils.isEmpty(category.getDepts())
                && Arrays.asList(category.getDepts().split("\\|")).contains(department.getDeptId())) {
            // 有关联
            return true;
        }
        // A category with empty depts, or with depts that leave out this department, denies it:
        // with "|3|9|", department 9 passes and department 4 does not.
        return false;
    }

    /**
     * Each overload maps a null model to "--" and otherwise passes the same four fields to the
     * string version.
     */
    public static String getCollectionAccount(BaseBusinessCheckBean model) {
        if (model == null) {
            return "--";
        }
        return getCollectionAccount(model.getAccountType(), model.getAccountName(), model.getAccountNo(), model.getBank());
    }

    public static String getCollectionAccount(BaseBusinessCheckBean.PayeeAccountInfo model) {
        if (model == null) {
            return "--";
        }
        return getCollectionAccount(model.getAccountType(), model.getAccountName(), model.getAccountNo(), model.getBank());
    }

    public static String getCollectionAccount(PayeeAccountsItem model) {
        if (model == null) {
            return "--";
        }
        return getCollectionAccount(model.getAccountType(), model.getAccountName(), model.getAccountNo(), model.getBank());
    }

    public static String getCollectionAccount(BizReimburseCheckBean.Reimburse model) {
        if (model == null) {
            return "--";
        }
        return getCollectionAccount(model.getAccountType(), model.getAccountName(), model.getAccountNo(), model.getBank());
    }

    /**
     * An empty accountType gives "--". Type "1" lists name, number and bank, while "2", "3" and
     * any other type replace the bank with 支付宝, 微信 or 其他. Builder drops empty or "null" parts, so
     * type "2" with name "A" and number "123" gives "A,123,支付宝".
     */
    public static String getCollectionAccount(String accountType, String accountName, String accountNo, String bank) {
        if (TextUtils.isEmpty(accountType)) {
            return "--";
        }
        Builder builder = new Builder(",");
        if (TextUtils.equals("1", accountType)) {
            builder.addValues(accountName, accountNo, bank);
        } else {
            builder.addValues(accountName, accountNo,
                    TextUtils.equals("2", accountType) ? "支付宝" :
                            TextUtils.equals("3", accountType) ? "微信" : "其他");
        }
        return builder.create().toString();
    }

    /**
     * 是否有新增明细的『部门』或『项目』的启动开关
     * 0:都没有
     * 1:只有部门
     * 2:只有项目
     * 3:两个都有
     *
     * @param bizType 业务类型
     * @return the int
     */
    public static int getAddEnableField(String bizType) {
        // If no index configs are loaded, required stays null and every case below except 202
        // leaves both flags false.
        IndexConfigsBean mConfigsBean = BizConfigHelper.getInstance().getIndexConfigsBean();
        RequiredConfigs required = null;
        if (mConfigsBean != null) {
            required = mConfigsBean.getRequiredConfigs();
        }
        boolean deptEnable = false, projectEnable = false;
        switch (String.valueOf(bizType)) {
            case "202":
                // Type 202 reads its flags from the detail custom fields coded "dept" and
                // "project". A later field with the same code overrides an earlier one.
                ArrayList<CustomFields> customFields = AllCustomFieldsHelper.getInstance().getDetailCustomFields(bizType);
                if (customFields != null) {
                    for (CustomFields customField : customFields) {
                        if ("dept".equals(customField.getCustomCode())) {
                            deptEnable = customField.isEnabled();
                        } else if ("project".equals(customField.getCustomCode())) {
                            projectEnable = customField.isEnabled();
                        }
                    }
                }
                break;
            case "305":
            case "309":
                // These types read open flags from their own required-config entries. A missing
                // entry leaves its flag false, and unlisted types end with 0.
                if (required != null) {
                    IndexItemConfig purchase_stmt_detail_dept = required.getPurchase_stmt_detail_dept();
                    if (purchase_stmt_detail_dept != null) {
                        deptEnable = purchase_stmt_detail_dept.isOpen();
                    }
                    IndexItemConfig purchase_stmt_detail_project = required.getPurchase_stmt_detail_project();
                    if (purchase_stmt_detail_project != null) {
                        projectEnable = purchase_stmt_detail_project.isOpen();
                    }
                }
                break;
            case "352":
                if (required != null) {
                    IndexItemConfig other_expense_detail_dept = required.getOther_expense_detail_dept();
                    if (other_expense_detail_dept != null) {
                        deptEnable = other_expense_detail_dept.isOpen();
                    }
                    IndexItemConfig other_expense_detail_project = required.getOther_expense_detail_project();
                    if (other_expense_detail_project != null) {
                        projectEnable = other_expense_detail_project.isOpen();
                    }
                }
                break;
            case "360":
                if (required != null) {
                    IndexItemConfig gd_direct_detail_dept = required.getGd_direct_detail_dept();
                    if (gd_direct_detail_dept != null) {
                        deptEnable = gd_direct_detail_dept.isOpen();
                    }
                    IndexItemConfig gd_direct_detail_project = required.getGd_direct_detail_project();
                    if (gd_direct_detail_project != null) {
                        projectEnable = gd_direct_detail_project.isOpen();
                    }
                }
                break;
            case "404":
                if (required != null) {
                    IndexItemConfig payroll_detail_dept = required.getPayroll_detail_dept();
                    if (payroll_detail_dept != null) {
                        deptEnable = payroll_detail_dept.isOpen();
                    }
                    IndexItemConfig payroll_detail_project = required.getPayroll_detail_project();
                    if (payroll_detail_project != null) {
                        projectEnable = payroll_detail_project.isOpen();
                    }
                }
                break;
            default:
                break;
        }

        // The flags combine as bit values, dept 1 and project 2, so both give 3.
        if (deptEnable && projectEnable) {
            return 3;
        } else if (deptEnable) {
            return 1;
        } else if (projectEnable) {
            return 2;
        } else {
            return 0;
        }
    }

    public static String getPanelTypeName(String panelType) {
        // An unknown panel type gives an empty name.
        switch (panelType) {
            case "1":
                return "员工看板";
            case "2":
                return "项目看板";
            case "3":
                return "BOSS看板";
            default:
                return "";
        }
    }

    /**
     * Adds tax levied on top: taxAmount + amount × rate%, formatted with fmtNumTwo and parsed
     * back. For example, 5 + 100 at rate 13 gives 18.
     */
    public static double getAddNoRate(double taxAmount, double amount, double rate) {
        return FmtUtil.parseDouble(FmtUtil.fmtNumTwo(MathUtil.add(taxAmount, MathUtil.mul(amount, rate, 0.01))));
    }

    /**
     * Adds tax contained in the amount: taxAmount + amount × rate% / (1 + rate%). For example, 5 +
     * 113 at rate 13 gives 18.
     */
    public static double getAddRate(double taxAmount, double amount, double rate) {
        return FmtUtil.parseDouble(FmtUtil.fmtNumTwo(MathUtil.add(taxAmount, MathUtil.div(MathUtil.mul(amount, rate, 0.01), MathUtil.add(1.0, MathUtil.mul(rate, 0.01))))));
    }

    /**
     * Fluent joiner. Values that are empty or the literal "null" are skipped, each kept value is
     * followed by the separator, and create() removes the trailing separator. Settings are read
     * only when values are added or create() runs, so set them first.
     */
    public static class Builder {
        private CharSequence mSeparator;
        private StringBuilder mSb = new StringBuilder();
        /**
         * Only addNameValue honours this flag; addValue and addValues always filter.
         */
        private boolean filterEmptyValue = true;
        /**
         * Written in place of an empty or "null" value by addNameValue when filtering is off.
         */
        private CharSequence defEmptyValue = "";
        private boolean lineFeed;
        /**
         * When set, create() adds a leading separator and keeps the trailing one, giving "|a|b|".
         */
        private boolean appendSeparatorFirstAndLast;

        public Builder(CharSequence separator) {
            mSeparator = separator;
        }

        /**
         * The separator goes between name and value, not between pairs. lineFeed ends each pair
         * with a newline, and with filtering on, a pair whose value is empty or "null" is left out
         * entirely, name included.
         */
        public Builder addNameValue(CharSequence name, CharSequence value) {
            if (filterEmptyValue) {
                if (!TextUtils.isEmpty(value) && !TextUtils.equals("null", value)) {
                    mSb.append(name).append(mSeparator).append(value).append(!lineFeed ? "" : "\n");
                }
            } else {
                value = TextUtils.isEmpty(value) || TextUtils.equals("null", value) ? defEmptyValue : value;
                mSb.append(name).append(mSeparator).append(value).append(!lineFeed ? "" : "\n");
            }
            return this;
        }

        public Builder lineFeed(boolean status) {
            this.lineFeed = status;
            return this;
        }

        public Builder filterEmptyValue(boolean filterEmptyValue) {
            this.filterEmptyValue = filterEmptyValue;
            return this;
        }

        public Builder setDefEmptyValue(CharSequence defEmptyValue) {
            this.defEmptyValue = defEmptyValue;
            return this;
        }

        public Builder isAppendSeparatorFirstAndLast(boolean status) {
            this.appendSeparatorFirstAndLast = status;
            return this;
        }

        public Builder addValues(CharSequence... s) {
            // Applies the same empty and "null" filter as addValue to each argument in order.
            List<CharSequence> strings = Arrays.asList(s);
            if (strings != null && !strings.isEmpty()) {
                for (CharSequence charSequence : strings) {
                    if (!TextUtils.isEmpty(charSequence) && !TextUtils.equals("null", charSequence)) {
                        mSb.append(charSequence).append(mSeparator);
                    }
                }
            }
            return this;
        }

        public Builder addValue(CharSequence value) {
            if (!TextUtils.isEmpty(value) && !TextUtils.equals("null", value)) {
                mSb.append(value).append(mSeparator);
            }
            return this;
        }

        /**
         * Empties the text but keeps the separator and flags, so the Builder can be reused.
         */
        public Builder clear() {
            mSb.setLength(0);
            return this;
        }

        /**
         * An empty buffer is returned as it is. Otherwise the last separator-length characters are
         * removed, so "a,b," becomes "a,b". In first-and-last mode the separator is inserted at
         * the front of the live buffer, so calling create() twice adds a second one.
         */
        public CharSequence create() {
            if (mSb.length() == 0) {
                return mSb;
            }
            if (appendSeparatorFirstAndLast)
                return mSb.insert(0, mSeparator);
            return mSb.subSequence(0, (mSb.length() - mSeparator.length()));
        }
    }
}
