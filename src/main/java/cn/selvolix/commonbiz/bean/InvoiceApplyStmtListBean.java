/*
 * Holds ids, document numbers, amounts, a count and a trade time for one list entry as plain
 * fields with getters and setters; nothing is computed, validated or shared. Unlike HeXiaoListBean
 * it does not implement Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException.
 */
package cn.selvolix.commonbiz.bean;

public class InvoiceApplyStmtListBean {
	private double amount;
    private double applyInvoiceAmount;
    private double applyInvoiceBalAmount;
    private String docuNo;
    private String bizId;
    private String bizType;
    private String invoiceApplyId;
	private String invoiceApplyStmtId;
	private String stmtId;
	private String stmtNo;
	/**
	 * Defaults to 0, which getStmtNum cannot tell apart from an unset value.
	 */
	private int stmtNum;
	/**
	 * Stored as given, never derived from the other amounts: setting amount to 100 and
	 * applyInvoiceAmount to 40 leaves this at 0.0 until setToApplyInvoiceAmount runs.
	 */
	private double toApplyInvoiceAmount;
	/**
	 * A plain string that is never parsed, so its format is whatever the setter received.
	 */
	private String tradeTime;
	
	public String getDocuNo() {
		return docuNo;
	}
	public void setDocuNo(String docuNo) {
		this.docuNo = docuNo;
	}
	public String getBizId() {
		return bizId;
	}
	public void setBizId(String bizId) {
		this.bizId = bizId;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	
	public double getApplyInvoiceAmount() {
		return applyInvoiceAmount;
	}
	public void setApplyInvoiceAmount(double applyInvoiceAmount) {
		this.applyInvoiceAmount = applyInvoiceAmount;
	}
	public double getApplyInvoiceBalAmount() {
		return applyInvoiceBalAmount;
	}
	public void setApplyInvoiceBalAmount(double applyInvoiceBalAmount) {
		this.applyInvoiceBalAmount = applyInvoiceBalAmount;
	}
	public String getBizType() {
		return bizType;
	}
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
	public String getInvoiceApplyId() {
		return invoiceApplyId;
	}
	public void setInvoiceApplyId(String invoiceApplyId) {
		this.invoiceApplyId = invoiceApplyId;
	}
	public String getInvoiceApplyStmtId() {
		return invoiceApplyStmtId;
	}
	public void setInvoiceApplyStmtId(String invoiceApplyStmtId) {
		this.invoiceApplyStmtId = invoiceApplyStmtId;
	}
	public String getStmtId() {
		return stmtId;
	}
	public void setStmtId(String stmtId) {
		this.stmtId = stmtId;
	}
	public String getStmtNo() {
		return stmtNo;
	}
	public void setStmtNo(String stmtNo) {
		this.stmtNo = stmtNo;
	}
	public int getStmtNum() {
		return stmtNum;
	}
	public void setStmtNum(int stmtNum) {
		this.stmtNum = stmtNum;
	}
	public double getToApplyInvoiceAmount() {
		return toApplyInvoiceAmount;
	}
	public void setToApplyInvoiceAmount(double toApplyInvoiceAmount) {
		this.toApplyInvoiceAmount = toApplyInvoiceAmount;
	}
	public String getTradeTime() {
		return tradeTime;
	}
	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

}
