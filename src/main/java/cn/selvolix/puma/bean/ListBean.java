/*
 * Holds one row of list data as a flat, mutable value object. Callers fill it through setters, or
 * through the two public fields, and read it back through getters. No method validates input,
 * computes one field from another or links fields together. Most accessors are plain reads and
 * writes, but a set of String getters turn null or empty text into an empty string, so display
 * code can use their results directly. The class implements Serializable and declares no transient
 * fields, so every field, public ones included, goes with a serialized instance. Unset numeric
 * fields read as 0 or 0.0, which a caller cannot tell apart from a real zero.
 */
package cn.selvolix.puma.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every field starts at its
 * language default: null for strings, 0 for ints and 0.0 for doubles. equals and hashCode are not
 * overridden, so two beans with identical field values are still unequal and hash separately in
 * sets and maps.
 */
public class ListBean implements Serializable {
    /**
     * Ids and numbers in this class are plain strings. Nothing here checks their format, length or
     * uniqueness, and the setters store whatever they are given, null included.
     */
    private String stmtId;
    private String stmtNo;
    private String goodNo;
    private String goodId;
    /**
     * Read through getContractNo, which maps null and "" to "". A bean whose contractNo was never
     * set therefore still yields a non-null string from the getter, while the field itself stays
     * null.
     */
    private String contractNo;
    private String podoId; //采购单Id
    /**
     * A double, so fractional quantities can be stored. A sum of many such values may carry binary
     * rounding error, for example 0.1 + 0.2 gives 0.30000000000000004. An unset quantity reads as
     * 0.0.
     */
    private double quantity;
    private String onlinePayment;
    /**
     * An int that stays 0 until setIconRes is called. The setter stores any value without a range
     * check.
     */
    private int iconRes;
    /**
     * Independent of the noSeq field declared later. Each has its own getter and setter, and
     * nothing keeps the two in step.
     */
    private int seqNo;
    private String invoiceApplyStmtId;
    private String budgetId;
    private String years;
    private String typeStr;
    private String limitType;
    private String limitTypeStr;
    /**
     * Written by setTotalAmount, whose parameter is named totalAmt. The value is stored as given;
     * negative numbers, NaN and infinities are all accepted.
     */
    private double totalAmount;
    private String tipsTypeStr;
    private String startTime;
    private String endTime;
    private String budgetNo;
    private String budgetName;
    private double sendAmount;
    /**
     * A separate field from paidAmout, which is declared further down. getPaidAmount and
     * getPaidAmout each read only their own field, so setting one leaves the other at its previous
     * value, 0.0 if never set.
     */
    private double paidAmount;
    private String advancePayeeId;// 付款方
    /**
     * picNum and fileNum are ints that default to 0. Their setters accept any value, negatives
     * included.
     */
    private int picNum;
    private int fileNum;

    private String categoryName;
    private String invoiceOutId;//销项发票id
    private String invoiceNo;//销项发票编号
    private String invoiceDate;//销项发票 日期
    /**
     * Read through getInvoiceCode, which returns "" when this field is null or empty.
     */
    private String invoiceCode;//销项发票 代号
    private String address; //地址
    private String contactNo; //付款人账号
    private String identityNo; //付款人纳税人识别号
    private String invoiceApplyId; //发票Id
    private String invoiceApplyNo; //发票编号
    /**
     * An int defaulting to 0. Nothing here ties it to the number of invoice-related string fields
     * set on the bean.
     */
    private int invoiceNum; //销项发票申请表 发票数量
    private String invoiceType; //申请发票主类型
    /**
     * Flags such as this one and isRed are Strings, not booleans. The bean keeps whatever text it
     * is given, and null means the setter was never called or was passed null. Interpreting the
     * value is left to callers.
     */
    private String isE; //开票申请 是否仅是电子发票
    private String isRed; //开票申请 是否红冲
    private String receiver; //收票人
    private String receiverAddress; //收票地址
    private String receiverEmail; //收票邮箱
    private String receiverTel; //收票电话
    private String sendType; //寄票方式

