/*
 * Serializable holder of many IndexItemConfig entries, one per field, each named as a prefix
 * joined to a slot name such as account, project, reason or dept. The class exposes only getters,
 * and it has no constructor, initializer or setter, so a new instance holds null in every field;
 * values can be filled in only by code that writes fields directly, such as reflective binding or
 * deserialization. It overrides neither equals nor hashCode, so two instances compare by identity.
 * Java serialization needs every non-null IndexItemConfig held here to be serializable too, or
 * writing fails with NotSerializableException.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

/**
 * 项目，收支对象，产品信息是否启用,启用配置项后，对应的必填项才有效
 */
public class RequiredConfigs implements Serializable {

	//付款信息收支对象配置
	private IndexItemConfig gd_payment_account;
	//付款信息收支原因配置
	private IndexItemConfig gd_payment_reason;
	//付款信息收支项目配置
	private IndexItemConfig gd_payment_project;
	//付款信息收支合约配置
	private IndexItemConfig gd_payment_contract;
	//收款入账   对象
	private IndexItemConfig gd_direct_account;
	//收款入账   原因
	private IndexItemConfig gd_direct_reason;
	//收款入账   项目
	private IndexItemConfig gd_direct_project;
	//收款入账   合约
	private IndexItemConfig gd_direct_contract;
	//收款入账   备注
	private IndexItemConfig gd_direct_remark;
	//收款入账   明细 部门、项目
	private IndexItemConfig gd_direct_detail_dept;
	/**
	 * Kept apart from gd_direct_project above; the header and detail slots are separate fields, so
	 * populating one leaves the other untouched.
	 */
	private IndexItemConfig gd_direct_detail_project;
	// 个人报销      reason   原因
		private IndexItemConfig reimburse_reason;
		// 个人报销      account   对象
		private IndexItemConfig reimburse_account;
		// 个人报销      project   项目
		private IndexItemConfig reimburse_project;
		// 个人报销      file   附件
		private IndexItemConfig reimburse_file;
		// 个人报销      dept   部门
		private IndexItemConfig reimburse_dept;
		// 个人报销      remark   备注
		private IndexItemConfig reimburse_remark;
	// 个人差旅      account   对象
	private IndexItemConfig gd_lend_account;
	// 个人差旅     contract   合约
	private IndexItemConfig gd_lend_contract;
	// 个人差旅     project   项目
	private IndexItemConfig gd_lend_project;
	// 个人差旅     reason   原因
	private IndexItemConfig gd_lend_reason;

	// 退预付款     account   对象
	private IndexItemConfig gd_advrecvRefund_account;
	// 退预付款     contract   合约
	private IndexItemConfig gd_advrecvRefund_contract;
	// 退预付款     project   项目
	private IndexItemConfig gd_advrecvRefund_project;
	// 退预付款     reason   原因
	private IndexItemConfig gd_advrecvRefund_reason;


	    // 差旅费预借     account   对象
		private IndexItemConfig gd_empAdvpay_account;
		// 差旅费预借     contract   合约
		private IndexItemConfig gd_empAdvpay_contract;
		// 差旅费预借     project   项目
		private IndexItemConfig gd_empAdvpay_project;
		// 差旅费预借     reason   原因
		private IndexItemConfig gd_empAdvpay_reason;
	// 个人借款      account   对象
	private IndexItemConfig gd_advPayment_account;
	// 个人借款     contract   合约
	private IndexItemConfig gd_advPayment_contract;
	// 个人借款     project   项目
	private IndexItemConfig gd_advPayment_project;
	// 个人借款     reason   原因
	private IndexItemConfig gd_advPayment_reason;
	// 工资发放     account   对象
	private IndexItemConfig gd_payroll_account;
	// 工资发放     contract   合约
	private IndexItemConfig gd_payroll_contract;
	// 工资发放     project   项目
	private IndexItemConfig gd_payroll_project;
	// 工资发放     reason   原因
	private IndexItemConfig gd_payroll_reason;

	//保证金  account    收支对象  contract  合约  project 项目   reason 原因
	private IndexItemConfig gd_deposit_account;
	/**
	 * Like the other four-slot groups, each deposit slot is its own field with its own getter, so
	 * nothing here links them or lets one stand in for a missing one.
	 */
	private IndexItemConfig gd_deposit_contract;
	private IndexItemConfig gd_deposit_project;
	private IndexItemConfig gd_deposit_reason;


	//工资单  project  项目  dept 部门
	private IndexItemConfig payroll_project;
	/**
	 * Header and detail-row payroll entries are four separate fields, with no fallback from a
	 * detail entry to its header counterpart.
	 */
	private IndexItemConfig payroll_dept;
	private IndexItemConfig payroll_detail_project;
	private IndexItemConfig payroll_detail_dept;

