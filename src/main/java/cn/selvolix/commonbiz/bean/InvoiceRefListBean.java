/*
 * Carries one invoice reference row: ids linking an invoice to a business document, several double
 * amounts and a selection flag. Every field is read and written through plain accessors with no
 * checks or derived values. Double fields default to 0.0 and String fields to null until set. It
 * implements Serializable, matching the serializable invoice bean that holds a list of these rows.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class InvoiceRefListBean implements Serializable {

	private double toInvoiceAmount;

	/**
	 * The field is named isCheck, but the bean-style accessors isCheck and setCheck expose it as
	 * the property check. Field-based mappers see isCheck, while accessor-based ones see check.
	 */
	private boolean isCheck;

	private double stmtInvoiceAmount;

	private double applyInvoiceBalAmount;

	private String invoiceApplyStmtId;

	private String docuNo;

	private String tradeTime;

	private String projectId;

	/**
	 * No amount setter adjusts any other amount, so keeping applyInvoiceAmount,
	 * applyInvoiceBalAmount, inputAmount, toInvoiceAmount and the rest consistent is left to
	 * callers.
	 */
	private double applyInvoiceAmount;

	private double inputAmount;

	public double getStmtInvoiceAmount() {
		return stmtInvoiceAmount;
	}

	public void setStmtInvoiceAmount(double stmtInvoiceAmount) {
		this.stmtInvoiceAmount = stmtInvoiceAmount;
	}

	public double getApplyInvoiceBalAmount() {
		return applyInvoiceBalAmount;
	}

	public void setApplyInvoiceBalAmount(double applyInvoiceBalAmount) {
		this.applyInvoiceBalAmount = applyInvoiceBalAmount;
	}

	public String getInvoiceApplyStmtId() {
		return invoiceApplyStmtId;
	}

	public void setInvoiceApplyStmtId(String invoiceApplyStmtId) {
		this.invoiceApplyStmtId = invoiceApplyStmtId;
	}

	public double getInputAmount() {
		return inputAmount;
	}

	public void setInputAmount(double inputAmount) {
		this.inputAmount = inputAmount;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public double getApplyInvoiceAmount() {
		return applyInvoiceAmount;
	}

	public void setApplyInvoiceAmount(double applyInvoiceAmount) {
		this.applyInvoiceAmount = applyInvoiceAmount;
	}

	public String getDocuNo() {
		return docuNo;
	}

	public void setDocuNo(String docuNo) {
		this.docuNo = docuNo;
	}

	/**
	 * This amount is independent of the other amount fields above and changes only through
	 * setAmount.
	 */
	private double amount;

	private String bizId;

	private double bizInvoiceAmount;

	private String bizNo;

	private String bizType;

	private String corpId;

	private String invoiceId;

	private String invoiceRefId;

	private String invoiceType;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public double getBizInvoiceAmount() {
		return bizInvoiceAmount;
	}

	public void setBizInvoiceAmount(double bizInvoiceAmount) {
		this.bizInvoiceAmount = bizInvoiceAmount;
	}

	public String getBizNo() {
		return bizNo;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getCorpId() {
		return corpId;
	}

	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getInvoiceRefId() {
		return invoiceRefId;
	}

	public void setInvoiceRefId(String invoiceRefId) {
		this.invoiceRefId = invoiceRefId;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public double getToInvoiceAmount() {
		return toInvoiceAmount;
	}

	public void setToInvoiceAmount(double toInvoiceAmount) {
		this.toInvoiceAmount = toInvoiceAmount;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
}
