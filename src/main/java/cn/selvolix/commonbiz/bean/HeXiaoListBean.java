/*
 * Holds one list row as a flat, Serializable record of ids, names, strings used as dates and
 * flags, double amounts, int counters and one nested PayeeAccountsItem. Almost every method is a
 * plain getter or setter over its own field, with no validation, no shared state and no required
 * call order. A few text getters turn a null or empty value into "", and getUserName falls back to
 * getRealName, so those values can be shown without null checks. Two amount fields are public, and
 * several fields have a getter but no setter.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Because the class implements Serializable, Java serialization writes every non-transient field,
 * so a non-null account must also be Serializable or writing throws NotSerializableException. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field makes earlier serialized instances fail to read with
 * InvalidClassException.
 */
public class HeXiaoListBean implements Serializable{

	private String myRefBizId;
	public String getMyRefBizId() {
		return myRefBizId;
	}

	public void setMyRefBizId(String myRefBizId) {
		this.myRefBizId = myRefBizId;
	}
	
	/**
	 * Public, so callers can read or write it directly as well as through getInputAmount2 and
	 * setInputAmount2; both routes hit the same field, because the setter only assigns.
	 */
	public double inputAmount2;
	private double balAmount2;
	
	/**
	 * The only field holding another bean; getAccount returns the stored reference itself, so
	 * changes made through it are seen by every holder of this object. It is null until setAccount
	 * runs.
	 */
	private PayeeAccountsItem account;
	
	public PayeeAccountsItem getAccount() {
		return account;
	}

	public void setAccount(PayeeAccountsItem account) {
		this.account = account;
	}

	/**
	 * inputAmount, inputAmount1 and inputAmount2 are three separate fields; setting one never
	 * changes the others.
	 */
	private double inputAmount;
	/**
	 * Public with no getter or setter, so direct field access is the only way to read or change
	 * it, and accessor-based bean introspection does not see it.
	 */
	public double inputAmount1;
	private double balAmount1;
	/**
	 * No setter exists, so outside code can give it a value only by reflection or Java
	 * deserialization; otherwise getApplyBalAmount returns 0.0.
	 */
	private double applyBalAmount;

	public double getApplyBalAmount() {
		return applyBalAmount;
	}

	public double getBalAmount1() {
		return balAmount1;
	}

	public void setBalAmount1(double balAmount1) {
		this.balAmount1 = balAmount1;
	}

	public double getBalAmount2() {
		return balAmount2;
	}

	public void setBalAmount2(double balAmount2) {
		this.balAmount2 = balAmount2;
	}

	public double getInputAmount2() {
		return inputAmount2;
	}

	public void setInputAmount2(double inputAmount2) {
		this.inputAmount2 = inputAmount2;
	}

	private double toPaidAmount;
	/**
	 * Like directPayId, taxId, taxItemId, taxTypeName, capitalId, bonusId, bonusItemId, capitalNo,
	 * payrollTaxId, payrollTaxItemId, accountTypeName, receiptId, gdItemId, oropNo and oropId,
	 * this has a getter but no setter, so it keeps its default of null or 0.0 unless reflection or
	 * deserialization assigns it.
	 */
	private double payrollActual;
	private String categoryName;
	private String payrollId;
	private String payrollItemId;
	private String directPayId;
	private double taxRate;
	private String taxId;
	private String taxItemId;
	private String taxTypeName;
	private String capitalId;
	private String bonusId;
	private String bonusItemId;
	private String capitalNo;
	private String endDate;
	/**
	 * Has neither getter nor setter here, so apart from reflection only Java serialization reads
	 * or writes it.
	 */
	private String payrollNo;
	private String payrollTaxId;
	private String payrollTaxItemId;
	private String accountTypeName;
	private String receiptId;
	/**
	 * No accessor in this class; it still travels with the object through Java serialization.
	 */
	private String receiptNo;
	private String deptId;
	private String deptName;
	private String subjectCode;
	private String borrowType;
	private String rpId;
	private String rpNo;
	private String bank;
	
	private String bizTypeName;
	private String gdId;
	private String gdItemId;
	private String gdNo;
	private double balAmount;
	private double cancelAmount;
	private String dealDesc;
	private String bakDocuId;
	