    /**
     * An int, so a fractional rate cannot be held here. setTaxRate stores whatever whole number it
     * receives, and the field defaults to 0.
     */
    private int taxRate;
    private String title; //发票抬头
    private String writerName; //发票制单人
    private String bizTypeName; //业务类型名称
    private String gdId; //采购发货
    private String gdNo; //采购发货
    /**
     * A separate field from reason, declared further down. getReasons returns "" for null or empty
     * text, whereas getReason returns its field unchanged, null included.
     */
    private String reasons;//原因
    private String payeeAccountId;//付款方账户id（银行）
    private String accountId; //转账账户id
    private String accountName; //转账账户名称
    private String accountNo; //所属当前银行账户账号
    private String bakDocuId;

    private String bizId;
    private String categoryId;
    private String contractId;
    /**
     * cancelAmount and fee are stored values only. No method in this class subtracts them from or
     * adds them to any other amount.
     */
    private double cancelAmount;
    private String corpId;
    private String createTime;
    private String deptId;
    private String deptName;
    private String description;
    private String dealDesc;
    private double fee;
    private String docuId;// 原单据
    private String entryId;
    private String docuNo; //凭证字号
    private String dueDate;

    private String payeeId;
    private String period;
    private String realName;
    private String rpType;
    /**
     * An int defaulting to 0. setSign stores any value, and no method here reads it to choose a
     * branch.
     */
    private int sign;
    private String subBizId;
    private String subjectCode;
    private String userId;
    /**
     * amount, balAmount and balQuantity are independent fields. Setting amount does not recompute
     * balAmount or any other total.
     */
    private double amount; //报销总金额 能还的钱
    private double balAmount; //剩余额度
    /**
     * Only a getter exists for this field in the class, and nothing here assigns it. It reads 0.0
     * unless a deserialized or reflectively filled instance carries a value.
     */
    private double balQuantity;//剩余数量
    private String bizType;
    private String branchId;
    /**
     * deptIds and deptNames are kept as single strings. The bean neither splits them nor checks
     * that the ids and names line up with each other or with deptId and deptName.
     */
    private String deptIds;
    private String deptNames;
    private String includeTax;

    private String isBegin;
    private String oropId; //流水id
    private String oropNo;
    /**
     * fromBranch and payBranch are ints defaulting to 0. The setters store any value.
     */
    private int fromBranch;
    private String meterialNo;
    private String meterialId;

    private String ownerId;
    /**
     * Has a getter but no setter in this class, so, like balQuantity, it is only non-null on
     * instances filled by deserialization or reflection.
     */
    private String ownerName;

    private String isOnline;
    /**
     * Share of the total (the report percentage), public with no accessors like the biz_report copy
     * of this bean; 0.0 when absent.
     */
    public double rate;
    /**
     * Public, with no accessors, so it is read and written directly. Being non-transient, it is
     * serialized along with the private fields.
     */
    public String warehouseName;
    private String writerId;

    /**
     * Stored as given. No method derives it from incomeAmount, expenseAmount or amount.
     */
    private double profitAmount;
    private String projectNo;

    private String isAlter;

    private String contractType;
    private String acctName;//申请添加银行账户的账户名

    //收支汇总表
    private double monthIncomeTotal;
    private String month;
    private double monthExpenseTotal;
    /**
     * Stored, not computed. Changing monthIncomeTotal or monthExpenseTotal leaves this value as it
     * was, so a caller that wants all three to agree must set each one.
     */
    private double monthProfit;

    //销售汇总表
    private String productName;
    private String productId;
    /**
     * A free-form string. The bean does not derive it from any amount or compare values between
     * rows.
     */
    private String riseOrFall;

    //成本汇总表
    private String podoNo;

    private double expenseAmount;
    private double incomeAmount;

    //员工零星报销 标签
    private String tradeTime;
    private String taxType;

    //生产任务进度跟踪表
    private String mainBranchRp;
    private String projectId;
    private String projectName;
    //收支汇总表auto_arap_entry
    private String arapId;
    private String arapType;

    //薪资表
    private String status;
    private String statusName;

    private String reason;

    //发货状态
    private String sendStatus;

