/*
 * Read-only snapshot of a contract: header strings, five amounts, item lines as common.Product,
 * custom fields as common.CustomFields and a list of RpPlanListBean. No member has a setter or
 * constructor, so every field is filled from outside. A list is null when absent rather than
 * empty.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Product;
import java.io.Serializable;

/**
 * The main contract as it was before a change, for comparison on the change screens.
 */
public class MainContractMapBean implements Serializable {

    private String contractNo;
    private String payeeName;
    private String userName;
    private String deptName;
    private String contractGroupName;
    private String deliveryAddress;
    private String deliveryDate;
    private String accountName;
    private String contractSubType;
    /**
     * includeTax is a String, not a boolean, so it may hold any text or null.
     */
    private String includeTax;
    /**
     * The five amounts are doubles that read 0.0 when absent, so an omitted value and a real zero
     * look the same. No relation among them is checked here.
     */
    private double amount;
    private double taxAmount;
    private double subAmount;
    private double couponAmount;
    private double canInvoiceAmount;
    /**
     * The list getters return the stored lists themselves, so a caller that edits one changes this
     * snapshot.
     */
    private java.util.List<Product> contractItemList;
    private java.util.List<CustomFields> customFieldList;
    private String contractId;
    private java.util.List<RpPlanListBean> rpPlanList;

    public String getContractNo() {
        return contractNo;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getUserName() {
        return userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getContractGroupName() {
        return contractGroupName;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getContractSubType() {
        return contractSubType;
    }

    public String getIncludeTax() {
        return includeTax;
    }

    public double getAmount() {
        return amount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getSubAmount() {
        return subAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public double getCanInvoiceAmount() {
        return canInvoiceAmount;
    }

    public java.util.List<Product> getContractItemList() {
        return contractItemList;
    }

    public java.util.List<CustomFields> getCustomFieldList() {
        return customFieldList;
    }

    public String getContractId() {
        return contractId;
    }

    public java.util.List<RpPlanListBean> getRpPlanList() {
        return rpPlanList;
    }
}