	private String writerId;
	public String getWriterId() {
		return writerId;
	}
	public void setWriterId(String writerId) {
		this.writerId = writerId;
	}
	/**
	 * Exposed as isCheck() and setCheck(), so JavaBeans introspection reports a property named
	 * check, while tools that map fields by name see isCheck. It defaults to false.
	 */
	private boolean isCheck;
	
	
	public String getPayrollId() {
		return payrollId;
	}
	public void setPayrollId(String payrollId) {
		this.payrollId = payrollId;
	}
	public String getPayrollItemId() {
		return payrollItemId;
	}
	public void setPayrollItemId(String payrollItemId) {
		this.payrollItemId = payrollItemId;
	}
	public String getDirectPayId() {
		return directPayId;
	}
	public double getTaxRate() {
		return taxRate;
	}
	public void setTaxRate(double taxRate) {
		this.taxRate = taxRate;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getTaxId() {
		return taxId;
	}
	public String getTaxItemId() {
		return taxItemId;
	}
	public String getTaxTypeName() {
		return taxTypeName;
	}
	public String getCapitalId() {
		return capitalId;
	}
	public String getBonusId() {
		return bonusId;
	}
	public String getBonusItemId() {
		return bonusItemId;
	}
	public String getCapitalNo() {
		return capitalNo;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getReceiptId() {
		return receiptId;
	}
	private String oropNo;
	private String oropId;
	private String deptIds;
	private String deptNames;
	/**
	 * Kept as a String rather than a boolean, so getIncludeTax returns the exact text that was
	 * set, or null, and callers must compare that text.
	 */
	private String includeTax;
	private String projectIds;
	private String projectNames;
	private String realName;
	
	
	private String reasons;
	
	private String sort;
	private String status;
	private String statusName;
	private double subAmount;
	private double taxAmount;
	private String subBizId;
	
	private String accountId;
	private String accountName;
	private String accountNo;
	private String categoryId;
	private String contractId;
	private double fee;
	/**
	 * Int counters default to 0, so a getter returning 0 cannot tell an unset value from a real
	 * zero.
	 */
	private int fileNum;
	private int fromBranch;
	private int noSeq;
	private String payeeAccountId;
	/**
	 * No accessor in this class, unlike payeeAccountId and rpAccountName.
	 */
	private String payeeAccountName;
	private String rpAccountName;
	private int payBranch;
	private int picNum;
	
	private String arapId;
	private String arapType;
	/**
	 * amount, balAmount, cancelAmount, paidAmount, toPaidAmount, subAmount, taxAmount and fee are
	 * each stored as given; no getter derives one from another, so any balance between them must
	 * be kept by the code that sets them.
	 */
	private double amount;

	private String bizId;
	private String bizType;
	private String branchId;
	private String corpId;
	/**
	 * Times and dates are plain strings that are never parsed, so their format is whatever the
	 * setter received.
	 */
	private String createTime;
	private String docuNo;
	private String dueDate;
	private String isBegin;
	private String mainBranchRp;
	private double paidAmount;
	private String payeeId;
	private String payeeName;
	private int period;
	private String projectId;
	private String projectName;
	private String remark;
	private String rpType;
	private int sign;
	private String tradeTime;
	private String userId;
	private String userName;
	
	
	/**
	 * TextUtils.isEmpty is true for both null and "", so both come back as "" and callers can
	 * display or concatenate the result safely; any other text, even whitespace only, is returned
	 * unchanged.
	 */
	public String getRealName() {
		if(TextUtils.isEmpty(realName)){
			return "";
		}
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	/**
	 * Declared after its accessors; field order in a class body does not affect access from
	 * methods.
	 */
	private String ownerId;
	
	
	public String getDeptId() {
		return deptId;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	/**
	 * Same rule as getRealName: null or "" gives "", anything else is returned as is.
	 */
	public String getDeptName() {
		if(TextUtils.isEmpty(deptName)){
			return "";
		}
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public double getSubAmount() {
		return subAmount;
	}
	public void setSubAmount(double subAmount) {
		this.subAmount = subAmount;
	}
	public double getTaxAmount() {
		return taxAmount;
	}
	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}
	public String getSubBizId() {
		return subBizId;
	}
	public void setSubBizId(String subBizId) {
		this.subBizId = subBizId;
	}
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public String getBakDocuId() {
		return bakDocuId;
	}
	public void setBakDocuId(String bakDocuId) {
		this.bakDocuId = bakDocuId;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getContractId() {
		return contractId;
	}
	public void setContractId(String contractId) {
		this.contractId = contractId;
	}
	public String getDealDesc() {
		return dealDesc;
	}
	public void setDealDesc(String dealDesc) {
		this.dealDesc = dealDesc;
	}
	public double getFee() {
		return fee;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}
	public int getFileNum() {
		return fileNum;
	}
	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}
	public int getFromBranch() {
		return fromBranch;
	}
	public void setFromBranch(int fromBranch) {
		this.fromBranch = fromBranch;
	}
	public int getNoSeq() {
		return noSeq;
	}
	public void setNoSeq(int noSeq) {
		this.noSeq = noSeq;
	}
	public String getPayeeAccountId() {
		return payeeAccountId;
	}
	public void setPayeeAccountId(String payeeAccountId) {
		this.payeeAccountId = payeeAccountId;
	}
	public String getRpAccountName() {
		return rpAccountName;
	}
	public void setRpAccountName(String rpAccountName) {
		this.rpAccountName = rpAccountName;
	}
	public String getRpId() {
		return rpId;
	}
	public void setRpId(String rpId) {
		this.rpId = rpId;
	}
	public String getRpNo() {
		return rpNo;
	}
	public void setRpNo(String rpNo) {
		this.rpNo = rpNo;
	}
	public int getPayBranch() {
		return payBranch;
	}
	public void setPayBranch(int payBranch) {
		this.payBranch = payBranch;
	}
	public int getPicNum() {
		return picNum;
	}
	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}

	/**
	 * Returns null unchanged when nothing was set, unlike getDeptNames, which maps null to "".
	 */
	public String getDeptIds() {
		return deptIds;
	}
	public void setDeptIds(String deptIds) {
		this.deptIds = deptIds;
	}
	/**
	 * Null or an empty string gives "", so list rows can show this without a null check.
	 */
	public String getDeptNames() {
		if(TextUtils.isEmpty(deptNames)){
			return "";
		}
		return deptNames;
	}
	public void setDeptNames(String deptNames) {
		this.deptNames = deptNames;
	}
	public String getIncludeTax() {
		return includeTax;
	}
	public void setIncludeTax(String includeTax) {
		this.includeTax = includeTax;
	}

	public String getOropId() {
		return oropId;
	}
	public String getOropNo() {
		return oropNo;
	}
	public String getProjectIds() {
		return projectIds;
	}
	public void setProjectIds(String projectIds) {
		this.projectIds = projectIds;
	}
	/**
	 * Unlike getProjectName, this returns null as is when nothing was set.
	 */
	public String getProjectNames() {
		return projectNames;
	}
	public void setProjectNames(String projectNames) {
		this.projectNames = projectNames;
	}

	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public void setBorrowType(String borrowType) {
		this.borrowType = borrowType;
	}

	public void setBizTypeName(String bizTypeName) {
		this.bizTypeName = bizTypeName;
	}
	public void setGdId(String gdId) {
		this.gdId = gdId;
	}
	public void setGdNo(String gdNo) {
		this.gdNo = gdNo;
	}
	public String getBorrowType() {
		return borrowType;
	}

	public String getBizTypeName() {
		return bizTypeName;
	}
	public String getGdId() {
		return gdId;
	}
	public String getGdNo() {
		return gdNo;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	public String getReasons() {
		return reasons;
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
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	

	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getArapId() {
		return arapId;
	}
	public void setArapId(String arapId) {
		this.arapId = arapId;
	}
	public String getArapType() {
		return arapType;
	}
	public void setArapType(String arapType) {
		this.arapType = arapType;
	}
	public double getBalAmount() {
		return balAmount;
	}
	public void setBalAmount(double balAmount) {
		this.balAmount = balAmount;
	}	
	public String getBizId() {
		return bizId;
	}
	public void setBizId(String bizId) {
		this.bizId = bizId;
	}
	public String getBizType() {
		return bizType;
	}
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
	public String getBranchId() {
		return branchId;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	public double getCancelAmount() {
		return cancelAmount;
	}
	public void setCancelAmount(double cancelAmount) {
		this.cancelAmount = cancelAmount;
	}
	public String getCorpId() {
		return corpId;
	}
	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDocuNo() {
		return docuNo;
	}
	public void setDocuNo(String docuNo) {
		this.docuNo = docuNo;
	}
	public String getDueDate() {
		return dueDate;
	}
	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}
	public String getIsBegin() {
		return isBegin;
	}
	public void setIsBegin(String isBegin) {
		this.isBegin = isBegin;
	}
	public String getMainBranchRp() {
		return mainBranchRp;
	}
	public void setMainBranchRp(String mainBranchRp) {
		this.mainBranchRp = mainBranchRp;
	}
	public double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public String getPayeeId() {
		return payeeId;
	}
	public void setPayeeId(String payeeId) {
		this.payeeId = payeeId;
	}
	public String getPayeeName() {
		return payeeName;
	}
	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	/**
	 * Null or "" gives "", matching getRealName and getDeptName.
	 */
	public String getProjectName() {
		if(TextUtils.isEmpty(projectName)){
			return "";
		}
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	/**
	 * Null or "" gives "", so a missing remark shows as blank text.
	 */
	public String getRemark() {
		if(TextUtils.isEmpty(remark)){
			return "";
		}
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRpType() {
		return rpType;
	}
	public void setRpType(String rpType) {
		this.rpType = rpType;
	}
	public int getSign() {
		return sign;
	}
	public void setSign(int sign) {
		this.sign = sign;
	}
	public String getSubjectCode() {
		return subjectCode;
	}
	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}
	public String getTradeTime() {
		return tradeTime;
	}
	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Falls back through getRealName, giving a three-step chain: userName "a" gives "a"; userName
	 * null with realName "b" gives "b"; both null or empty gives "". The result is never null.
	 */
	public String getUserName() {
		if(TextUtils.isEmpty(userName)){
			return getRealName();
		}
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public double getToPaidAmount() {
		return toPaidAmount;
	}
	public void setToPaidAmount(double toPaidAmount) {
		this.toPaidAmount = toPaidAmount;
	}
	public String getPayrollTaxId() {
		return payrollTaxId;
	}
	public String getPayrollTaxItemId() {
		return payrollTaxItemId;
	}
	/**
	 * Has no setter and is separate from accountType, so setAccountType does not change what this
	 * returns.
	 */
	public String getAccountTypeName() {
		return accountTypeName;
	}

	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	private String accountType;

	public double getPayrollActual() {
		return payrollActual;
	}

	public String getGdItemId() {
		return gdItemId;
	}
}
