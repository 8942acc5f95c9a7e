/*
 * Holds one record as a flat, serializable value object. Its fields cover invoices, receipt and
 * payment documents, stock-in notes, estimated settlements, budgets and monthly income and expense
 * totals. Callers create it with the default constructor, fill it through setters and read it back
 * through getters. No field is computed from another, and nothing is checked, so every value comes
 * back exactly as it was stored. Some String getters turn a null or empty value into "" for
 * display, while the other getters return null when the field was never set. The two public
 * fields, rate and warehouseName, have no accessors and are read and written directly.
 */
package cn.selvolix.puma.biz_report.report.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable is implemented without a serialVersionUID, so the JVM derives one from the class
 * shape. Adding, removing or retyping a field changes that number, and an instance serialized
 * before the change then fails to deserialize. Every field is a String, int or double, all of
 * which serialize with no extra code. equals and hashCode are not overridden, so two beans with
 * identical values are still different keys in a HashSet or HashMap.
 */
public class ListBean implements Serializable {

    private String gdId;    // 已记账金蝶凭证ID
    private String gdNo;    // 金蝶凭证号
    /**
     * Like every double field here, this one reads 0.0 until it is set and never reads null, so a
     * real zero cannot be told apart from a value that was never filled.
     */
    private double sendAmount;
    private String contactNo;
    private String address;
    private String invoiceNo;
    private String applyTime;
    private String advancePayeeId;
    private String taxType;
    private String moneyStateName;
    private String acctName;
    private String contractType;
    /**
     * Yes/no flags here, such as isAlter, isE, isRed, onlinePayment, isBegin, isOnline and
     * isContainCancel, are Strings rather than booleans. Their getters return null when unset, so
     * a comparison should put the literal first, as in "1".equals(bean.getIsAlter()), to avoid a
     * NullPointerException.
     */
    private String isAlter; //判断是否是存量合同
    private String productId;
    private String productName;
    private String riseOrFall;
    private String podoNo;  //入库单号
    private String podoId;
    private double quantity;    //数量
    /**
     * This field is separate from paidAmount, declared further down, and each has its own getter
     * and setter. Calling setPaidAmout(100.0) leaves getPaidAmount() at 0.0, so code must read the
     * same spelling it wrote.
     */
    private double paidAmout;   //已付款金额
    private String stmtNo;  // 预估结算单
    private String stmtId; // 预估结算单ID
    private String categoryName;
    private String contractNo;
    private String goodId;
    private String goodNo;
    private String invoiceOutId;
    private String invoiceDate;
    private String invoiceCode;
    private String identityNo;
    private String invoiceApplyId;
    private String invoiceApplyNo;
    /**
     * This is a plain int count that starts at 0. Nothing stops a negative value from being
     * stored.
     */
    private int invoiceNum;
    private String invoiceType;
    private String isE; // 是否是电票
    private String isRed;   //是否是红色发票
    private String onlinePayment; //是否是线上付款
    private String receiver;    //收件人名字
    private String receiverAddress; //收件设置地址
    private String receiverEmail;   //收件人邮箱
    private String receiverTel; //收件人电话
    private String sendType;    //寄送方式
    /**
     * Because this is an int, only whole numbers fit. A double rate must be cast before setTaxRate
     * accepts it, and the cast truncates: (int) 6.5 gives 6.
     */
    private int taxRate;    //税率
    private String title;
    private String writerName;
    private String bizTypeName;
    /**
     * This field is distinct from the reason field declared below. getReasons maps null or empty
     * to "", but getReason returns its field unchanged, which may be null.
     */
    private String reasons; // 申请原因
    private String payeeAccountId;  //收款银行账号ID
    private String accountId;
    private String accountName;
    private String accountNo;
    private String bakDocuId;
    private String categoryId;
    private String contractId;
    private String dealDesc;
    /**
     * The amount is a binary double. Sums of several fees can pick up rounding error, for example
     * 0.1 + 0.2 gives 0.30000000000000004, so format the value before showing it.
     */
    private double fee; //金额
    private int fileNum;
    private int fromBranch;
    private int noSeq;
    private String ownerId;
    private int payBranch;
    /**
     * This int count reads 0 when never set. It is not tied to any list of images held in this
     * class.
     */
    private int picNum; //img数量
    private String rpAccountName;   //收款银行账户
    private String rpId;
    private String rpNo;
    private String bank;    // 付款银行
    private String borrowType;
    private String arapId;
    private String arapType;
    private String bizId;
    private double cancelAmount;    //本次使用
    private String corpId;
    private String createTime;
    private String deptId;
    private String deptName;
    private String docuNo;
    private String dueDate;
    private String mainBranchRp;    //收(付)款情况
    private String payeeId;
    private String period;
    private String projectId;
    private String projectName;
    private String rpType;
    private int sign;
    private String subBizId;
    private String subjectCode;
    //收(付)请款单单独使用
    private String bizType; //业务类型
    private String branchId;