	// 报废          project   项目
	private IndexItemConfig orop_project;

	// 采购计划       project   项目
	private IndexItemConfig purchasese_plan_project;
	// 采购计划  明细单价、数量
	private IndexItemConfig purchasese_plan_detail_price;
	/**
	 * Price and amount for plan detail rows are separate entries; a caller needing both reads both
	 * getters, which may return null independently.
	 */
	private IndexItemConfig purchasese_plan_detail_amount;

	//费用单      部门     项目    费用原因     业务类型
	private IndexItemConfig expense_dept;
	private IndexItemConfig expense_project;
	private IndexItemConfig expense_explain;
	private IndexItemConfig expense_bizType;

	//成品  项目   仓库
	private IndexItemConfig finished_goods_project;
	/**
	 * The finished-goods warehouse and project entries, like the material pair below, are
	 * independent; either may be null while the other is set.
	 */
	private IndexItemConfig finished_goods_warehouse;

	// 材料  项目   仓库
	private IndexItemConfig meterial_project;
	private IndexItemConfig meterial_warehouse;

	// 产品拆分、组装、盘点          project
	private IndexItemConfig split_project;
	private IndexItemConfig assembly_project;
	/**
	 * Split, assembly and stock taking each get a single project entry and nothing else, so there
	 * is no account or reason slot to read for them.
	 */
	private IndexItemConfig stock_taking_project;

	// 其他出入库  项目   收支对象
	private IndexItemConfig other_stock_in_project;
	/**
	 * The stock in and out entries use payee where most groups use account, so code that matches
	 * names by suffix must look for payee here.
	 */
	private IndexItemConfig other_stock_in_payee;
	private IndexItemConfig other_stock_out_project;
	private IndexItemConfig other_stock_out_payee;


	// 合约关联       第一层表单上arapcontract
	private IndexItemConfig arap_contract;
	// 合约关联       第一层表单上arapcontract   项目
	private IndexItemConfig arap_project;

	// 合约
	private IndexItemConfig gd_contract;
	// rp 持有 第一层表单上project
	private IndexItemConfig rp_project;

	//其他收支  项目
    private IndexItemConfig other_expense_project;
    /**
     * Separate from other_expense_project; the header value is never consulted when the detail one
     * is absent, since each getter simply returns its own field.
     */
    private IndexItemConfig other_expense_detail_project;

	private IndexItemConfig other_expense_detail_dept;
	private IndexItemConfig other_income_project;

	//付款对象分类
	private IndexItemConfig payee_customerChannel;

	/**
	 * Each getter hands back the stored reference itself rather than a copy, so if IndexItemConfig
	 * is mutable, changes made through a returned object reach every holder of this config.
	 */
	public IndexItemConfig getReimburse_remark() {
		return reimburse_remark;
	}

	/**
	 * JavaBeans introspection lowers only the first letter after get, so getGd_direct_detail_dept
	 * yields property gd_direct_detail_dept, exactly the field name; renaming a field without its
	 * getter breaks that match.
	 */
	public IndexItemConfig getGd_direct_detail_dept() {
		return gd_direct_detail_dept;
	}

	public IndexItemConfig getGd_direct_detail_project() {
		return gd_direct_detail_project;
	}

	public IndexItemConfig getOrop_project() {
		return orop_project;
	}

	/**
	 * Fields declared between getters are legal because Java resolves members regardless of
	 * textual order; position in the class has no effect on behaviour.
	 */
	private IndexItemConfig sale_contract_auto_project;
	private IndexItemConfig sale_contract_product;
	private IndexItemConfig sale_contract_delivery_time;
	private IndexItemConfig sale_contract_deadline_time;
	private IndexItemConfig sale_contract_delivery_address;
	private IndexItemConfig sale_contract_project;
	/**
	 * The purchase side has detail project and dept entries but no auto_project, while the sale
	 * side has auto_project but no detail entries, so the two sets do not mirror each other.
	 */
	private IndexItemConfig purchase_contract_detail_project;
	private IndexItemConfig purchase_contract_detail_dept;
	private IndexItemConfig purchase_contract_product;
	private IndexItemConfig purchase_contract_delivery_time;
	private IndexItemConfig purchase_contract_deadline_time;
	private IndexItemConfig purchase_contract_delivery_address;
	private IndexItemConfig purchase_contract_project;

	/**
	 * Sale and purchase contract getters are interleaved rather than grouped; each returns only
	 * the field its name spells, so keep the name pairs exact when editing.
	 */
	public IndexItemConfig getSale_contract_delivery_time() {
		return sale_contract_delivery_time;
	}

