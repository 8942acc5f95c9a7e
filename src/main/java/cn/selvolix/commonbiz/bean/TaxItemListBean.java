/*
 * Holds one tax item row: amount as a double and the rest as Strings. There are getters only, with
 * no setters or constructor, so within this class the fields can only be read. The getters for
 * deptName, remark and projectName turn null or empty into "", while the others return the stored
 * value, which may be null. Being Serializable, the object can be written with Java serialization.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TaxItemListBean implements Serializable {
    /**
     * remark : 其他说明
     * amount : 23.12
     * deptId : 02
     * projectId : 10073
     * taxTypeName : 1
     * taxItemId : 10000000000028
     * categoryName : 应交个人所得税
     * projectName : 集团项目
     * categoryId : 503
     * deptName : 成都二店
     * taxType : 1
     */

    private String remark;
    /**
     * Reads 0.0 when never assigned.
     */
    private double amount;
    private String deptId;
    private String deptName;
    private String projectId;
    private String taxTypeName;
    private String taxItemId;
    private String categoryName;
    private String projectName;
    private String categoryId;
    private String taxType;

    /**
     * taxTypeName has no fallback and is returned as stored.
     */
    public String getTaxTypeName() {
        return taxTypeName;
    }

    public String getDeptName() {
        if (TextUtils.isEmpty(deptName)) {
            return "";
        } else
            return deptName;
    }

    public double getAmount() {
        return amount;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getRemark() {
        if (TextUtils.isEmpty(remark)) {
            return "";
        } else
            return remark;
    }

    public String getProjectName() {
        if (TextUtils.isEmpty(projectName)) {
            return "";
        } else
            return projectName;
    }

    public String getTaxItemId() {
        return taxItemId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getTaxType() {
        return taxType;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