    /**
     * Plural fields such as deptIds and deptNames are each held as one String. This class never
     * splits or joins them, so the separator format depends entirely on whatever value was passed
     * to the setter.
     */
    private String deptIds;
    private String deptNames;
    private String includeTax;
    private String isBegin; //是否期初单
    private String oropId;
    private String oropNo;  //收(付)款单号
    private double paidAmount;
    private String payeeName;
    /**
     * This works like deptIds: one String holds the whole value with no parsing here.
     * getProjectNames does not normalize null, unlike getProjectName.
     */
    private String projectIds;
    private String projectNames;
    private String realName;
    private String remark;
    private String sort;
    private String status;
    private String statusName;
    private double subAmount;
    private double taxAmount;
    private String tradeTime;
    private String userName;
    /**
     * This is a generic amount alongside subAmount, taxAmount, balAmount and totalAmount. None of
     * them is derived from another here, so with subAmount 100.0 and taxAmount 13.0, amount stays
     * 0.0 until setAmount is called.
     */
    private double amount;
    private double balAmount;
    /**
     * The matching setter names its parameter totalAmt but assigns this same field.
     */
    private double totalAmount; //用于销项发票金额合计
    private String userId;
    private String writerId;

    /**
     * This sequence number has no auto-increment. It starts at 0 and changes only through
     * setSeqNo, so two beans can share a value.
     */
    private int seqNo;
    /**
     * The int is stored and returned as given and is 0 when never set. Nothing here checks what
     * the value refers to.
     */
    private int iconRes;
    /**
     * This public field has no getter or setter, so it is read and written directly, and it reads
     * 0.0 until assigned.
     */
    public double rate;
    /**
     * This public field is reached directly, with no normalizing getter, so it yields null when
     * unset rather than the "" some String getters return.
     */
    public String warehouseName;

    /**
     * The getter returns null when unset and does no empty check. The field it reads is declared
     * after these accessors, which Java allows because member order does not affect access.
     */
    public String getMeterialId() {
        return meterialId;
    }

    public void setMeterialId(String meterialId) {
        this.meterialId = meterialId;
    }

    public String getMeterialNo() {
        return meterialNo;
    }

    public void setMeterialNo(String meterialNo) {
        this.meterialNo = meterialNo;
    }

    /**
     * The meterialNo and meterialId fields are reached only through the accessors placed above
     * their declarations.
     */
    private String meterialNo;
    private String meterialId;
    private String reason;
    private String onlinePaymentStatus;
    private String podoBizType;
    /**
     * getBalQuantity reads this field, but the class declares no setter for it, so it stays 0.0
     * unless it is assigned another way, such as by deserialization.
     */
    private double balQuantity; //预制入库单余量
    private String isContainCancel; //是否包含关单
    private String isOnline; //是否在线支付
    private String payrollTaxType;//薪酬清单下面的类型
    private String invoiceApplyStmtId;
    private String budgetId;//预算的id
    /**
     * The field is a String, not a number, so sorting or comparing years uses text order, in which
     * "9" sorts after "10".
     */
    private String years;
    private String typeStr;
    private String limitType;
    private String limitTypeStr;//预算的类型
    private String tipsTypeStr;
    /**
     * The start and end times are stored as raw Strings. Nothing parses them or checks that the
     * start comes before the end, so any format or order passes through unchanged.
     */
    private String startTime;
    private String endTime;
    /**
     * This field has a getter but no setter in this class, so it remains null unless it is filled
     * by other means, such as deserialization.
     */
    private String ownerName;
    private String budgetNo;
    private String budgetName;
    /**
     * This is stored on its own and is not computed from incomeAmount minus expenseAmount. With
     * income 800.0 and expense 300.0, getProfitAmount still returns 0.0 until
     * setProfitAmount(500.0) is called.
     */
    private double profitAmount;
    private String projectNo;
    /**
     * One statement declares three String fields, each starting as null, and each has its own
     * getter and setter.
     */
    private String entryId, description, docuId;

    // 统计分析专用
    private double incomeAmount;
    private double expenseAmount;
    private double monthIncomeTotal;
    private String month;
    private double monthExpenseTotal;
    /**
     * monthProfit is not derived from monthIncomeTotal and monthExpenseTotal. Income 500.0 and
     * expense 200.0 still leave it at 0.0 until setMonthProfit(300.0) is called.
     */
    private double monthProfit;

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

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * The int is returned as stored and reads 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getRpType() {
        return rpType;
    }

