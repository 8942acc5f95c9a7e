/*
 * Serializable search-date option holding a from/to range, a numeric type, a display name, a
 * selected flag and a single value string. Static factories build preset items from DateUtil
 * results.
 */
package cn.selvolix.customlib.bean;

import cn.selvolix.customlib.util.DateUtil;

import java.io.Serializable;

/**
 * 搜索日期封装
 *
 */
public class SearchDateItem implements Serializable {

    /**
     * With these empty-string defaults, getDateFullName on an item from the no-arg constructor
     * yields " ~ " rather than text containing null.
     */
    private String dateFrom = "";
    private String dateTo = "";
    private int dateType;
    private String dateTypeName;
    private boolean isSelected;
    private String dateValue = "";

    public SearchDateItem(){ }

    public SearchDateItem(int dateType, String dateTypeName, String dateFrom, String dateTo) {
        this.dateType = dateType;
        this.dateTypeName = dateTypeName;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public String getDateTypeName() {
        return dateTypeName;
    }

    public void setDateTypeName(String dateTypeName) {
        this.dateTypeName = dateTypeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDateValue() {
        return dateValue;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    /**
     * Joins the two ends with " ~ ", so from "a" and to "b" gives "a ~ b".
     */
    public String getDateFullName() {
        return getDateFrom() + " ~ " + getDateTo();
    }

    public static SearchDateItem getCurMonth(String name) {
        // Uses type 2, with the range from DateUtil.getFirstDayOfCurMonth and
        // getLastDayOfCurMonth; getCurYear(String) uses 8 and getCustom uses 7.
        return new SearchDateItem(2, name, DateUtil.getFirstDayOfCurMonth(), DateUtil.getLastDayOfCurMonth());
    }

    public static SearchDateItem getCurYear(String name) {
        return new SearchDateItem(8, name, DateUtil.getFirstDayOfCurYear(), DateUtil.getLastDayOfCurYear());
    }

    public static SearchDateItem getCustom(String name, String min, String max) {
        return new SearchDateItem(7, name, min, max);
    }

    /**
     * Unlike getCurYear(String), this overload sets only dateValue, to
     * String.valueOf(DateUtil.getToyear()), leaving type 0, a null name and empty from/to.
     */
    public static SearchDateItem getCurYear() {
        SearchDateItem searchDateItem = new SearchDateItem();
        searchDateItem.setDateValue(String.valueOf(DateUtil.getToyear()));
        return searchDateItem;
    }
}
