/*
 * Holds invoice data as plain Serializable beans. The outer holder keeps an input-side and an
 * output-side invoice record, its own attachment list and a read-only canSave value. The nested
 * InvoiceInOutfoBean carries one invoice's header, parties, amounts, status flags and child lists.
 * No method computes anything beyond its own field. The getters that differ substitute a fixed
 * string when their field is null or empty, so callers can show or compare the value without a
 * null check. Equality of the nested bean is keyed on its id fields, and that decides how lists of
 * invoices find and remove entries.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets Java serialization write the whole holder, including the nested
 * InvoiceInOutfoBean objects, which is why that nested class implements Serializable as well.
 */
public class InvoiceCheckBean implements Serializable {
	/**
	 * Public and separate from invoiceInInfo. Writing one does not change the other, and no
	 * accessor in this class reads or writes this field.
	 */
	public InvoiceInOutfoBean invoiceIn;
	private InvoiceInOutfoBean invoiceInInfo;// 进项发票信息
	private InvoiceInOutfoBean invoiceOutInfo;// 销项信息
	/**
	 * Attachments of the holder itself, distinct from the attachmentList kept inside each
	 * InvoiceInOutfoBean.
	 */
	private List<ImageItem> attachmentList;

	/**
	 * Kept as a String, not a boolean, and exposed only through getCanSave, which returns it
	 * unchanged, so callers may receive null.
	 */
	private String canSave;

	public String getCanSave() {
		return canSave;
	}