    private String bank;
    private String borrowType;
    private String rpNo;
    private String remark;
    /**
     * An int separate from seqNo. It defaults to 0 and is stored without checks.
     */
    private int noSeq;
    private int payBranch;
    private String rpAccountName;
    private String rpId;
    private String onlineApproveStatus;
    private String projectIds;
    private String projectNames;
    private String payeeName;
    private String sort;
    private String userName;

    /**
     * Returns the raw field with no null-to-empty mapping. Because nothing in this class assigns
     * the field, the result is null unless the instance came from deserialization or reflection.
     */
    public String getSendStatus() {
        return sendStatus;
    }

    /**
     * Returns the field as stored, so callers must handle null here, unlike getReasons.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    //付款单 按钮
    private String payrollTaxType;
    /**
     * A separate field from onlinePayment. The two have independent accessors, and setting one
     * does not touch the other.
     */
    private String onlinePaymentStatus;

    public String getOnlinePaymentStatus() {
        return onlinePaymentStatus;
    }

    public void setOnlinePaymentStatus(String onlinePaymentStatus) {
        this.onlinePaymentStatus = onlinePaymentStatus;
    }

    //收货处理
    private String podoBizType;

    public String getPodoBizType() {
        return podoBizType;
    }

    public void setPodoBizType(String podoBizType) {
        this.podoBizType = podoBizType;
    }

    /**
     * Plain read of balQuantity. It returns 0.0 when nothing has filled the field.
     */
    public double getBalQuantity() {
        return balQuantity;
    }

    /**
     * Instance fields declared between methods behave exactly like those at the top. Java resolves
     * every accessor to its field regardless of the order of declarations.
     */
    private String isContainCancel;

    public String getIsContainCancel() {
        return isContainCancel;
    }