	public IndexItemConfig getPurchase_contract_deadline_time() {
		return purchase_contract_deadline_time;
	}

	public IndexItemConfig getSale_contract_project() {
		return sale_contract_project;
	}

	public IndexItemConfig getPurchase_contract_delivery_address() {
		return purchase_contract_delivery_address;
	}

	public IndexItemConfig getPurchase_contract_delivery_time() {
		return purchase_contract_delivery_time;
	}

	public IndexItemConfig getPurchase_contract_detail_project() {
		return purchase_contract_detail_project;
	}

	public IndexItemConfig getSale_contract_auto_project() {
		return sale_contract_auto_project;
	}

	public IndexItemConfig getSale_contract_deadline_time() {
		return sale_contract_deadline_time;
	}

	public IndexItemConfig getPurchase_contract_project() {
		return purchase_contract_project;
	}

	public IndexItemConfig getSale_contract_delivery_address() {
		return sale_contract_delivery_address;
	}

	public IndexItemConfig getPurchase_contract_detail_dept() {
		return purchase_contract_detail_dept;
	}

	public IndexItemConfig getSale_contract_product() {
		return sale_contract_product;
	}

	public IndexItemConfig getPurchase_contract_product() {
		return purchase_contract_product;
	}

	/**
	 * The empAdvpay, advPayment and lend groups each expose the same four slots through four
	 * getters; the getters run reason, project, account, contract, unlike the field order, which
	 * has no effect.
	 */
	public IndexItemConfig getGd_empAdvpay_reason() {
		return gd_empAdvpay_reason;
	}

	public IndexItemConfig getGd_empAdvpay_project() {
		return gd_empAdvpay_project;
	}

	public IndexItemConfig getGd_empAdvpay_account() {
		return gd_empAdvpay_account;
	}

	public IndexItemConfig getGd_empAdvpay_contract() {
		return gd_empAdvpay_contract;
	}

	public IndexItemConfig getGd_advPayment_reason() {
		return gd_advPayment_reason;
	}

	public IndexItemConfig getGd_advPayment_project() {
		return gd_advPayment_project;
	}

	public IndexItemConfig getGd_advPayment_account() {
		return gd_advPayment_account;
	}

	public IndexItemConfig getGd_advPayment_contract() {
		return gd_advPayment_contract;
	}

	public IndexItemConfig getGd_lend_reason() {
		return gd_lend_reason;
	}

	public IndexItemConfig getGd_lend_project() {
		return gd_lend_project;
	}

	public IndexItemConfig getGd_lend_account() {
		return gd_lend_account;
	}

	public IndexItemConfig getGd_lend_contract() {
		return gd_lend_contract;
	}

	public IndexItemConfig getGd_advrecvRefund_reason() {
		return gd_advrecvRefund_reason;
	}

	public IndexItemConfig getGd_advrecvRefund_project() {
		return gd_advrecvRefund_project;
	}

	public IndexItemConfig getGd_advrecvRefund_account() {
		return gd_advrecvRefund_account;
	}

	public IndexItemConfig getGd_advrecvRefund_contract() {
		return gd_advrecvRefund_contract;
	}

	public IndexItemConfig getGd_payment_reason() {
		return gd_payment_reason;
	}

	public IndexItemConfig getGd_payment_project() {
		return gd_payment_project;
	}

	public IndexItemConfig getGd_payment_account() {
		return gd_payment_account;
	}

	public IndexItemConfig getGd_payment_contract() {
		return gd_payment_contract;
	}

	public IndexItemConfig getGd_direct_reason() {
		return gd_direct_reason;
	}

	public IndexItemConfig getGd_direct_project() {
		return gd_direct_project;
	}

	public IndexItemConfig getGd_direct_account() {
		return gd_direct_account;
	}

	public IndexItemConfig getGd_direct_contract() {
		return gd_direct_contract;
	}

	public IndexItemConfig getGd_payroll_reason() {
		return gd_payroll_reason;
	}

	public IndexItemConfig getGd_payroll_project() {
		return gd_payroll_project;
	}

	public IndexItemConfig getGd_payroll_account() {
		return gd_payroll_account;
	}

	public IndexItemConfig getGd_payroll_contract() {
		return gd_payroll_contract;
	}

	public IndexItemConfig getGd_deposit_reason() {
		return gd_deposit_reason;
	}

	public IndexItemConfig getGd_deposit_project() {
		return gd_deposit_project;
	}

	public IndexItemConfig getGd_deposit_account() {
		return gd_deposit_account;
	}

