/*
 * Serializable record of one expense line: owner and writer, amount and tax rate, expense type,
 * project, category and department, plus invoice and attachment lists. Fields are filled from
 * outside and read through getters. Only status and reimburseStatus are public and writable
 * directly. For equals, identity is the expense id alone, so two items with the same expenseId
 * compare equal whatever their other fields hold.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.InvoiceCheckBean;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

public class BizExpenseItem implements Serializable {
    private String ownerId;
    private String realName;
    private String reimburseNo;
    private int period;
    private String remark;
    private String reimburseBizType;
    private String reimburseId;
    private String tradeTime;
    private double taxRate;
    private double amount;
    private int fileNum;// 附件数量
    private String createTime;
    private String categoryName;
    private String corpId;

    private String deptId;// 部门ID
    private String userId;

    public String getDeptName() {
        return deptName;
    }

    private String deptName;// 部门名称
    private int invoiceNum;

    private String icon;
    private ArrayList<InvoiceCheckBean.InvoiceInOutfoBean> invoiceInList;
    private ArrayList<ImageItem> allInvoiceAttachmentList;
    /**
     * picNum, fileNum and invoiceNum are plain stored counts. Nothing in this class derives them
     * from the sizes of the image or invoice lists or keeps them in step.
     */
    private int picNum;
    private String expenseId;
    private String haveTax;
    private String projectName;
    private String expenseTypeCode;
    private String expenseTypeName;
    private String projectId;
    private String categoryId;
    /**
     * Kept apart from allInvoiceAttachmentList. Neither getter merges the two image lists.
     */
    private ArrayList<ImageItem> attachmentList;

    public ArrayList<InvoiceCheckBean.InvoiceInOutfoBean> getInvoiceInList() {
        return invoiceInList;
    }

    public ArrayList<ImageItem> getAllInvoiceAttachmentList() {
        return allInvoiceAttachmentList;
    }

    public ArrayList<ImageItem> getAttachmentList() {
        return attachmentList;
    }

    public int getPicNum() {
        return picNum;
    }

    public String getIcon() {
        return icon;
    }

    public String getRemark() {
        return remark;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getReimburseId() {
        return reimburseId;
    }

    /**
     * writerId is declared further down among the later fields and has no setter in this class.
     */
    public String getWriterId() {
        return writerId;
    }

    public int getPeriod() {
        return period;
    }

    public double getAmount() {
        return amount;
    }

    public int getFileNum() {
        return fileNum;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getUserId() {
        return userId;
    }

    public int getInvoiceNum() {
        return invoiceNum;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public String getRealName() {
        return realName;
    }

    public String getReimburseNo() {
        return reimburseNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpenseId() {
        return expenseId;
    }

    public String getProjectName() {
        return projectName;
    }

    private String writerId;


    public String getExpenseTypeCode() {
        return expenseTypeCode;
    }

    public String getExpenseTypeName() {
        return expenseTypeName;
    }

    public String getProjectId() {
        return projectId;
    }

    private double oriAmount;


    /**
     * Public and mutable, unlike the other fields, so callers can read or change status and
     * reimburseStatus without accessors.
     */
    public String status;
    public String reimburseStatus;

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Compares expenseId only. obj is cast without a type check and model.getExpenseId() is
     * dereferenced, so obj must be a non-null BizExpenseItem with a non-null expenseId. This
     * item's own id may be null, which simply yields false.
     */
    @Override
    public boolean equals(Object obj) {
        BizExpenseItem model = (BizExpenseItem) obj;
        return model.getExpenseId().equals(getExpenseId());
    }

}
