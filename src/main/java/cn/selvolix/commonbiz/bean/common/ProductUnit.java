/*
 * Unit of measure for a product together with its price, either a single unit or a multi-unit
 * entry whose display name joins the full unit and its conversion rate. getName chooses between
 * the two by the isMulti flag and reads only the the* fields, not unit.
 */
package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import java.io.Serializable;

public class ProductUnit implements Serializable {
    /**
     * Sets only unit and price; getName reads theUnit, theFullUnit, theRate and isMulti instead,
     * so those must be set separately for a useful name.
     */
    public ProductUnit(String unitName, double price) {
        this.unit = unitName;
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * 与商品的最小计量单位一样不会出现等于0的情况
     */
    private String rate;

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private String unit;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    private double price;

    /**
     * Leaves every string field null and price at 0.0.
     */
    public ProductUnit() {
    }

    /**
     * 获取单位名称
     */

    public String getName() {
        // A single unit gives theUnit as is; a multi-unit entry concatenates, e.g. theFullUnit
        // "box" and theRate "12" give "box=12".
        String corpUnitName;
        if (!isMultiUnit()) {
            corpUnitName = theUnit;
        } else {
            corpUnitName = theFullUnit + "=" + theRate;
        }
        return corpUnitName;
    }

    /**
     * True only for the exact string "1"; null, empty or any other value counts as a single unit.
     */
    public boolean isMultiUnit() {
        return TextUtils.equals(isMulti, "1");
    }

    private String subUnitName;

    public String getCorpUnitId() {
        return corpUnitId;
    }

    public String getCorpId() {
        return corpId;
    }

    private String corpUnitId;
    private String corpId;


    public String getTheUnit() {
        return theUnit;
    }

    public String getTheFullUnit() {
        return theFullUnit;
    }

    public String getTheRate() {
        return theRate;
    }

    public String getIsMulti() {
        return isMulti;
    }

    public void setCorpUnitId(String corpUnitId) {
        this.corpUnitId = corpUnitId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setTheUnit(String theUnit) {
        this.theUnit = theUnit;
    }

    public void setTheFullUnit(String theFullUnit) {
        this.theFullUnit = theFullUnit;
    }

    public void setTheRate(String theRate) {
        this.theRate = theRate;
    }

    public void setIsMulti(String isMulti) {
        this.isMulti = isMulti;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSubUnitName(String subUnitName) {
        this.subUnitName = subUnitName;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubUnitName() {
        return subUnitName;
    }

    public String getRate() {
        return rate;
    }

    private String createTime;
    private String theUnit;
    private String theFullUnit;
    private String theRate;
    private String isMulti;
}