	public IndexItemConfig getGd_deposit_contract() {
		return gd_deposit_contract;
	}

	/**
	 * getPayroll_project returns payroll_project, not gd_payroll_project; both return
	 * IndexItemConfig, so calling the wrong one compiles and silently reads another entry.
	 */
	public IndexItemConfig getPayroll_project() {
		return payroll_project;
	}

	public IndexItemConfig getFinished_goods_warehouse() {
		return finished_goods_warehouse;
	}

	public IndexItemConfig getPayroll_dept() {
		return payroll_dept;
	}

	public IndexItemConfig getPayroll_detail_dept() {
		return payroll_detail_dept;
	}

	public IndexItemConfig getPayroll_detail_project() {
		return payroll_detail_project;
	}

	public IndexItemConfig getPurchasese_plan_project() {
		return purchasese_plan_project;
	}

	public IndexItemConfig getPurchasese_plan_detail_price() {
		return purchasese_plan_detail_price;
	}

	public IndexItemConfig getPurchasese_plan_detail_amount() {
		return purchasese_plan_detail_amount;
	}

	public IndexItemConfig getExpense_dept() {
		return expense_dept;
	}

	/**
	 * getArap_contract and getArap_project, further down, read two separate fields that are
	 * declared next to each other above.
	 */
	public IndexItemConfig getArap_contract() {
		return arap_contract;
	}

	public IndexItemConfig getMeterial_project() {
		return meterial_project;
	}

	/**
	 * gd_contract is a single entry of its own, unrelated to the per-form contract fields such as
	 * gd_payment_contract.
	 */
	public IndexItemConfig getGd_contract() {
		return gd_contract;
	}

	public IndexItemConfig getOther_stock_in_payee() {
		return other_stock_in_payee;
	}

	public IndexItemConfig getOther_stock_in_project() {
		return other_stock_in_project;
	}

	public IndexItemConfig getOther_stock_out_payee() {
		return other_stock_out_payee;
	}

	public IndexItemConfig getOther_stock_out_project() {
		return other_stock_out_project;
	}

	public IndexItemConfig getMeterial_warehouse() {
		return meterial_warehouse;
	}

	public IndexItemConfig getAssembly_project() {
		return assembly_project;
	}

	public IndexItemConfig getSplit_project() {
		return split_project;
	}

	public IndexItemConfig getStock_taking_project() {
		return stock_taking_project;
	}

	public IndexItemConfig getFinished_goods_project() {
		return finished_goods_project;
	}

	public IndexItemConfig getRp_project() {
		return rp_project;
	}

	//销售结算单 合约
	private IndexItemConfig sale_stmt_contract;
	//进货结算单 合约
	private IndexItemConfig purchase_stmt_contract;

	/**
	 * The two stmt contract fields are declared just above their getters, in the middle of the
	 * class; the remaining stmt fields are declared near the end.
	 */
	public IndexItemConfig getSale_stmt_contract() {
		return sale_stmt_contract;
	}

	public IndexItemConfig getPurchase_stmt_contract() {
		return purchase_stmt_contract;
	}

	public IndexItemConfig getArap_project() {
		return arap_project;
	}

	/**
	 * Returns a field declared near the end of the class, beside other late-declared entries such
	 * as sale_stmt_account.
	 */
	public IndexItemConfig getOther_expense_account() {
		return other_expense_account;
	}



	public IndexItemConfig getSale_good_project() {
		return sale_good_project;
	}

	public IndexItemConfig getPurchase_good_project() {
		return purchase_good_project;
	}

	public IndexItemConfig getPurchase_good_file() {
		return purchase_good_file;
	}

	public IndexItemConfig getSale_good_file() {
		return sale_good_file;
	}

	public IndexItemConfig getProject_customer() {
		return project_customer;
	}

	public IndexItemConfig getPurchase_stmt_detail_dept() {
		return purchase_stmt_detail_dept;
	}

	public IndexItemConfig getPurchase_stmt_detail_project() {
		return purchase_stmt_detail_project;
	}

	public IndexItemConfig getReimburse_file() {
		return reimburse_file;
	}

	public IndexItemConfig getReimburse_dept() {
		return reimburse_dept;
	}

	public IndexItemConfig getPurchase_stmt_product() {
		return purchase_stmt_product;
	}

	public IndexItemConfig getPurchase_stmt_project() {
		return purchase_stmt_project;
	}

	public IndexItemConfig getSale_stmt_file() {
		return sale_stmt_file;
	}

	public IndexItemConfig getPurchase_stmt_account() {
		return purchase_stmt_account;
	}

