/*
 * Describes one draft entry in a single flat shape, with fields grouped by the comments into
 * several kinds of record. No method chooses among these groups, and any field left unset stays
 * null. Values are read through getters; only invoiceInId, isRed and isAlter also have setters.
 */
package cn.selvolix.puma.bean.setting;

/**
 * 草稿箱列表
 */
public class DraftBoxItem {
    /**
     * 支出申请
     */
    private String invoiceApplyId;
    /**
     * Payee, owner and user details for an entry; these are plain Strings with no checks.
     */
    private String payeeId;
    private String payeeName;
    private String ownerName;
    private String userId;
    private String userName;

    /**
     * 支出
     */
    private String docuId;
    private String bizId;
    private String docuNo;
    private String writerName;
    /**
     * A double, so an absent amount reads as 0.0 rather than null, and zero cannot be told apart
     * from unset.
     */
    private double amount;
    private String createTime;
    private String tradeTime;
    private String bizType;
    /**
     * bizType and status are free Strings with no validation, so unexpected values pass through
     * unchanged.
     */
    private String status;
    /**
     * 项目
     */
    private String projectName;
    private String projectId;

    /**
     * isRed and isAlter are flags kept as Strings, so they are compared as text rather than tested
     * as booleans; expenseId has a getter but no setter.
     */
    private String invoiceInId;
    private String isRed;
    private String isAlter;
    private String expenseId;

    public String getInvoiceInId() {
        return invoiceInId;
    }

    public void setInvoiceInId(String invoiceInId) {
        this.invoiceInId = invoiceInId;
    }

    public String getIsRed() {
        return isRed;
    }

    public void setIsRed(String isRed) {
        this.isRed = isRed;
    }

    public String getExpenseId() {
        return expenseId;
    }

    public String getIsAlter() {
        return isAlter;
    }

    public void setIsAlter(String isAlter) {
        this.isAlter = isAlter;
    }

    public String getWriterName() {
        return writerName;
    }

    public double getAmount() {
        return amount;
    }

    public String getBizType() {
        return bizType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getDocuNo() {
        return docuNo;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDocuId() {
        return docuId;
    }

    public String getBizId() {
        return bizId;
    }

    public String getInvoiceApplyId() {
        return invoiceApplyId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getStatus() {
        return status;
    }
}