    public void setRpType(String rpType) {
        this.rpType = rpType;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


    public String getOnlinePaymentStatus() {
        return onlinePaymentStatus;
    }

    public void setOnlinePaymentStatus(String onlinePaymentStatus) {
        this.onlinePaymentStatus = onlinePaymentStatus;
    }


    public String getPodoBizType() {
        return podoBizType;
    }

    public void setPodoBizType(String podoBizType) {
        this.podoBizType = podoBizType;
    }

    /**
     * There is no paired setter, so the value read here is 0.0 unless the field was assigned by
     * deserialization or similar means.
     */
    public double getBalQuantity() {
        return balQuantity;
    }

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
     * The parameter is named totalAmt but is written to totalAmount, the field getTotalAmount
     * reads.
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
     * The getter returns the raw field, which stays null when unset because no setter exists here.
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

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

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

    /**
     * This returns the stored monthly income total as given. No month filtering or summing happens
     * here, and the month field is a separate String.
     */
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

    /**
     * This returns only what setMonthProfit stored and never recomputes from the monthly income
     * and expense totals.
     */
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
     * This getter belongs to the paidAmout field and is unrelated to getPaidAmount, so mixing the
     * two reads a different value.
     */
    public double getPaidAmout() {
        return paidAmout;
    }

    public void setPaidAmout(double paidAmout) {
        this.paidAmout = paidAmout;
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

    public String getContractNo() {
        // TextUtils.isEmpty is true for both null and a zero-length String, so this getter returns
        // "" for null and for "". A String of spaces such as " " is not empty and comes back
        // unchanged. The field itself still holds null, so serialization carries the null.
        if (TextUtils.isEmpty(contractNo)) {
            return "";
        }
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        // The setter stores the argument as given, including null. The null is hidden only when
        // the getter reads the field.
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

    public String getInvoiceCode() {
        // This follows the same rule as getContractNo: null or "" yields "", and any other value,
        // even blank spaces, is returned as is.
        if (TextUtils.isEmpty(invoiceCode)) {
            return "";
        }
        return invoiceCode;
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

    public String getContactNo() {
        // Null or empty becomes "", so callers can concatenate or display the result without a
        // null check. For example, "Tel: " + getContactNo() gives "Tel: " instead of "Tel: null".
        if (TextUtils.isEmpty(contactNo)) {
            return "";
        }
        return contactNo;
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

    public String getWriterName() {
        // This returns "" when the writer name is null or empty. getWriterId does not normalize
        // and may return null.
        if (TextUtils.isEmpty(writerName)) {
            return "";
        }
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public String getBizTypeName() {
        // Null or empty becomes "". getBizType, the code beside this name, is returned raw.
        if (TextUtils.isEmpty(bizTypeName)) {
            return "";
        }
        return bizTypeName;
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

    public String getReasons() {
        // Null or empty becomes "". This differs from getReason, which returns its own field raw.
        if (TextUtils.isEmpty(reasons)) {
            return "";
        }
        return reasons;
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

    public String getDeptName() {
        // Null or empty becomes "". The plural getDeptNames does not do this and may return null.
        if (TextUtils.isEmpty(deptName)) {
            return "";
        }
        return deptName;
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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        // Null or empty becomes "", unlike getProjectId, getProjectNo and getProjectNames, which
        // all return their fields raw.
        if (TextUtils.isEmpty(projectName)) {
            return "";
        }
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public double getBalAmount() {
        return balAmount;
    }

    public void setBalAmount(double balAmount) {
        this.balAmount = balAmount;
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

    /**
     * This reads paidAmount, which is separate from paidAmout. Both start at 0.0 and are never
     * kept in step.
     */
    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPayeeName() {
        // Null or empty becomes "". getPayeeId returns its field unchanged.
        if (TextUtils.isEmpty(payeeName)) {
            return "";
        }
        return payeeName;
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

    /**
     * Unlike getUserName, this returns the field raw, so it can be null.
     */
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemark() {
        // Null or empty becomes "". A remark of only spaces is not empty and is returned with its
        // spaces.
        if (TextUtils.isEmpty(remark)) {
            return "";
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getUserName() {
        // Null or empty becomes "". getUserId and getRealName do not normalize and can return
        // null.
        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWriterId() {
        return writerId;
    }

    public void setWriterId(String writerId) {
        this.writerId = writerId;
    }

    /**
     * This returns the stored amount, 0.0 when unset. It is not the sum of subAmount and
     * taxAmount, since no method here combines them.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }


}