	public IndexItemConfig getPurchase_stmt_file() {
		return purchase_stmt_file;
	}

	public IndexItemConfig getReimburse_project() {
		return reimburse_project;
	}

	public IndexItemConfig getOther_expense_detail_project() {
		return other_expense_detail_project;
	}

	public IndexItemConfig getOther_expense_detail_dept() {
		return other_expense_detail_dept;
	}

	public IndexItemConfig getOther_income_project() {
		return other_income_project;
	}

	public IndexItemConfig getExpense_project() {
		return expense_project;
	}

	public IndexItemConfig getSale_stmt_project() {
		return sale_stmt_project;
	}

	public IndexItemConfig getSale_stmt_product() {
		return sale_stmt_product;
	}

	public IndexItemConfig getOther_expense_project() {
		return other_expense_project;
	}

	public IndexItemConfig getReimburse_reason() {
		return reimburse_reason;
	}

	public IndexItemConfig getSale_stmt_account() {
		return sale_stmt_account;
	}

	/**
	 * gd_project and gd_reason are separate from gd_payment_project, gd_direct_reason and the
	 * other prefixed fields; reading the unprefixed entry never consults a prefixed one, nor the
	 * reverse.
	 */
	public IndexItemConfig getGd_project() {
		return gd_project;
	}

	public IndexItemConfig getGd_reason() {
		return gd_reason;
	}

	public IndexItemConfig getReimburse_account() {
		return reimburse_account;
	}

	public IndexItemConfig getExpense_explain() {
		return expense_explain;
	}

	public IndexItemConfig getPurchase_good_detail_dept() {
		return purchase_good_detail_dept;
	}

	public IndexItemConfig getPurchase_good_detail_project() {
		return purchase_good_detail_project;
	}

	/**
	 * gd_detail_dept differs from gd_direct_detail_dept by one word only; both are
	 * IndexItemConfig, so a mix-up compiles and reads the wrong entry.
	 */
	public IndexItemConfig getGd_detail_dept() {
		return gd_detail_dept;
	}

	public IndexItemConfig getGd_detail_project() {
		return gd_detail_project;
	}

	public IndexItemConfig getPurchase_good_contract() {
		return purchase_good_contract;
	}

	public IndexItemConfig getSale_good_contract() {
		return sale_good_contract;
	}

	//销售货物清单
	private IndexItemConfig sale_good_contract;
	/**
	 * The sale goods list has only contract, project and file entries, while the purchase list
	 * below adds detail project and dept, so there are no detail getters on the sale side.
	 */
	private IndexItemConfig sale_good_project;
	//进货货物清单
	private IndexItemConfig purchase_good_contract;
	private IndexItemConfig purchase_good_project;
	private IndexItemConfig purchase_good_detail_project;
	private IndexItemConfig purchase_good_detail_dept;
	private IndexItemConfig purchase_good_file;
	private IndexItemConfig sale_good_file;
	private IndexItemConfig project_customer;
	//进货结算明细中 项目、部门 的配置
	private IndexItemConfig purchase_stmt_detail_project;
	private IndexItemConfig purchase_stmt_detail_dept;
	//在合约结算表单的第二层设置产品信息的配置
	private IndexItemConfig purchase_stmt_product;
	//进货结算单的项目是否需要配置
	private IndexItemConfig purchase_stmt_project;
	/**
	 * The stmt file entries are separate from the goods-list file fields above, so each form's
	 * file setting is read on its own.
	 */
	private IndexItemConfig sale_stmt_file;
	//第一层收支对象的必填项
	private IndexItemConfig purchase_stmt_account;
	private IndexItemConfig purchase_stmt_file;
	//其他支出收支对象
	private IndexItemConfig other_expense_account;
	//销售结算单 第一层收支对象
	private IndexItemConfig sale_stmt_account;
	/**
	 * Sale stmt has no detail project or dept entries, unlike purchase stmt, so only the purchase
	 * side offers detail getters.
	 */
	private IndexItemConfig sale_stmt_project;
	private IndexItemConfig sale_stmt_product;
	//付款信息明细中表单的项目是否开启
	private IndexItemConfig gd_project;
	//资金流水、付款对外、收款流程中表单的原因是否开启
	private IndexItemConfig gd_reason;
	//明细 部门、项目
	private IndexItemConfig gd_detail_dept;
	/**
	 * A new entry needs a field plus a getter named get followed by the field name with its first
	 * letter upper-cased, for example x_y and getX_y. No serialVersionUID is declared, so the JVM
	 * derives one from the class shape, and any field change also stops previously serialized
	 * instances from being read back.
	 */
	private IndexItemConfig gd_detail_project;
}
