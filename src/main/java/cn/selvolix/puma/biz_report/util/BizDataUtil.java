/*
 * Static helpers that turn raw order, staff, department, warehouse and user fields into display
 * text and styled spans, plus parsers that turn joined strings back into lists. Product quantity
 * and price text is built with SpannableUtils builders; null numbers count as zero and empty units
 * as blank. The list-to-string converters join values through the nested Builder, which drops
 * empty or literal "null" values and trims the trailing separator. Branch helpers read the shared
 * UserInfo singleton, and icon helpers read the category icon map held by LocalModelUtil.
 */
package cn.selvolix.puma.biz_report.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.CategoryIconBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.CommonItemBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.util.apm.UploadEventManager;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.customlib.widget.round.RoundViewDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class BizDataUtil {

    /**
     * Joins name and unit into one unstyled span, with null or empty parts becoming "", so two
     * nulls give an empty result.
     */
    public static CharSequence getProductNum(String productName, String productUnit) {
        if (TextUtils.isEmpty(productName)) {
            productName = "";
        }
        if (TextUtils.isEmpty(productUnit)) {
            productUnit = "";
        }
        return SpannableUtils
                .getBuilder(productName + productUnit)
                .create();
    }

    /**
     * Builds the quantity text: the formatted number, then the unit, then "*discount%" when the
     * discount is not 100. A null discount becomes 0.0, so it counts as "not 100" and shows
     * "*0.0%". Example: productNum 2, unit "box", discount 90.0 gives the formatted 2 followed by
     * "box*90.0%". The discount is concatenated as a Double, so it always prints with a decimal
     * part.
     */
    public static SpannableStringBuilder getProductNum(Double productNum, String productUnit, Double prodDiscount, String useUnit) {
        if (productNum == null) {
            productNum = 0.0;
        }
        if (prodDiscount == null) {
            prodDiscount = 0.0;
        }
        if (TextUtils.isEmpty(productUnit)) {
            productUnit = "";
        }
        SpannableUtils.Builder builder = SpannableUtils
                .getBuilder(FmtUtil.fmtNum(productNum));
        // The Double is unboxed and compared numerically, so 100.0 takes the no-discount branch.
        if (prodDiscount != 100) {
            // useUnit "1" is the only value that adds the blue foreground color; any other value,
            // null included, leaves the text unstyled.
            if (TextUtils.equals(useUnit, "1")) {
                if (TextUtils.isEmpty(productUnit)) {
                    // With no unit, a bare "*" separates the number from the percentage.
                    return builder
                            .append("*")
                            .setForegroundColor(ViewUtil.getColor(R.color.text_blue_p))
                            .append(prodDiscount + "%")
                            .create();
                }
                return builder
                        .setForegroundColor(ViewUtil.getColor(R.color.text_blue_p))
                        .append(productUnit + "*" + prodDiscount + "%")
                        .create();
            }
            if (TextUtils.isEmpty(productUnit)) {
                return builder
                        .append("*")
                        .append(prodDiscount + "%")
                        .create();
            }
            return builder
                    .append(productUnit + "*" + prodDiscount + "%")
                    .create();
        }
        //用产品折扣为100的时候，如果使用了多包装，单位颜色要变成主题色
        if (TextUtils.equals(useUnit, "1")) {
            return builder
                    .setForegroundColor(ViewUtil.getColor(R.color.text_blue_p))
                    .append(productUnit)
                    .create();
        }
        return builder.append(productUnit).create();
    }


    /**
     * Same layout as the quantity overload, but prefixed with the formatted price and "*", giving
     * "price*number unit*discount%". Example: price 5, number 3, unit "kg", discount 80.0 gives
     * formatted 5, "*", formatted 3, then "kg*80.0%". Null price, number and discount become 0.0.
     */
    public static SpannableStringBuilder getProductPriceNum(Double prodPrice, Double productNum, String productUnit, Double prodDiscount, String useUnit) {
        if (prodPrice == null) {
            prodPrice = 0.0;
        }
        if (productNum == null) {
            productNum = 0.0;
        }
        if (prodDiscount == null) {
            prodDiscount = 0.0;
        }
        if (TextUtils.isEmpty(productUnit)) {
            productUnit = "";
        }
        SpannableUtils.Builder builder = SpannableUtils.getBuilder(FmtUtil.fmtPrice(prodPrice) + "*").append(FmtUtil.fmtNum(productNum));
        // Numeric comparison after unboxing; any discount other than exactly 100 adds the
        // percentage suffix.
        if (prodDiscount != 100) {
            if (TextUtils.equals(useUnit, "1")) {
                if (TextUtils.isEmpty(productUnit)) {
                    return builder
                            .append("*")
                            .setForegroundColor(ViewUtil.getColor(R.color.text_blue_p))
                            .append(prodDiscount + "%")
                            .create();
                }
                return builder
                        .setForegroundColor(ViewUtil.getColor(R.color.text_blue_p))
                        .append(productUnit + "*" + prodDiscount + "%")
                        .create();
            }
            if (TextUtils.isEmpty(productUnit)) {
                return builder
                        .append("*")
                        .append(prodDiscount + "%")
                        .create();
            }
            return builder
                    .append(productUnit + "*" + prodDiscount + "%")
                    .create();
        }
        //用产品折扣为100的时候，如果使用了多包装，单位颜色要变成主题色
        if (TextUtils.equals(useUnit, "1")) {
            return builder
                    .setForegroundColor(ViewUtil.getColor(R.color.text_blue_p))
                    .append(productUnit)
                    .create();
        }
        return builder.append(productUnit).create();
    }

    /**
     * Price-times-quantity text that uses the cost price formatted by
     * FmtUtil.fmtCostPriceWithFuncs and never adds a discount suffix. Only useUnit "1" switches on
     * the blue color.
     */
    public static SpannableStringBuilder getProductPriceNumWithCostPricePermission(Double costPrice, Double productNum, String productUnit, String useUnit) {
        if (costPrice == null) {
            costPrice = 0.0;
        }
        if (productNum == null) {
            productNum = 0.0;
        }
        if (TextUtils.isEmpty(productUnit)) {
            productUnit = "";
        }

        SpannableUtils.Builder builder = SpannableUtils.getBuilder(FmtUtil.fmtCostPriceWithFuncs(costPrice) + "*").append(FmtUtil.fmtNum(productNum));
        if (TextUtils.equals(useUnit, "1")) {
            return builder
                    .setForegroundColor(ViewUtil.getColor(R.color.text_blue_p))
                    .append(productUnit)
                    .create();
        }
        return builder.append(productUnit).create();
    }


    /**
     * Builds "code：name", with a full-width colon only when both code and name are present, then "
     * /model" in the auxiliary color at size 13 when a model is given. Example: code "A1", name
     * "Pen", model "M" gives "A1：Pen /M". With no code, only the name (and model) remains.
     */
    public static CharSequence getProductName(String productCode, String orderProductName, String prodModel) {
        if (TextUtils.isEmpty(orderProductName)) {
            orderProductName = "";
        }
        if (!TextUtils.isEmpty(productCode)) {
            if(!TextUtils.isEmpty(orderProductName)){
                productCode += "：";
            }
        } else {
            productCode = "";
        }
        // The main text color is set before the model is appended, so the name and the model get
        // different colors.
        if (!TextUtils.isEmpty(prodModel)) {
            return SpannableUtils.getBuilder(productCode + orderProductName)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_main_text))
                    .append(" /" + prodModel)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_aux_text))
                    .setSize(13)
                    .create();
        } else {
            return SpannableUtils.getBuilder(productCode + orderProductName)
                    .create();
        }
    }

    /**
     * Shortcut for the positioned name with no model, so the model suffix is never added.
     */
    public static CharSequence getNameWithPosition(int position, CharSequence productName) {
        return getProductNameWithPosition(position, productName, "");
    }

    /**
     * Prefixes the name with a 1-based "#n " label unless position is -1. Example: position 0
     * gives "#1 Pen"; -1 gives just "Pen". The model, when present, follows as " /model" in the
     * auxiliary color at size 13.
     */
    public static CharSequence getProductNameWithPosition(int position, CharSequence orderProductName, CharSequence prodModel) {
        if (TextUtils.isEmpty(orderProductName)) {
            orderProductName = "";
        }
        String productCode = "";
        if (position != -1) {
            productCode = "#" + (position + 1) + " ";
        }
        if (!TextUtils.isEmpty(prodModel)) {
            return SpannableUtils.getBuilder(productCode)
                    .append(orderProductName)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_main_text))
                    .append(" /" + prodModel)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_aux_text))
                    .setSize(13)
                    .create();
        } else {
            return SpannableUtils.getBuilder(productCode)
                    .append(orderProductName)
                    .create();
        }
    }

    /**
     * Name plus optional " /model" suffix in the auxiliary color at size 13; a null name becomes
     * "".
     */
    public static CharSequence getProductName(String orderProductName, String prodModel) {
        if (TextUtils.isEmpty(orderProductName)) {
            orderProductName = "";
        }
        if (!TextUtils.isEmpty(prodModel)) {
            return SpannableUtils.getBuilder(orderProductName)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_main_text))
                    .append(" /" + prodModel)
                    .setForegroundColor(ViewUtil.getColor(BaseApp.getContext(), R.color.tv_color_aux_text))
                    .setSize(13)
                    .create();
        }
        return SpannableUtils.getBuilder(orderProductName).create();
    }

    /**
     * Accepts only non-empty passwords of 6 to 15 characters inclusive; no character rules are
     * checked.
     */
    public static boolean pswIsValid(String password) {
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 15) {
            return false;
        }
        return true;
    }

    /**
     * 手机号显示的拼接
     */
    public static String getMobileTextString(CharSequence typeLocation, CharSequence mobile) {
        // Wraps the area code in parentheses before the number, e.g. "+86" and "X" give "(+86)X";
        // splitMobileText reverses this.
        return "(" + typeLocation + ")" + mobile;
    }

    /**
     * 手机号显示的对应内容转换
     */
    public static String[] splitMobileText(String mobileNumberText) {
        // Null or empty input yields null, not an empty array, so callers must check for null.
        if (TextUtils.isEmpty(mobileNumberText)) {
            return null;
        }
        String[] strArr;
        // Formatted text such as "(+86)X" loses its "(" and is split on ")", giving ["+86", "X"].
        if (mobileNumberText.contains(")")) {
            mobileNumberText = mobileNumberText.replace("(", "");
            strArr = mobileNumberText.split("\\)");
        } else {
            // Text with no ")" is treated as a bare number and gets "+86" as the default area
            // code.
            strArr = new String[2];
            strArr[0] = "+86";
            strArr[1] = mobileNumberText;
        }
        return strArr;
    }


    /**
     * 权限范围字符串，用逗号分开
     * 1.存权限范围的ID
     * 2.有权限范围的真实名字
     * 3.1,2字符串保持同一顺序
     *
     * @param staffList 工作人员列表
     */
    public static String[] getAuthScopes(ArrayList<Staff> staffList) {
        // Both builders get one entry and a comma per staff member in the same loop, which keeps
        // IDs and names in matching positions.
        StringBuilder userIdBuilder = new StringBuilder();
        StringBuilder realNameBuilder = new StringBuilder();
        String[] scopes = new String[]{"", ""};
        for (Staff staff : staffList) {
            userIdBuilder.append(staff.getUserId()).append(",");
            realNameBuilder.append(staff.getRealName()).append(",");
        }
        // A non-empty ID builder means at least one staff member was added, so the trailing comma
        // is cut from both strings. Example: two staff give "u1,u2" and "Ann,Bob". An empty list
        // returns two empty strings.
        if (!TextUtils.isEmpty(userIdBuilder)) {
            scopes[0] = userIdBuilder.substring(0, userIdBuilder.length() - 1);
            scopes[1] = realNameBuilder.substring(0, realNameBuilder.length() - 1);
        } else {
            scopes[0] = "";
            scopes[1] = "";
        }
        return scopes;
    }

    /**
     * 根据保存的key获取category的icon图
     *
     * @param categoryItemKey 保存的key
     */
    public static CategoryIconBean getCategoryIconBean(String categoryItemKey) {
        // Looks the key up in the shared icon map from LocalModelUtil.
        CategoryIconBean categoryIconBean = LocalModelUtil.getInstance().getCategoryIconMap().get(categoryItemKey);
        if(categoryIconBean == null) {
            // Unknown or null keys fall back to the manual-cost icon, so the result is never null.
            categoryIconBean = new CategoryIconBean("icon-manual_cost", R.drawable.icon_category_manual_cost, 2);
        }
        return categoryIconBean;
    }

    /**
     * Collects every non-null icon in the shared map, in the map's key-set iteration order.
     */
    public static ArrayList<CategoryIconBean> getCategoryIconList(int categoryType) {
        ArrayList<CategoryIconBean> categoryIconBeans = new ArrayList<>();
        Set<String> categoryKeySet = LocalModelUtil.getInstance().getCategoryIconMap().keySet();
        for (String key : categoryKeySet) {
            CategoryIconBean categoryIconBean = LocalModelUtil.getInstance().getCategoryIconMap().get(key);
            if(categoryIconBean != null) {
                categoryIconBeans.add(categoryIconBean);
            }
        }
        return categoryIconBeans;
    }


    /**
     * Maps "1", "2" and "3" to the vendor, customer and customer-vendor labels; anything else
     * returns "".
     */
    public static CharSequence getCustomerType(String distinguish) {
        // Null is replaced with "" first because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(distinguish)) {
            distinguish = "";
        }
        switch (distinguish) {
            case "1":
                return ViewUtil.getString(R.string.vendor);
            case "2":
                return ViewUtil.getString(R.string.customer);
            case "3":
                return ViewUtil.getString(R.string.customer_vendor);
        }
        return "";
    }

    /**
     * Returns the first attachment whose fileType is "1", or null when the list is null, empty or
     * has no such item.
     */
    public static ImageItem getFirstPicItem(List<ImageItem> attachments) {
        if (attachments != null && !attachments.isEmpty()) {
            for (ImageItem item : attachments) {
                if (TextUtils.equals("1", item.fileType)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns {names, ids}: names joined with "," and IDs wrapped in "|" on both sides. Example:
     * ids d1, d2 with names Sales, HR give "Sales,HR" and "|d1|d2|". An empty list returns an
     * array holding two nulls.
     */
    public static String[] deptsToIdsAndNames(ArrayList<Department> deptList) {
        String[] names = new String[2];
        if (deptList.isEmpty()) {
            return names;
        }
        Builder idSb = new Builder("|")
                .isAppendSeparatorFirstAndLast(true);
        Builder nameSb = new Builder(",");
        // addValue drops empty or "null" values separately for IDs and names, so the two strings
        // can hold different counts.
        for (Department dept : deptList) {
            idSb.addValue(dept.getDeptId());
            nameSb.addValue(dept.getDeptName());
        }
        names[0] = nameSb.create().toString();//name
        names[1] = idSb.create().toString();//id
        return names;
    }


    /**
     * Splits both strings on "," and pairs them by index, building nothing unless the counts
     * match, so a mismatch yields an empty list rather than a partial one.
     */
    public static List<Department> idsAndNamesToDepts(String deptNames, String deptIds) {
        List<Department> departmentList = new ArrayList<>();
        if (!TextUtils.isEmpty(deptNames) && !TextUtils.isEmpty(deptIds)) {
            String[] deptNamesArray = deptNames.split(",");
            String[] deptIdsArray = deptIds.split(",");
            if (deptNamesArray.length == deptIdsArray.length) {
                for (int i = 0; i < deptNamesArray.length; i++) {
                    Department dept = new Department(deptNamesArray[i], deptIdsArray[i]);
                    departmentList.add(dept);
                }
            }
        }
        return departmentList;
    }

    /**
     * Warehouse counterpart of deptsToIdsAndNames: {comma-joined names, "|"-wrapped IDs}; an empty
     * list gives two nulls.
     */
    public static String[] warehousesToIdsAndNames(ArrayList<WarehouseItem> list) {
        String[] names = new String[2];
        if (list.isEmpty()) {
            return names;
        }
        Builder idSb = new Builder("|")
                .isAppendSeparatorFirstAndLast(true);
        Builder nameSb = new Builder(",");
        for (WarehouseItem item : list) {
            idSb.addValue(item.getWarehouseId());
            nameSb.addValue(item.getWarehouseName());
        }
        names[0] = nameSb.create().toString();
        names[1] = idSb.create().toString();
        return names;
    }


    /**
     * Pairs comma-separated warehouse names and IDs by index; empty input or a count mismatch
     * returns an empty list.
     */
    public static List<WarehouseItem> idsAndNamesToWarehouses(String warehouseName, String warehouseIds) {
        List<WarehouseItem> warehouseList = new ArrayList<>();
        if (!TextUtils.isEmpty(warehouseName) && !TextUtils.isEmpty(warehouseIds)) {
            String[] warehouseNamesArray = warehouseName.split(",");
            String[] warehouseIdsArray = warehouseIds.split(",");
            if (warehouseNamesArray.length == warehouseIdsArray.length) {
                for (int i = 0; i < warehouseNamesArray.length; i++) {
                    WarehouseItem warehouse = new WarehouseItem(warehouseNamesArray[i], warehouseIdsArray[i]);
                    warehouseList.add(warehouse);
                }
            }
        }
        return warehouseList;
    }

    /**
     * Returns {names, userIds}, both comma-joined; unlike the department version, an empty list
     * gives two empty strings.
     */
    public static String[] staffsToNamesAndIds(List<Staff> staffs) {
        String[] names = new String[]{"", ""};
        if (staffs.isEmpty()) {
            return names;
        }
        Builder idSb = new Builder(",");
        Builder nameSb = new Builder(",");
        for (Staff staff : staffs) {
            idSb.addValue(staff.getUserId());
            nameSb.addValue(staff.getRealName());
        }
        names[0] = nameSb.create().toString();//realName
        names[1] = idSb.create().toString();//userId
        return names;
    }

    /**
     * Shortens names longer than three characters to four characters: the last four when
     * RegularUtil.isChinese accepts the name, otherwise the first four. Example: "Alexander"
     * becomes "Alex". Names of three characters or fewer, null or empty come back unchanged.
     */
    public static CharSequence getRealName(String realName) {
        if (!TextUtils.isEmpty(realName) && realName.length() > 3) {
            //中文名取后四位，其他取前四位
            if (RegularUtil.isChinese(realName)) {
                realName = realName.substring(realName.length() - 4);
            } else {
                realName = realName.substring(0, 4);
            }
        }
        return realName;
    }

    /**
     * Two-character version of getRealName: names longer than two characters keep their last two
     * characters when RegularUtil.isChinese accepts them, otherwise their first two. Example:
     * "Bob" becomes "Bo".
     */
    public static CharSequence getRadiusRealName(String realName) {
        if (!TextUtils.isEmpty(realName) && realName.length() > 2) {
            //中文名取后两位，其他取前两位
            if (RegularUtil.isChinese(realName)) {
                realName = realName.substring(realName.length() - 2);
            } else {
                realName = realName.substring(0, 2);
            }
        }
        return realName;
    }

    /**
     * Pairs comma-separated names with IDs by index and tags each item with type. Only a null
     * typeNames returns early, so typeIds must be non-null and have at least as many parts as
     * typeNames.
     */
    public static List<CommonItemBean> stringsToCommonBeanList(String typeNames, String typeIds, int type) {
        List<CommonItemBean> itemList = new ArrayList<>();
        if (typeNames == null) {
            return itemList;
        }
        String[] names = typeNames.split(",");
        String[] ids = typeIds.split(",");
        for (int i = 0; i < names.length; i++) {
            CommonItemBean item = new CommonItemBean(names[i], ids[i]).setType(type);
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Date-range choices for the home screen: this month, last month, this quarter, last quarter,
     * this year and last year with codes "0" to "5", then a custom range with code "-1".
     */
    public static List<BuildDialogItem> getHomeDataTypes() {
        List<BuildDialogItem> list = new ArrayList<>();
        list.add(new BuildDialogItem("本月", "0"));
        list.add(new BuildDialogItem("上月", "1"));
        list.add(new BuildDialogItem("本季度", "2"));
        list.add(new BuildDialogItem("上季度", "3"));
        list.add(new BuildDialogItem("本年", "4"));
        list.add(new BuildDialogItem("去年", "5"));
        list.add(new BuildDialogItem("自定义", "-1"));
        return list;
    }

    /**
     * Looks up the status label for the business type and colors it with the color
     * BizTypeStatusUtil picks for the status alone.
     */
    public static CharSequence getBizStatusWithColorText(String bizType, String bizStatus) {
        String nameFromBizTypeStatus = BizTypeStatusUtil.getNameFromBizTypeStatus(bizType, bizStatus);
        return SpannableUtils.getBuilder(nameFromBizTypeStatus)
                .setForegroundColor(BizTypeStatusUtil.getColorFromStatus(bizStatus))
                .create();
    }



    /**
     * Head-office users get a Branch with the company name, ID "0" and the company ID set; other
     * users get their own branch name and ID, and no company ID is set.
     */
    public static Branch getDefaultBranch() {
        UserInfo userInfo = UserInfo.getInstance();
        Branch entityBranch;
        if (userInfo.isMainCorp()) {
            entityBranch = new Branch(userInfo.getCorpName(), "0");//这个是总部的id
            entityBranch.setCorpId(userInfo.getCorpId());
        } else {
            entityBranch = new Branch(userInfo.getBranchName(), userInfo.getBranchId());
        }
        return entityBranch;
    }

    /**
     * Always builds the head-office Branch with ID "0", whatever the user's own branch is.
     */
    public static Branch getMainCorp() {
        UserInfo userInfo = UserInfo.getInstance();
        Branch entityBranch = new Branch(userInfo.getCorpName(), "0");//这个是总部的id
        entityBranch.setCorpId(userInfo.getCorpId());
        return entityBranch;
    }

    /**
     * Head-office users see the company name and branch users see their branch name, matching
     * getDefaultBranch.
     */
    public static String getCorpName() {
        UserInfo userInfo = UserInfo.getInstance();
        String corpName;
        if (userInfo.isMainCorp()) {
            corpName = userInfo.getCorpName();
        } else {
            corpName = userInfo.getBranchName();
        }
        return corpName;
    }

    /**
     * Splits the unit string on ":"; Arrays.asList returns a fixed-size list, so add or remove on
     * it throws.
     */
    public static List<String> prodFullUnitToList(String fullUnit) {
        String[] split = fullUnit.split(":");
        return Arrays.asList(split);
    }

    /**
     * Maps a business type code to category type 1 or 2. Codes in neither list report an error
     * event through UploadEventManager and keep the default of 1, so the result is always 1 or 2.
     */
    public static int getCategoryType(String bizTypeStr) {
        int type = 1;//2是支出
        // String.valueOf turns a null code into "null", so the switch does not throw and null
        // reaches the reporting branch.
        String bizType = String.valueOf(bizTypeStr);
        switch (bizType) {
            case "201":
            case "302":
            case "304":
            case "324":
            case "363":
            case "373":
            case "508":
            case "535":
            case "537":
                type = 1;
                break;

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
                type = 2;
                break;
            default:
                UploadEventManager.INSTANCE.reportError(BaseApp.getContext(), "getCategoryType方法中的收支类别未处理，bizType=" + bizTypeStr);
        }
        return type;
    }

    /**
     * Sets the badge text and background: "1" and "3" use the primary color, while "2" and any
     * other value (null included) use the yellow color.
     */
    public static void setTvInvoiceType(RoundTextView tvInvoiceType, String invoiceType) {
        RoundViewDelegate delegate = tvInvoiceType.getDelegate();
        if (TextUtils.equals("1", invoiceType)) {
            tvInvoiceType.setText("普票");
            delegate.setBackgroundColor(ViewUtil.getColor(R.color.colorPrimary));
        } else if (TextUtils.equals("2", invoiceType)) {
            tvInvoiceType.setText("专票");
            delegate.setBackgroundColor(ViewUtil.getColor(R.color.text_yel));
        } else if (TextUtils.equals("3", invoiceType)) {
            tvInvoiceType.setText("机打");
            delegate.setBackgroundColor(ViewUtil.getColor(R.color.colorPrimary));
        } else {
            tvInvoiceType.setText("其他");
            delegate.setBackgroundColor(ViewUtil.getColor(R.color.text_yel));
        }
    }

    /**
     * Full-name form of the codes used by setTvInvoiceType; unmatched or null codes read as the
     * "other" type.
     */
    public static String getInvoiceTypeName (String invoiceType) {
        if (TextUtils.equals("1", invoiceType)) {
            return "普通发票";
        } else if (TextUtils.equals("2", invoiceType)) {
            return "专用发票";
        } else if (TextUtils.equals("3", invoiceType)) {
            return "机打发票";
        } else {
            return "其他发票";
        }
    }

    /**
     * Joins values into one string. addValue appends each value followed by the separator, and
     * create removes the final separator. Example: separator ",", values "a", "b" give "a,b". With
     * appendSeparatorFirstAndLast set, create instead adds a leading separator and keeps the
     * trailing one, giving "|a|b|".
     */
    public static class Builder {
        /**
         * 分隔符
         */
        private CharSequence mSeparator;
        /**
         * 过滤为空的字段
         */
        private boolean filterEmptyValue = true;

        /**
         * Stands in for empty or "null" values in addNameValue when filtering is turned off.
         */
        private CharSequence defEmptyValue = "";

        /**
         * Accumulates every appended part; create and clear work on this buffer.
         */
        private StringBuilder mSb = new StringBuilder();

        /**
         * When true, create adds a separator at the front and keeps the one at the end, wrapping
         * every value.
         */
        private boolean appendSeparatorFirstAndLast;

        /**
         * When true, addNameValue ends each name-value pair with a newline.
         */
        private boolean lineFeed;

        public Builder(CharSequence separator) {
            mSeparator = separator;
        }

        /**
         * Appends "name + separator + value", using the separator between the name and its value.
         * With filtering on, pairs with an empty or "null" value are dropped; with it off, that
         * value is replaced by defEmptyValue.
         */
        public Builder addNameValue(CharSequence name, CharSequence value) {
            if (filterEmptyValue) {
                if (!TextUtils.isEmpty(value) && !TextUtils.equals("null", value)) {
                    mSb.append(name).append(mSeparator).append(value).append(lineFeed ? "\n" : "");
                }
            } else {
                if (TextUtils.isEmpty(value) || TextUtils.equals("null", value)) {
                    value = defEmptyValue;
                }
                mSb.append(name).append(mSeparator).append(value).append(lineFeed ? "\n" : "");
            }
            return this;
        }

        public Builder lineFeed(boolean lineFeed) {
            this.lineFeed = lineFeed;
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

        public Builder isAppendSeparatorFirstAndLast(boolean appendSeparatorFirstAndLast) {
            this.appendSeparatorFirstAndLast = appendSeparatorFirstAndLast;
            return this;
        }

        /**
         * Varargs arrive as an array, so Arrays.asList gives a non-null list here; each non-empty,
         * non-"null" value is appended with a trailing separator.
         */
        public Builder addValues(CharSequence... values) {
            List<CharSequence> charSequences = Arrays.asList(values);
            if (charSequences == null || charSequences.isEmpty()) {
                return this;
            }
            for (CharSequence charSequence : charSequences) {
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.equals("null", charSequence)) {
                    mSb.append(charSequence).append(mSeparator);
                }
            }
            return this;
        }

        /**
         * Skips empty values and the literal text "null" so that missing fields do not leave empty
         * slots between separators.
         */
        public Builder addValue(CharSequence value) {
            if(!TextUtils.isEmpty(value) && !TextUtils.equals("null", value)){
                mSb.append(value).append(mSeparator);
            }
            return this;
        }

        /**
         * Empties the buffer but keeps the separator and flag settings, so the Builder can be
         * reused.
         */
        public Builder clear() {
            mSb.setLength(0);
            return this;
        }

        /**
         * An empty buffer is returned as is, with no separator added. Otherwise the result either
         * gains a leading separator or loses the last separator's worth of characters. Example:
         * "a,b," becomes "a,b".
         */
        public CharSequence create() {
            if (mSb.length() == 0) {
                return mSb;
            }
            if (appendSeparatorFirstAndLast) {
                // insert changes the buffer itself and returns it, so the returned value is the
                // Builder's own StringBuilder.
                return mSb.insert(0, mSeparator);
            }
            // Removes as many characters as the separator is long, which assumes the buffer ends
            // with the separator added by addValue or addValues.
            return mSb.subSequence(0, mSb.length() - mSeparator.length());
        }

    }

}