	public List<ImageItem> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<ImageItem> attachmentList) {
		this.attachmentList = attachmentList;
	}

	public InvoiceInOutfoBean getInvoiceOutInfo() {
		return invoiceOutInfo;
	}

	public void setInvoiceOutInfo(InvoiceInOutfoBean invoiceOutInfo) {
		this.invoiceOutInfo = invoiceOutInfo;
	}

	/**
	 * invoiceInInfo has only this getter, while invoiceOutInfo has both a getter and a setter.
	 */
	public InvoiceInOutfoBean getInvoiceInInfo() {
		return invoiceInInfo;
	}

	/**
	 * One record type serves both the input and the output side. Double amounts default to 0.0 and
	 * the int period defaults to 0 until set. Most flags are Strings, so tests on them compare
	 * text rather than booleans.
	 */
	public static class InvoiceInOutfoBean implements Serializable {

		private String invoiceInId;
		private String invoiceNo;
		private String invoiceCode;
		private double taxAmount;
		private String purl;
		private double entryAmount;
		private String isOnline;
		private String verified;
		private String payeeInvoiceId;
		private String writerName;

		private String invoiceType;
		private String title;
		private double amount;
		private String bank;
		private String contactNo;
		private String invoiceDate;

		private String remark;
		private String isReimburse;
		/**
		 * Child lists such as this one are stored and returned by reference with no copying or
		 * null replacement, so they stay null until a setter or population assigns them.
		 */
		private List<ReimburseListBean> invoiceReimburseList;

		private String isE;
		private String salerIdentityNo;
		private String salerCorpName;
		private String buyerCorpName;
		private String buyerIdentityNo;
		private List<InvoiceApplyContractBean.ListBean> invoiceContractList;
		private String receiver;
		private String receiverTel;
		private String receiverEmail;
		private String receiverAddress;
		private String sendType;

		private List<ImageItem> attachmentList;
		private List<InvoiceItemListBean> invoiceItemList;
		private List<InvoiceRefListBean> invoiceRefList;

		/**
		 * authMethod has only this getter. Its field is declared just below, which Java allows
		 * because declaration order does not affect access.
		 */
		public String getAuthMethod() {
			return authMethod;
		}

		private String authMethod;
		private String isTrue;
		private String hasTax;
		private String branchId;
		private String status;
		private String deptId;
		private String canEditRef;

		private List<InvoiceAmountListBean> invoiceAmountList;

		private int period;
		private String authDate;
		private String ownerId;
		private String writerId;
		private String createTime;
		private String accountNo;

		private String isAuth;
		private String invoiceApplyId;
		private String invoiceOutId;
		private String invoiceApplyNo;

		private String itemMode;

		private String transferInfo;

		private String address;

		private String payeeId;
		private String corpId;
		private String bizType;
		private double deductionAmount;
		private String identityNo;
		private String taxRates;
		private String payeeName;
		private double balAmount;

		/**
		 * buyerCorpName, buyerIdentityNo, writerName and authMethod have getters but no setters in
		 * this class.
		 */
		public String getBuyerCorpName() {
			return buyerCorpName;
		}

		public String getBuyerIdentityNo() {
			return buyerIdentityNo;
		}

		public String getPurl() {
			return purl;
		}

		public void setPurl(String purl) {
			this.purl = purl;
		}

		public String getVerified() {
			return verified;
		}

		public void setVerified(String verified) {
			this.verified = verified;
		}

		public String getPayeeInvoiceId() {
			return payeeInvoiceId;
		}

		public void setPayeeInvoiceId(String payeeInvoiceId) {
			this.payeeInvoiceId = payeeInvoiceId;
		}

		public String getWriterName() {
			return writerName;
		}

		public String getIsAuth() {
			return isAuth;
		}

		public void setIsAuth(String isAuth) {
			this.isAuth = isAuth;
		}

		public String getInvoiceNo() {
			return invoiceNo;
		}

		public void setInvoiceNo(String invoiceNo) {
			this.invoiceNo = invoiceNo;
		}

		public String getIsOnline() {
			return isOnline;
		}

		public void setIsOnline(String isOnline) {
			this.isOnline = isOnline;
		}

		public String getIsReimburse() {
			return isReimburse;
		}

		public void setIsReimburse(String isReimburse) {
			this.isReimburse = isReimburse;
		}

		public List<ReimburseListBean> getInvoiceReimburseList() {
			return invoiceReimburseList;
		}

		public void setInvoiceReimburseList(List<ReimburseListBean> invoiceReimburseList) {
			this.invoiceReimburseList = invoiceReimburseList;
		}

		public String getAuthDate() {
			return authDate;

		}

		public void setAuthDate(String authDate) {
			this.authDate = authDate;
		}

		public String getCanEditRef() {
			return canEditRef;
		}

		public void setCanEditRef(String canEditRef) {
			this.canEditRef = canEditRef;
		}

		/**
		 * TextUtils.isEmpty is true for null and for a zero-length string, so both come back as
		 * "". The stored field itself is left as it was.
		 */
		public String getTransferInfo() {

			if (TextUtils.isEmpty(transferInfo)) {
				return "";
			} else {
				return transferInfo;
			}
		}

		public void setTransferInfo(String transferInfo) {
			this.transferInfo = transferInfo;
		}

		public List<InvoiceAmountListBean> getInvoiceAmountList() {
			return invoiceAmountList;
		}

		public void setInvoiceAmountList(List<InvoiceAmountListBean> invoiceAmountList) {
			this.invoiceAmountList = invoiceAmountList;
		}

		public double getEntryAmount() {
			return entryAmount;
		}

		public void setEntryAmount(double entryAmount) {
			this.entryAmount = entryAmount;
		}

		public List<InvoiceApplyContractBean.ListBean> getInvoiceContractList() {
			return invoiceContractList;
		}

		public void setInvoiceContractList(List<InvoiceApplyContractBean.ListBean> invoiceContractList) {
			this.invoiceContractList = invoiceContractList;
		}

		/**
		 * Same empty-to-"" rule as getTransferInfo. receiver, receiverTel, receiverEmail and
		 * receiverAddress all behave this way, so a form can bind them without null checks.
		 */
		public String getReceiver() {
			if (TextUtils.isEmpty(receiver)) {
				return "";
			} else {
				return receiver;
			}
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public String getReceiverTel() {
			if (TextUtils.isEmpty(receiverTel)) {
				return "";
			} else {
				return receiverTel;
			}
		}

		public void setReceiverTel(String receiverTel) {
			this.receiverTel = receiverTel;
		}

		public String getReceiverEmail() {
			if (TextUtils.isEmpty(receiverEmail)) {
				return "";
			} else {
				return receiverEmail;
			}
		}

		public void setReceiverEmail(String receiverEmail) {
			this.receiverEmail = receiverEmail;
		}

		public String getReceiverAddress() {
			if (TextUtils.isEmpty(receiverAddress)) {
				return "";
			} else {
				return receiverAddress;
			}
		}

		public void setReceiverAddress(String receiverAddress) {
			this.receiverAddress = receiverAddress;
		}

		/**
		 * Unlike the text getters, an unset sendType yields the literal "-1" rather than "", so
		 * callers always get a non-empty value. Setting sendType to "" reads back as "-1" too.
		 */
		public String getSendType() {
			if (TextUtils.isEmpty(sendType)) {
				return "-1";
			} else {
				return sendType;
			}
		}

		public void setSendType(String sendType) {
			this.sendType = sendType;
		}

		public String getIsTrue() {
			return isTrue;
		}

		public void setIsTrue(String isTrue) {
			this.isTrue = isTrue;
		}

		/**
		 * Equality rests on invoiceInId, or on invoiceOutId for an output-side bean, which has no
		 * invoiceInId, and ignores every other field. List lookups such as contains or indexOf
		 * therefore match on that id only.
		 */
		@Override
		public boolean equals(Object o) {

			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;
			InvoiceInOutfoBean that = (InvoiceInOutfoBean) o;
			// With invoiceInId set, only invoiceInId is compared and invoiceOutId is ignored.
			// Without it, the other bean must also lack invoiceInId and have an equal
			// invoiceOutId. TextUtils.equals treats two nulls as equal, so two freshly constructed
			// beans with neither id compare equal. The getClass check makes a subclass instance
			// unequal to a plain one.
			return invoiceInId != null ? invoiceInId.equals(that.invoiceInId) : that.invoiceInId == null && TextUtils.equals(invoiceOutId, that.invoiceOutId);

		}

		/**
		 * An unset or empty hasTax reads as the literal "1" rather than "", so the empty case is
		 * reported as that value instead of a blank.
		 */
		public String getHasTax() {

			if (TextUtils.isEmpty(hasTax)) {
				return "1";
			} else {
				return hasTax;
			}
		}

		public void setHasTax(String hasTax) {
			this.hasTax = hasTax;
		}

		public double getBalAmount() {
			return balAmount;
		}

		public void setBalAmount(double balAmount) {
			this.balAmount = balAmount;
		}

		public String getInvoiceOutId() {
			return invoiceOutId;
		}

		public void setInvoiceOutId(String invoiceOutId) {
			this.invoiceOutId = invoiceOutId;
		}

		public String getInvoiceApplyId() {
			return invoiceApplyId;
		}

		public void setInvoiceApplyId(String invoiceApplyId) {
			this.invoiceApplyId = invoiceApplyId;
		}

		public String getSalerIdentityNo() {
			return salerIdentityNo;
		}

		public void setSalerIdentityNo(String salerIdentityNo) {
			this.salerIdentityNo = salerIdentityNo;
		}

		public String getInvoiceApplyNo() {
			return invoiceApplyNo;
		}

		public void setInvoiceApplyNo(String invoiceApplyNo) {
			this.invoiceApplyNo = invoiceApplyNo;
		}

		/**
		 * address, contactNo, bank, accountNo, title and remark all return "" for null or empty,
		 * following the same rule as getTransferInfo.
		 */
		public String getAddress() {

			if (TextUtils.isEmpty(address)) {
				return "";
			} else {
				return address;
			}
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getContactNo() {

			if (TextUtils.isEmpty(contactNo)) {
				return "";
			} else {
				return contactNo;
			}
		}

		public void setContactNo(String contactNo) {
			this.contactNo = contactNo;
		}

		public String getBank() {

			if (TextUtils.isEmpty(bank)) {
				return "";
			} else {
				return bank;
			}
		}

		public void setBank(String bank) {
			this.bank = bank;
		}

		public String getAccountNo() {

			if (TextUtils.isEmpty(accountNo)) {
				return "";
			} else {
				return accountNo;
			}
		}

		public void setAccountNo(String accountNo) {
			this.accountNo = accountNo;
		}

		public String getTitle() {

			if (TextUtils.isEmpty(title)) {
				return "";
			} else {
				return title;
			}
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Amounts are plain doubles with no rounding or range check. A missing amount is
		 * indistinguishable from a real 0.0.
		 */
		public double getAmount() {
			return amount;
		}

		public void setAmount(double amount) {
			this.amount = amount;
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

		public double getDeductionAmount() {
			return deductionAmount;
		}

		public void setDeductionAmount(double deductionAmount) {
			this.deductionAmount = deductionAmount;
		}

		public String getDeptId() {
			return deptId;
		}

		public void setDeptId(String deptId) {
			this.deptId = deptId;
		}

		public String getIdentityNo() {
			return identityNo;
		}

		public void setIdentityNo(String identityNo) {
			this.identityNo = identityNo;
		}

		public String getInvoiceCode() {
			return invoiceCode;
		}

		public void setInvoiceCode(String invoiceCode) {
			this.invoiceCode = invoiceCode;
		}

		public String getInvoiceDate() {
			return invoiceDate;
		}

		public void setInvoiceDate(String invoiceDate) {
			this.invoiceDate = invoiceDate;
		}

		public String getInvoiceInId() {
			return invoiceInId;
		}

		public void setInvoiceInId(String invoiceInId) {
			this.invoiceInId = invoiceInId;
		}

		public String getInvoiceType() {
			return invoiceType;
		}

		public void setInvoiceType(String invoiceType) {
			this.invoiceType = invoiceType;
		}

		public String getIsE() {
			return isE;
		}

		public void setIsE(String isE) {
			this.isE = isE;
		}

		public String getItemMode() {
			return itemMode;
		}

		public void setItemMode(String itemMode) {
			this.itemMode = itemMode;
		}

		public String getOwnerId() {
			return ownerId;
		}

		public void setOwnerId(String ownerId) {
			this.ownerId = ownerId;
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

		/**
		 * An int rather than a String, so an unset period reads as 0.
		 */
		public int getPeriod() {
			return period;
		}

		public void setPeriod(int period) {
			this.period = period;
		}

		public String getRemark() {

			if (TextUtils.isEmpty(remark)) {
				return "";
			} else {
				return remark;
			}
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getSalerCorpName() {
			return salerCorpName;
		}

		public void setSalerCorpName(String salerCorpName) {
			this.salerCorpName = salerCorpName;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public double getTaxAmount() {
			return taxAmount;
		}

		public void setTaxAmount(double taxAmount) {
			this.taxAmount = taxAmount;
		}

		public String getTaxRates() {
			return taxRates;
		}

		public void setTaxRates(String taxRates) {
			this.taxRates = taxRates;
		}

		public String getWriterId() {
			return writerId;
		}

		public void setWriterId(String writerId) {
			this.writerId = writerId;
		}

		public List<ImageItem> getAttachmentList() {
			return attachmentList;
		}

		public void setAttachmentList(List<ImageItem> attachmentList) {
			this.attachmentList = attachmentList;
		}

		public List<InvoiceItemListBean> getInvoiceItemList() {
			return invoiceItemList;
		}

		public void setInvoiceItemList(List<InvoiceItemListBean> invoiceItemList) {
			this.invoiceItemList = invoiceItemList;
		}

		public List<InvoiceRefListBean> getInvoiceRefList() {
			return invoiceRefList;
		}

		public void setInvoiceRefList(List<InvoiceRefListBean> invoiceRefList) {
			this.invoiceRefList = invoiceRefList;
		}

	}

}
