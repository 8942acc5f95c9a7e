/*
 * Serializable bean of six private string settings, each with a plain getter and setter; nothing
 * is validated or defaulted, so unset fields read as null.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

public class OtherConfigs implements Serializable {
	
	private String busiType;
	
	private String limit;

	private String tip;
	
	private String receipt;
	
	/**
	 * Independent of PaymentConfigs.payFlow, just as receipt and modifySpec here are independent
	 * of the ContractConfigs fields with the same names.
	 */
	private String payFlow;
	
	private String modifySpec;

	public String getLimit() {
		return limit;
	}

	
	public String getModifySpec() {
		return modifySpec;
	}


	public void setModifySpec(String modifySpec) {
		this.modifySpec = modifySpec;
	}


	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getReceipt() {
		return receipt;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public String getPayFlow() {
		return payFlow;
	}

	public void setPayFlow(String payFlow) {
		this.payFlow = payFlow;
	}
}
