/*
 * Serializable bean of seven string switches: five private with getter/setter pairs, and two
 * public fields, invoiceSystem and payrollTax, without accessors.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

public class GrayConfigs implements Serializable {
	

	//灰度测试：发票系统
	public String invoiceSystem;

	//微信支付
	private String tenPay;
	//平安支付
	private String pingan;
	//支付宝支付
	private String aliPay;
	//ocr识别
	private String ocr;
	//项目统计
	private String projectStat;
	
	//灰度测试：工资个税
	public String payrollTax;
	
	/**
	 * Getters return the stored reference unchanged, so a switch that was never set reads as null.
	 */
	public String getTenPay() {
		return tenPay;
	}

	public String getPingan() {
		return pingan;
	}

	public String getAliPay() {
		return aliPay;
	}

	public void setTenPay(String tenPay) {
		this.tenPay = tenPay;
	}

	public void setPingan(String pingan) {
		this.pingan = pingan;
	}

	public void setAliPay(String aliPay) {
		this.aliPay = aliPay;
	}
	public String getOcr() {
		return ocr;
	}

	public void setOcr(String ocr) {
		this.ocr = ocr;
	}

	public String getProjectStat() {
		return projectStat;
	}

	public void setProjectStat(String projectStat) {
		this.projectStat = projectStat;
	}
}