    public void setIsContainCancel(String isContainCancel) {
        this.isContainCancel = isContainCancel;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getPayrollTaxType() {
        return payrollTaxType;
    }

    public void setPayrollTaxType(String payrollTaxType) {
        this.payrollTaxType = payrollTaxType;
    }

    public String getOnlinePayment() {
        return onlinePayment;
    }

    public void setOnlinePayment(String onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getInvoiceApplyStmtId() {
        return invoiceApplyStmtId;
    }

    public void setInvoiceApplyStmtId(String invoiceApplyStmtId) {
        this.invoiceApplyStmtId = invoiceApplyStmtId;
    }

    public String getBudgetId() {
        return budgetId;
    }

    public void setBudgetId(String budgetId) {
        this.budgetId = budgetId;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public String getLimitTypeStr() {
        return limitTypeStr;
    }

    public void setLimitTypeStr(String limitTypeStr) {
        this.limitTypeStr = limitTypeStr;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Stores totalAmt directly into totalAmount. No rounding or sign check is applied.
     */
    public void setTotalAmount(double totalAmt) {
        this.totalAmount = totalAmt;
    }

    public String getTipsTypeStr() {
        return tipsTypeStr;
    }

    public void setTipsTypeStr(String tipsTypeStr) {
        this.tipsTypeStr = tipsTypeStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * There is no matching setter in this class, and the result can be null because no
     * null-to-empty mapping is applied.
     */
    public String getOwnerName() {
        return ownerName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBudgetNo() {
        return budgetNo;
    }

    public void setBudgetNo(String budgetNo) {
        this.budgetNo = budgetNo;
    }

    public String getBudgetName() {
        return budgetName;
    }

    public void setBudgetName(String budgetName) {
        this.budgetName = budgetName;
    }

    public double getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(double sendAmount) {
        this.sendAmount = sendAmount;
    }

    public String getAdvancePayeeId() {
        return advancePayeeId;
    }

    public void setAdvancePayeeId(String advancePayeeId) {
        this.advancePayeeId = advancePayeeId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * Reads applyTime, which is declared a few lines below. Java allows methods to use instance
     * fields declared later in the class.
     */
    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    private String applyTime;

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    private String moneyStateName;

    public String getMoneyStateName() {
        return moneyStateName;
    }

    public void setMoneyStateName(String moneyStateName) {
        this.moneyStateName = moneyStateName;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }


    public String getIsAlter() {
        return isAlter;
    }

    public void setIsAlter(String isAlter) {
        this.isAlter = isAlter;
    }

    public double getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(double profitAmount) {
        this.profitAmount = profitAmount;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDocuId() {
        return docuId;
    }

    public void setDocuId(String docuId) {
        this.docuId = docuId;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public double getMonthIncomeTotal() {
        return monthIncomeTotal;
    }

    public void setMonthIncomeTotal(double monthIncomeTotal) {
        this.monthIncomeTotal = monthIncomeTotal;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public double getMonthExpenseTotal() {
        return monthExpenseTotal;
    }

    public void setMonthExpenseTotal(double monthExpenseTotal) {
        this.monthExpenseTotal = monthExpenseTotal;
    }

    public double getMonthProfit() {
        return monthProfit;
    }

    public void setMonthProfit(double monthProfit) {
        this.monthProfit = monthProfit;
    }


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public String getRiseOrFall() {
        return riseOrFall;
    }

    public void setRiseOrFall(String riseOrFall) {
        this.riseOrFall = riseOrFall;
    }


    public double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getPodoNo() {
        return podoNo;
    }

    public void setPodoNo(String podoNo) {
        this.podoNo = podoNo;
    }


    public String getPodoId() {
        return podoId;
    }

    public void setPodoId(String podoId) {
        this.podoId = podoId;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }


    /**
     * Reads paidAmout, not paidAmount. Callers that write through setPaidAmount and read through
     * this getter get 0.0, or whatever was last set through setPaidAmout.
     */
    public double getPaidAmout() {
        return paidAmout;
    }

    /**
     * Writes only paidAmout. getPaidAmount keeps returning its own field.
     */
    public void setPaidAmout(double paidAmout) {
        this.paidAmout = paidAmout;
    }

    private double paidAmout;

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

    public String getGoodNo() {
        return goodNo;
    }

    public void setGoodNo(String goodNo) {
        this.goodNo = goodNo;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    /**
     * TextUtils.isEmpty is true for null and for zero-length text, so both cases return "". For
     * example, a null field gives "", "" gives "", and "A1" comes back unchanged. A field holding
     * only a space is not empty and is returned as " ".
     */
    public String getContractNo() {
        if (TextUtils.isEmpty(contractNo)) {
            return "";
        } else {
            return contractNo;
        }
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getInvoiceOutId() {
        return invoiceOutId;
    }

    public void setInvoiceOutId(String invoiceOutId) {
        this.invoiceOutId = invoiceOutId;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    /**
     * Same rule as getContractNo: null or "" yields "", and any other text, whitespace-only
     * included, is returned as stored.
     */
    public String getInvoiceCode() {
        if (TextUtils.isEmpty(invoiceCode)) {
            return "";
        } else {
            return invoiceCode;
        }
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns "" in place of null or empty text. The raw field is still null when never set, and
     * setContactNo(null) is accepted.
     */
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

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getInvoiceApplyId() {
        return invoiceApplyId;
    }

    public void setInvoiceApplyId(String invoiceApplyId) {
        this.invoiceApplyId = invoiceApplyId;
    }

    public String getInvoiceApplyNo() {
        return invoiceApplyNo;
    }

    public void setInvoiceApplyNo(String invoiceApplyNo) {
        this.invoiceApplyNo = invoiceApplyNo;
    }

    public int getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(int invoiceNum) {
        this.invoiceNum = invoiceNum;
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

    public String getIsRed() {
        return isRed;
    }

    public void setIsRed(String isRed) {
        this.isRed = isRed;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public int getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(int taxRate) {
        this.taxRate = taxRate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Maps null or "" to "". The related writerId has a plain getter and can still return null.
     */
    public String getWriterName() {
        if (TextUtils.isEmpty(writerName)) {
            return "";
        } else {
            return writerName;
        }
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    /**
     * Applies the null-to-empty rule. getBizType on the separate bizType field returns its value
     * raw, so the two getters differ in how they report an unset field.
     */
    public String getBizTypeName() {
        if (TextUtils.isEmpty(bizTypeName)) {
            return "";
        } else {
            return bizTypeName;
        }
    }

    public void setBizTypeName(String bizTypeName) {
        this.bizTypeName = bizTypeName;
    }

    public String getGdId() {
        return gdId;
    }

    public void setGdId(String gdId) {
        this.gdId = gdId;
    }

    public String getGdNo() {
        return gdNo;
    }

    public void setGdNo(String gdNo) {
        this.gdNo = gdNo;
    }

    /**
     * Maps null or "" to "". For instance, after setReasons(null) this returns "", while getReason
     * on the separate reason field would still return null if unset.
     */
    public String getReasons() {
        if (TextUtils.isEmpty(reasons)) {
            return "";
        } else {
            return reasons;
        }
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    public String getPayeeAccountId() {
        return payeeAccountId;
    }

    public void setPayeeAccountId(String payeeAccountId) {
        this.payeeAccountId = payeeAccountId;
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

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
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

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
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

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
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

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * Maps null or "" to "". getDeptNames on the plural field does not, so it can return null.
     */
    public String getDeptName() {
        if (TextUtils.isEmpty(deptName)) {
            return "";
        } else {
            return deptName;
        }
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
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

    public String getMainBranchRp() {
        return mainBranchRp;
    }

    public void setMainBranchRp(String mainBranchRp) {
        this.mainBranchRp = mainBranchRp;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Maps null or "" to "". getProjectNames on the plural field returns its value raw and can be
     * null.
     */
    public String getProjectName() {
        if (TextUtils.isEmpty(projectName)) {
            return "";
        } else {
            return projectName;
        }
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public String getSubBizId() {
        return subBizId;
    }

    public void setSubBizId(String subBizId) {
        this.subBizId = subBizId;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWriterId() {
        return writerId;
    }

    public void setWriterId(String writerId) {
        this.writerId = writerId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalAmount() {
        return balAmount;
    }

    public void setBalAmount(double balAmount) {
        this.balAmount = balAmount;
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

    public String getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public String getDeptNames() {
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

    public String getIsBegin() {
        return isBegin;
    }

    public void setIsBegin(String isBegin) {
        this.isBegin = isBegin;
    }

    public String getOropId() {
        return oropId;
    }

    public void setOropId(String oropId) {
        this.oropId = oropId;
    }

    public String getOropNo() {
        return oropNo;
    }

    public void setOropNo(String oropNo) {
        this.oropNo = oropNo;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }


    /**
     * Maps null or "" to "". payeeId and getPayeeId are untouched by this rule.
     */
    public String getPayeeName() {
        if (TextUtils.isEmpty(payeeName)) {
            return "";
        } else {
            return payeeName;
        }
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(String projectIds) {
        this.projectIds = projectIds;
    }

    public String getProjectNames() {
        return projectNames;
    }

    public void setProjectNames(String projectNames) {
        this.projectNames = projectNames;
    }


    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Maps null or "" to "", so a bean whose remark was never set still displays as empty text.
     */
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

    /**
     * Reads subAmount, declared at the end of the class. The value is stored only; nothing here
     * computes it from amount, quantity or taxRate.
     */
    public double getSubAmount() {
        return subAmount;
    }

    public void setSubAmount(double subAmount) {
        this.subAmount = subAmount;
    }

    /**
     * Returns the stored taxAmount. No method derives it from taxRate, which is an int, or from
     * any amount.
     */
    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    /**
     * Maps null or "" to "". getRealName on the separate realName field does not, so it can return
     * null.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            return "";
        } else {
            return userName;
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMeterialNo() {
        return meterialNo;
    }

    public void setMeterialNo(String meterialNo) {
        this.meterialNo = meterialNo;
    }

    public String getMeterialId() {
        return meterialId;
    }

    public void setMeterialId(String meterialId) {
        this.meterialId = meterialId;
    }

    /**
     * Declared after every method that uses it, which Java permits for instance fields. It
     * defaults to 0.0 and is not tied to amount, subAmount or taxRate by any calculation here.
     */
    private double taxAmount;//税额
    /**
     * Defaults to 0.0. It is not multiplied by quantity or combined with taxRate or taxAmount
     * anywhere in this class.
     */
    private double subAmount;//不含税单价
}
