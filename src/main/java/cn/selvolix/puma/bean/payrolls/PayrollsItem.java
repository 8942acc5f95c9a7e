/*
 * Holds one payroll line as plain fields: ids and names as strings, money amounts as doubles,
 * counts and period as ints, plus the custom-field map inherited from PayrollCustomFiled. It is
 * the element type of the history, item and plain payroll list beans and of PayrollInfo's item
 * list, so a change to its fields reaches all of them. Values pass through setters and getters
 * unchanged; nothing is validated or derived here.
 */
package cn.selvolix.puma.bean.payrolls;

import java.io.Serializable;

/**
 * Implements Serializable while its superclass PayrollCustomFiled does not, so Java serialization
 * writes only the fields declared here; on deserialization the superclass's no-arg constructor
 * runs and customFiledMap comes back as null.
 */
public class PayrollsItem extends PayrollCustomFiled implements Serializable{
	private String isBegin;
	private String createTime;
	private String writerId;
	/**
	 * Money fields are primitive doubles, so an unset amount reads 0.0 and is indistinguishable
	 * from a real zero.
	 */
	private double payrollActual;
	private String ownerName;
	private String categoryId;
	private int picNum;
	private String projectId;
	private String payrollId;
	private double paidAmount;
	private String bizType;
	private String updateTime;
	private String projectName;
	private String categoryName;
	private String payrollNo;
	private double balAmount;
	private String branchId;
	/**
	 * payrollItemId has its own getter and setter separate from payrollId; neither id is generated
	 * or checked here.
	 */
	private String payrollItemId;
	private double amount;
	private double offsetAmount;
	private double socialInsurancePerson;
	private double socialInsuranceCorp;
	private double incomeTax;
	private String branchName;
	private String status;
	private double corpTaxAmount;
	/**
	 * userId, userName and realName are three independent fields; setting one leaves the others
	 * unchanged, so keeping them consistent is up to whoever fills the bean.
	 */
	private String userId;
	private double payrollTotal;
	private String userName;
	private double accumulationFundPerson;
	private String realName;
	private String deptId;
	/**
	 * picNum and fileNum are stored counts only; this class holds no attachment list to check them
	 * against.
	 */
	private int fileNum;
	private String deptName;
	private String remark;
	private String ownerId;
	private String noSeq;
	private String corpId;
	private double accumulationFundCorp;
	/**
	 * An int, so a line whose period was never set reports 0.
	 */
	private int period;

	/**
	 * @return the categoryId
	 */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId the categoryId to set
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return the projectId
	 */
	public String getProjectId() {
		return projectId;
	}

	/**
	 * @param projectId the projectId to set
	 */
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	/**
	 * Stores the value as given; balAmount is not recomputed from amount, paidAmount or
	 * offsetAmount, so those can disagree if set separately.
	 */
	public void setBalAmount(double balAmount) {
		this.balAmount = balAmount;
	}

	/**
	 * payrollActual is stored as given and not derived from payrollTotal or the tax, insurance and
	 * fund fields; setting one of those leaves it unchanged.
	 */
	public void setPayrollActual(double payrollActual) {
		this.payrollActual = payrollActual;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setPayrollId(String payrollId) {
		this.payrollId = payrollId;
	}

	/**
	 * Sets only this line's id; payrollId stays whatever was set before.
	 */
	public void setPayrollItemId(String payrollItemId) {
		this.payrollItemId = payrollItemId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setAccumulationFundPerson(double accumulationFundPerson) {
		this.accumulationFundPerson = accumulationFundPerson;
	}

	public void setSocialInsurancePerson(double socialInsurancePerson) {
		this.socialInsurancePerson = socialInsurancePerson;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setNoSeq(String noSeq) {
		this.noSeq = noSeq;
	}

	public void setWriterId(String writerId) {
		this.writerId = writerId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setIsBegin(String isBegin) {
		this.isBegin = isBegin;
	}

	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}

	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}

	public void setOffsetAmount(double offsetAmount) {
		this.offsetAmount = offsetAmount;
	}

	public void setCorpTaxAmount(double corpTaxAmount) {
		this.corpTaxAmount = corpTaxAmount;
	}


	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}


	public void setSocialInsuranceCorp(double socialInsuranceCorp) {
		this.socialInsuranceCorp = socialInsuranceCorp;
	}

	public void setPayrollNo(String payrollNo) {
		this.payrollNo = payrollNo;
	}

	public void setPayrollTotal(double payrollTotal) {
		this.payrollTotal = payrollTotal;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setIncomeTax(double incomeTax) {
		this.incomeTax = incomeTax;
	}

	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public void setAccumulationFundCorp(double accumulationFundCorp) {
		this.accumulationFundCorp = accumulationFundCorp;
	}

	public void setStatus(String status) {
		this.status = status;
	}


	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}


	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}


	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * @return the deptId
	 */
	public String getDeptId() {
		return deptId;
	}

	/**
	 * @param deptId the deptId to set
	 */
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	/**
	 * @return the branchName
	 */
	public String getBranchName() {
		return branchName;
	}

	/**
	 * @param branchName the branchName to set
	 */
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	
	public String getRealName() {
		return realName;
	}
	
	/**
	 * Returns null when no id was set; there is no fallback to payrollId.
	 */
	public String getPayrollItemId() {
		return payrollItemId;
	}
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getUserName() {
		return userName;
	}


	public String getProjectName() {
		return projectName;
	}


	public double getBalAmount() {
		return balAmount;
	}


	public double getPayrollActual() {
		return payrollActual;
	}

	public String getBizType() {
		return bizType;
	}

	public int getPicNum() {
		return picNum;
	}

	public String getRemark() {
		return remark;
	}

	public String getPayrollId() {
		return payrollId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public double getAccumulationFundPerson() {
		return accumulationFundPerson;
	}

	public double getSocialInsurancePerson() {
		return socialInsurancePerson;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getNoSeq() {
		return noSeq;
	}

	public String getWriterId() {
		return writerId;
	}

	public String getBranchId() {
		return branchId;
	}

	/**
	 * Returns the stored int as is, with no range check.
	 */
	public int getPeriod() {
		return period;
	}

	public double getAmount() {
		return amount;
	}

	/**
	 * A String rather than a boolean; returned exactly as stored, and null when unset.
	 */
	public String getIsBegin() {
		return isBegin;
	}

	public int getFileNum() {
		return fileNum;
	}

	public String getCorpId() {
		return corpId;
	}

	public double getOffsetAmount() {
		return offsetAmount;
	}

	public double getCorpTaxAmount() {
		return corpTaxAmount;
	}





	public String getUpdateTime() {
		return updateTime;
	}


	public double getSocialInsuranceCorp() {
		return socialInsuranceCorp;
	}

	public String getPayrollNo() {
		return payrollNo;
	}

	/**
	 * Returns this line's stored value only; list totals such as
	 * PayrollsHistoryListBean.payrollTotal and TotalMap.totalPayrollTotal are separate fields and
	 * are not summed from these.
	 */
	public double getPayrollTotal() {
		return payrollTotal;
	}

	public String getCreateTime() {
		return createTime;
	}

	public double getIncomeTax() {
		return incomeTax;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	public double getAccumulationFundCorp() {
		return accumulationFundCorp;
	}

	/**
	 * Returned as stored; no status values are defined or checked in this class.
	 */
	public String getStatus() {
		return status;
	}

}
